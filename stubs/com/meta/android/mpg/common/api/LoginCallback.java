/* Stand-in for the platform SDK's sign-in callback: the type that MainActivity declares. */
package com.meta.android.mpg.common.api;

public interface LoginCallback extends demo.MainActivity.LoginCallback {
}
