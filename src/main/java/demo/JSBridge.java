/*
 * Links the game's script layer with Android. The script calls static methods here, and answers go
 * back through testAsyncCallback, which posts to the main thread and hands a pipe-separated string
 * to the engine's CallBackToJS. Splash methods post updates to MainActivity's static splash
 * dialog, and ad, web and toast calls use mMainActivity, so both must be set by
 * MainActivity.onCreate before these run. sendToNative parses comma-separated commands and
 * dispatches them.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.VideoAdCallback;
import com.callatra.nativelib.meta.NativeBridge;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    public static Activity mMainActivity;
    /**
     * Handler on the main looper. Splash, toast, ad and callback work is posted through it, so
     * callers may be on any thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * 隐藏Splash
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * 设置提示文字的字体颜色
     */
    public static void setFontColor(final String colorParam) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names; an
                // unparsable value throws inside the posted runnable on the main thread.
                int color = Color.parseColor(colorParam);

                MainActivity.mSplashDialog.setFontColor(color);
            }
        });
    }

    /**
     * 设置页面提示内容
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException while reading an element aborts the update and leaves the
                    // tips unchanged.
                    String[] tipList = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipList[i] = tips.getString(i);
                    }

                    MainActivity.mSplashDialog.setTips(tipList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置背景颜色
     */
    public static void bgColor(final String colorParam) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                int color = Color.parseColor(colorParam);

                MainActivity.mSplashDialog.setBackgroundColor(color);
            }
        });
    }

    /**
     * 加载进度
     */
    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 45.9 shows as 45.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    /**
     * 显示加载信息
     */
    public static void showTextInfo(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void nativeToJS(String jsonString) {
        testAsyncCallback(jsonString);
    }

    /**
     * The message is captured now and delivered later on the main thread under the method name
     * testAsyncCallback.
     */
    public static void testAsyncCallback(final String message) {
        System.out.println("nativeToJS............." + message);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "testAsyncCallback", message.toString());
            }
        });
    }

    public static void sendToNative(String msg) {
        System.out.println("sendToNative-------------------->message: " + msg);
        // Splits on commas with the command name first. showNotice, showVideoAd and showweb read
        // the second field, so their messages need at least one comma.
        String arr[] = msg.split(",");
        String first = arr[0];
        int action=-1;
        // Maps command names to action codes and leaves -1 for unknown names, which the second
        // switch ignores. getUserName maps to 2, which does nothing.
        switch (first){

            case "showVideoAd":
                action=5;
                break;
            case "result":
                action=7;
                break;
            case "showNotice":
                action=3;
                break;
            case "exit":
                action=1;
                break;
            case "platform":
                action=6;
                break;
            case "moreGame":
                action=4;
                break;
            case "getUserName":
                action=2;
                break;

            case "showweb":
                action=0;
                break;
        }


        switch (action){
            case 1://退出游戏
                exit();
                break;
            case 2://获取用户名
                break;
            case 7://JNI调用
                NativeBridge.test();
                break;
            case 3://显示提示框
                showToastInfomation(arr[1]);
                break;
            case 5: // 请求广告
                // For example, "showVideoAd,3" gives action 5 and id 3. A non-integer field throws
                // NumberFormatException to the caller.
                int id = Integer.parseInt(arr[1]);
                showVideoAd(id);
                break;
            case 6:
               testAsyncCallback("platform|233");
                break;
            case 0:
                System.out.println("showweb:" + arr[1]);
                showWebView(arr[1]);
                break;
            default:
                break;
        }
    }

    /**
     * Replies through callbacks: loadAd with 1 when the video shows, showAd with 1 on reward or on
     * a finished close, and showAd with 0 plus a toast on skip, failure or early close. The
     * request always passes the same fixed numeric id to the SDK, while adId only tags the
     * replies.
     */
    public static void showVideoAd(final int adId) {
        System.out.print("showVideoAd---------------->adId:" + adId + " isSupport: " + MetaAd.isInSupportVersion());
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (MetaAd.isInSupportVersion()) {
                    MetaAd.showVideoAd(mMainActivity, 999117900, new VideoAdCallback() {
                        // Per-show flag, so a close after a reward sends nothing more and the
                        // script gets a single success reply.
                        private boolean rewarded;

                        @Override
                        public void onVideoShow() {
                            testAsyncCallback("loadAd|" + adId + "|1");
                        }

                        @Override
                        public void onVideoShowSkip() {
                            playVideoAdFail(adId);
                        }

                        @Override
                        public void onVideoShowFail(String error) {
                            // Only the version error gets a specific message; every other error
                            // takes the plain failure path.
                            if ("uninitialized verification".equals(error)) {
                                //界面初始化失败
                                playVideoAdFail(adId);
                            } else if ("version not support".equals(error)) {
                                String failDetail = "版本不支持联运广告";
                                playVideoAdFail(adId, failDetail);
                            } else {
                                playVideoAdFail(adId);
                            }
                        }

                        @Override
                        public void onVideoReward() {
                            rewarded = true;
                            testAsyncCallback("showAd|" + adId + "|1");
                        }

                        @Override
                        public void onVideoClose(boolean playFinish) {
                            if (rewarded) return;
                            if (playFinish) testAsyncCallback("showAd|" + adId + "|1");
                            else playVideoAdFail(adId);
                        }

                        @Override
                        public void onVideoClick() {
                            Log.e("0","");
                        }
                    });
                } else {
                    playVideoAdFail(adId, "版本不支持联运广告");
                }
            }
        });
    }

    private static void playVideoAdFail(int adId) {
        testAsyncCallback("showAd|" + adId + "|0");
        showToastInfomation("");
    }

    private static void playVideoAdFail(int adId, String failDetail) {
        testAsyncCallback("showAd|" + adId + "|0");
        showToastInfomation(failDetail);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent on the caller's thread. If no app matches,
     * startActivity throws ActivityNotFoundException.
     */
    public static void showWebView(String url) {
        Intent intent = new Intent();
/* 指定intent的action是什么,
intent的action是用来匹配intent-filter里面的内容的 */
        intent.setAction("android.intent.action.VIEW");
// 设置data
        Uri uri = Uri. parse(url);
        intent.setData(uri);
        mMainActivity.startActivity(intent);
    }
    static String mToastInformation;
    public static void showToastInfomation(final String message) {
        // The last message is kept in a static field before the toast is posted.
        mToastInformation = message;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMainActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void exit() {
        // Ends the process at once without finishing the activity.
        System.exit(0);
    }
}
