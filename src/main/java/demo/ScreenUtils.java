/*
 * Switches an activity's window to a full-screen layout that fills the display cutout.
 */
package demo;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Lets the window use the whole screen, the display cutout included, with the system bars hidden.
     * Sets only the window's attributes, so it may run before requestFeature.
     */
    public static void openFullScreenModel(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // SHORT_EDGES lets the window draw into a cutout on the screen's short edges, in either
        // orientation.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // IMMERSIVE_STICKY makes bars revealed by a swipe hide again by themselves.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Edits to the params object take effect only once they are handed back here.
        activity.getWindow().setAttributes(params);
    }
}
