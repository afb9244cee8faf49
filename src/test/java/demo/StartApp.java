/*
 * Prints the splash state, the content frame's first child and the toast count after start-up,
 * asserting nothing, so a person can read how start-up ended.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way a phone does: the manifest's MyApplication, then MainActivity created,
 * started and resumed, and the main looper run. Not part of the test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything posted to the main looper, so the printed state is the settled one.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        // getChildAt(0) is null when the engine view was never added.
        System.out.println("content view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("toasts shown: " + ShadowToast.shownToastCount());
    }
}
