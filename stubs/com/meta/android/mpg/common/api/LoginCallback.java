package com.meta.android.mpg.common.api;

/** Stand-in for the platform SDK's sign-in callback: the type that MainActivity declares. */
public interface LoginCallback extends demo.MainActivity.LoginCallback {
}
