/* Stand-in for the platform ad SDK's init callback. */
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitialized(String result);
}
