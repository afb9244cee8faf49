/*
 * Finds a layout's resource id by name in the app's own package at run time; an unknown name gives
 * 0.
 */
package com.meta.android.mpg.common.res;

import android.content.Context;

public final class ResourceHelper {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
