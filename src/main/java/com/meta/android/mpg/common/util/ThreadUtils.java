/*
 * Runs tasks off the caller's thread on one shared cached pool, which starts threads as needed and
 * reuses idle ones; execute returns at once.
 */
package com.meta.android.mpg.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
