/*
 * Writes its arguments as one debug line under a shared tag, each turned to text and separated by
 * single spaces.
 */
package com.meta.android.mpg.common.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private static final String TAG = "MetaSdk";

    public static void log(Object... objects) {
        Log.d(TAG, TextUtils.join(" ", objects));
    }
}
