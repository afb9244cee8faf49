/*
 * Stand-in for the platform SDK's sign-in service (not rebuilt here). It cannot verify the app key,
 * so it answers every call as a refused verification: no key passes.
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.api.core.SdkManager;

import java.util.function.Consumer;

public class MetaApi {
    private static final String TAG = "MetaApi";

    public static void initMetaSdk(Application application, String appKey, Consumer<EventResult> callback) {
        SdkManager.getInstance().setContext(application);
        Log.i(TAG, "initMetaSdk: the app key cannot be verified here");
        callback.accept(EventResult.FAIL);
    }

    public static void login(Activity activity, LoginCallback callback) {
        Log.i(TAG, "login: refused, the app key is not verified");
        callback.loginFail(EventResult.FAIL);
    }
}
