/*
 * Copies one packaged asset byte for byte into the app's private files folder under the same name,
 * replacing any earlier file there; failures are logged, not thrown.
 */
package com.example.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnzipAssets {
    private static final String TAG = "UnzipAssets";

    /**
     * Copies the named asset into the app's files folder under the same name.
     */
    public static void releaseData(Context context, String name) {
        File target = new File(context.getFilesDir(), name);
        // The asset is opened first, so a missing asset fails before the target is created and
        // leaves any earlier copy untouched.
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            Log.i(TAG, "released " + target);
        } catch (IOException e) {
            Log.e(TAG, "cannot release " + name, e);
        }
    }
}
