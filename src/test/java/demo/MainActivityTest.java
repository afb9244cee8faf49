/*
 * Robolectric tests of MainActivity's start-up path: asset release, splash, engine start and SDK
 * sign-in, lifecycle forwarding to the engine, the no-network dialog and the APK update check. The
 * engine counts as started when the content frame holds exactly one child. Log lines are read per
 * tag through logged, which JSBridgeTest also uses.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Answers the update check with "don't go on". */
    public static class NoUpdateActivity extends MainActivity {
        /**
         * Answers 0 at once, which MainActivity treats as a refusal: the activity finishes without
         * starting the engine, as updateCheckAnswers asserts.
         */
        @Override
        public void checkApkUpdate(android.content.Context context, ValueCallback<Integer> callback) {
            callback.onReceiveValue(0);
        }
    }

    static boolean engineStarted(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 1;
    }

    /**
     * Returns the messages for one tag, oldest first, as ShadowLog recorded them since its last
     * reset.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startReleasesAssetShowsSplashStartsEngineAndSignsIn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Start-up logs this exact line under tag "0" after the SDK has answered FAIL.
        assertTrue(logged("0").contains("=====>appkey与包名不匹配 或 不在联运状态"));
        byte[] asset;
        try (InputStream in = activity.getAssets().open("icon.png")) {
            asset = in.readAllBytes();
        }
        // The released file in the files folder must match the packaged asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.getFilesDir(), "icon.png").toPath()));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(engineStarted(activity));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesEngine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared after setup, so the onResume that setup caused is not counted and the list holds
        // only the three calls below, in order.
        ShadowLog.reset();
        controller.pause().resume().destroy();
        assertEquals(List.of("onPause", "onResume", "onDestroy"), logged("GameEngine"));
    }

    @Test
    public void withoutNetworkDialogOffersSettingsAndChecksAgain() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network is kept so it can be restored later; null means there is no active
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage());
        assertFalse(engineStarted(activity));

        // Accepting opens wireless settings for a result under AR_CHECK_UPDATE.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, delivering that result reruns the check, which now starts the
        // engine.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertTrue(engineStarted(activity));
    }

    @Test
    public void withoutNetworkRefusingSettingsFinishes() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckAnswers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loads the config from the in-memory text IsHandleUpdateAPK=1; the check then answers 1
        // before returning, since the list is read right after the call.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        assertEquals(List.of(1), answers);
        assertTrue(logged("0").contains("==============Java流程 checkApkUpdate"));

        // The subclass answers 0 during setup, which finishes the activity before the engine is
        // added.
        MainActivity refused = Robolectric.buildActivity(NoUpdateActivity.class).setup().get();
        assertTrue(refused.isFinishing());
        assertFalse(engineStarted(refused));
    }
}
