/*
 * Reads the list of root views held by the platform's hidden window manager through reflection. A
 * static block picks the class and the static field name by API level. getViews reads that field's
 * object and then its mViews list, returning null if reflection fails.
 */
package com.meta.android.mpg.common.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * WindowManager的工具
 */
public final class WindowManagerUtils {

    private static String windowManagerFieldName;
    private static Class<?> windowManagerClass;

    static {
        try {
            windowManagerClass = Class.forName(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    "android.view.WindowManagerGlobal" : "android.view.WindowManagerImpl");
            initFieldName();
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown, so this utility class fails to initialize rather than
            // running with no class.
            throw new RuntimeException(e);
        } catch (SecurityException e) {
        	e.printStackTrace();
        }
    }

    /**
     * 获取当前的WindowManager中的view
     *
     * @return 当前所有的window视图
     */
    public static ArrayList<View> getViews() {
        try {
            Field viewsField = windowManagerClass.getDeclaredField("mViews");
            Field decorViewField = windowManagerClass.getDeclaredField(windowManagerFieldName);

            viewsField.setAccessible(true);
            decorViewField.setAccessible(true);
            // get(null) reads a static field, and the returned list is cast without a type check.
            return (ArrayList<View>) viewsField.get(decorViewField.get(null));
        } catch (SecurityException | NoSuchFieldException
                | IllegalArgumentException | IllegalAccessException e) {
        	e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化   fieldName
     */
    private static void initFieldName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManagerFieldName = "sDefaultWindowManager";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManagerFieldName = "sWindowManager";
        } else {
            windowManagerFieldName = "mWindowManager";
        }
    }
}
