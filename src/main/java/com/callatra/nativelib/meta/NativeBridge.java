/*
 * Loads a native library and exposes its entry points. test() loads the library, then calls a("")
 * on a new thread and sends the integer back to the script layer as "result|<n>" through JSBridge.
 */
package com.callatra.nativelib.meta;

import android.util.Log;

import demo.JSBridge;

/**
 * 加载 SO 库的JNI桥
 *
 */
public class NativeBridge {

    private static final String libraryName = "tttlong";

    /**
     * Returns false instead of throwing when the library cannot be found or linked, so callers can
     * skip the native calls.
     */
    public static final boolean loadNativeLibrary() {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }


    public static native String d(String input);


    public static native int b();


    public static native int a(String input);


    public static void test() {
        if (!loadNativeLibrary()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = NativeBridge.a("");
                Log.e("====>", result + "");

                JSBridge.testAsyncCallback("result|" + result);
            }
        }).start();
    }
}
