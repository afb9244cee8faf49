/*
 * On launch, hands the activity straight to SdkInitializer.init and does nothing else.
 */
package com.zenbevio.launch;

import android.app.Activity;

import com.zenbevio.lifecycle.SdkInitializer;

public class LaunchHelper {

    public static void onLaunch(Activity activity) {
        SdkInitializer.init(activity);
    }
}
