/*
 * Hosts the game: onCreate shows the splash, loads config.ini, runs the update check and starts
 * login. The check either skips the network test or requires a connection. With no connection it
 * opens network settings, and the result comes back through onActivityResult to rerun the check. A
 * result of 1 creates the game engine and sets its view, while any other result finishes the
 * activity. isLoad stays false until the engine exists, so the lifecycle methods only forward to
 * it after that.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.example.utils.UnzipAssets;
import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.MetaApi;
import com.zenbevio.launch.LaunchHelper;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set at the end of initEngine, and guards every use of mPlugin in the lifecycle methods.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * Request code shared by the settings launch in settingNetwork and by onActivityResult.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static so that JSBridge can reach the splash from its posted runnables.
     */
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UnzipAssets.releaseData(this,"icon.png");
        LaunchHelper.onLaunch(this);
        super.onCreate(savedInstanceState);
        ScreenUtils.openFullScreenModel(this);
        // The no-title feature is requested before any content is set, as the window requires;
        // setContentView happens later, in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏

        // Registered here so that JSBridge's ad, web and toast calls can find the activity.
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        checkApkUpdate(this);

        login();
    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(MainActivity.this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        // Options are set after the proxy and before game_plugin_init, and the view is taken only
        // after init.
        mPlugin.game_plugin_set_option("localize","true");
        mPlugin.game_plugin_set_option("gameUrl","http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    public void login() {
        MetaApi.login(this, new com.meta.android.mpg.common.api.LoginCallback() {
            @Override
            public void loginSuccess(String sessionId, String uid, String extra, String authCode) {
                Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void loginFail(EventResult result) {
                Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isOpenNetwork(Context context)
    {
        // When the config turns network checking off, every caller proceeds as if connected.
        if( false == config.GetInstance().m_bCheckNetwork )
        {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Connected means an active network exists, is available and is connected; if any one of
        // these fails, the method returns false.
        if ( null == connManager.getActiveNetworkInfo() || !connManager.getActiveNetworkInfo().isAvailable() || !connManager.getActiveNetworkInfo().isConnected() )
        {
            return false;
        }
        return true;
    }

    public void settingNetwork(final Context context, final int p_nType)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("")
                .setMessage("是否对网络进行设置?");

        builder.setPositiveButton("", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent intent;
                    // Parses the SDK level string: above API 10 the wireless settings action is
                    // used, otherwise the settings component is named explicitly. The launch uses
                    // p_nType as its request code so the return reaches onActivityResult, and
                    // context must be an Activity.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent,p_nType);
                }catch(Exception e){
                	e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining cancels the dialog and closes the activity, which ends startup.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback)
    {
        if (isOpenNetwork(context))
        {
            // A missing IsHandleUpdateAPK defaults to "0", which skips the updater and reports 1
            // at once. Any other value lets AutoUpdateAPK decide, and its result is forwarded.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0","==============Java流程 checkApkUpdate" );
                new AutoUpdateAPK(context, new ValueCallback<Integer>()
                {
                    @Override
                    public void onReceiveValue(Integer integer)
                    {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            }
            else
            {
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理"+"update" );
                callback.onReceiveValue(1);
            }
        }
        else
        {
            settingNetwork(context, AR_CHECK_UPDATE );
        }
    }

    public void checkApkUpdate(final Context context)
    {
        // The config is read from the classpath copy of the assets and reinitialized on each call,
        // including retries from onActivityResult.
        InputStream config_ini = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(config_ini);
        checkApkUpdate(context, new ValueCallback<Integer>()
        {
            @Override
            public void onReceiveValue(Integer result)
            {
                // Only 1 starts the engine; any other value ends the activity.
                if(result.intValue() == 1)
                {
                    initEngine();
                }
                else
                {
                    finish();
                }
            }
        } );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode)
        {
            case AR_CHECK_UPDATE:
            {
                // Reruns the whole check whatever the result code, so if the network is still off
                // the settings dialog appears again.
                checkApkUpdate(this);
                break;
            }
            default:
            {
                break;
            }
        }

    }

    public interface LoginCallback {
        /**
         * 功能描述: 登录失败回调
         */
        void loginFail(EventResult result);
        /**
         * 功能描述: 登录成功
         */
        void loginSuccess(String session, String uid, String userName, String authCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPlugin is null until initEngine runs, so lifecycle events before that are not
        // forwarded.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
