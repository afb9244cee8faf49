/* Stand-in for the platform SDK's core: keeps the context that MetaApi.initMetaSdk was given. */
package com.meta.android.mpg.common.api.core;

import android.content.Context;

public class SdkManager {
    private static final SdkManager sInstance = new SdkManager();
    private Context mContext;

    public static SdkManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
