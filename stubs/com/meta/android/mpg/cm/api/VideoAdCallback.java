package com.meta.android.mpg.cm.api;

/** Stand-in for the platform ad SDK's rewarded-video callback. */
public interface VideoAdCallback {
    void onVideoShow();

    void onVideoShowSkip();

    void onVideoShowFail(String error);

    void onVideoReward();

    void onVideoClose(boolean playFinish);

    void onVideoClick();
}
