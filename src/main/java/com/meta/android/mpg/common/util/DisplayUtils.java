/*
 * Screen-size and density conversions, read from the context's current display metrics.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    /**
     * @return {width, height} of the screen in pixels
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
