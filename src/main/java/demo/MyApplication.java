/*
 * Starts the Meta common SDK and then the Meta ad SDK in onCreate, passing both the same app key,
 * and logs each reported init outcome at error level.
 */
package demo;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.MetaApi;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MetaApi.initMetaSdk(this, "YOUR_APP_KEY", eventResult -> {
            // Only SUCCESS is logged; any other result passes silently.
            if (eventResult == EventResult.SUCCESS) {
                Log.e("0","=====>初始化MetaApi成功");
            }
        });
        MetaAd.init(this, "YOUR_APP_KEY", new InitCallback() {
            @Override
            public void onInitialized(String s) {
                // Putting the constant first means a null s does not throw, and strings other than
                // the two checked are ignored.
                if ("success".equals(s)) {
                    Log.e("0","=====>初始化MetaAd成功");
                } else if ("verification failed".equals(s)) {
                    Log.e("0","=====>appkey与包名不匹配 或 不在联运状态");
                }
            }
        });
    }
}
