package com.meta.android.mpg.cm.api;

/** Stand-in for the platform ad SDK's init callback. */
public interface InitCallback {
    void onInitialized(String result);
}
