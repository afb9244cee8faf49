/*
 * Stand-in for the platform's ad service (not rebuilt here). It cannot verify the app key: init
 * answers a refused verification and ads fail, unless a test's own call to setVerified says otherwise.
 */
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;

public class MetaAd {
    private static final String TAG = "MetaAd";
    private static boolean sVerified;

    public static void init(Application application, String appKey, InitCallback callback) {
        Log.i(TAG, "init: the app key cannot be verified here");
        callback.onInitialized("verification failed");
    }

    /** For tests only. */
    public static void setVerified(boolean verified) {
        sVerified = verified;
    }

    public static boolean isInSupportVersion() {
        return true;
    }

    public static void showVideoAd(Activity activity, int posId, VideoAdCallback callback) {
        if (!sVerified) {
            callback.onVideoShowFail("uninitialized verification");
            return;
        }
        callback.onVideoShow();
        callback.onVideoReward();
        callback.onVideoClose(true);
    }
}
