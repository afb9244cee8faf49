/*
 * Full-screen splash that cannot be cancelled, with a tip line that rotates on a timer and with
 * colours, percent and text visibility set by separate calls. The timer runs on a main-looper
 * handler; setTips starts the rotation, and only dismissSplash stops it, since plain dismiss
 * leaves the runnable posting.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The loading screen shown over the game until its script hides it.
 */
public class SplashDialog extends Dialog {
    private static final long TIP_INTERVAL_MS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTipsView;
    private final TextView mPercentView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            mTipsView.setText(mTips[mTipIndex]);
            // The index wraps with modulo: with two tips it goes 0, 1, 0, so they alternate every
            // three seconds.
            mTipIndex = (mTipIndex + 1) % mTips.length;
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
        mTipsView = findViewById(R.id.splash_tips);
        mPercentView = findViewById(R.id.splash_percent);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Cancels any pending tick, so repeated calls never leave two rotations running at once.
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        // An empty array skips the first run, which would otherwise fail indexing an empty array
        // and dividing by its zero length.
        if (tips.length > 0) {
            // Running it directly shows the first tip at once and schedules the next one.
            mNextTip.run();
        }
    }

    public void setBackgroundColor(int color) {
        findViewById(R.id.splash_layout).setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        // INVISIBLE rather than GONE keeps the texts' space, so the layout does not shift.
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
