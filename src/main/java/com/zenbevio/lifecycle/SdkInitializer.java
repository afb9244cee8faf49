/*
 * Offers an init entry point whose body does no work with its context.
 */
package com.zenbevio.lifecycle;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
    }
}
