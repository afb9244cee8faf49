/* Stand-in for the platform ad SDK's rewarded-video callback. */
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    void onVideoShow();

    void onVideoShowSkip();

    void onVideoShowFail(String error);

    void onVideoReward();

    void onVideoClose(boolean playFinish);

    void onVideoClick();
}
