/*
 * Robolectric tests of JSBridge, the calls between the game script and the app. Each test starts
 * from a set-up MainActivity with logs and toasts cleared, then sends a command and idles the main
 * looper so posted work has run. Replies meant for the script are read back from the log tag
 * ExportJavaFunction with their prefix stripped, giving strings such as "platform|233".
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.VideoAdCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles before clearing, so start-up's own toast and log lines are not counted by the
        // assertions below.
        ShadowLooper.idleMainLooper();
        ShadowLog.reset();
        ShadowToast.reset();
    }

    private static List<String> sentToScript() {
        List<String> values = new ArrayList<>();
        for (String message : MainActivityTest.logged("ExportJavaFunction")) {
            values.add(message.replace("demo.JSBridge.testAsyncCallback: ", ""));
        }
        return values;
    }

    private static void send(String message) {
        JSBridge.sendToNative(message);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashCallsChangeWhatItShows() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);

        // The hex strings give opaque colours: "#ff0000" becomes Color.RED and "#000000" becomes
        // Color.BLACK.
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#000000");
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        JSBridge.loading(42.0);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) splash.findViewById(R.id.splash_layout).getBackground()).getColor());
        assertEquals("first", tips.getText().toString());
        assertEquals("42%", percent.getText().toString());
        // After 3 s the rotation moves to the second tip, then wraps back to the first.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("second", tips.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("first", tips.getText().toString());

        JSBridge.showTextInfo(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, tips.getVisibility());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        JSBridge.hideSplash();
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isShowing());
    }

    @Test
    public void commandsReachToastBrowserAndScript() throws Exception {
        // A command is one string: the name, then its arguments separated by commas.
        send("showNotice,hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // showweb starts a VIEW intent with the URL as its data, for a browser to open.
        send("showweb,https://example.com/page");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/page", web.getDataString());

        // platform needs no argument, and its reply is there once the looper has idled.
        send("platform");
        assertEquals(List.of("platform|233"), sentToScript());

        // result replies later through the main looper, so the loop sleeps and idles, for up to
        // about five seconds, until a second reply appears.
        send("result");
        for (int i = 0; i < 250 && sentToScript().size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("platform|233", "result|0"), sentToScript());
    }

    @Test
    public void unknownCommandIsIgnored() {
        // A name with no handler, even with arguments, produces no reply, no toast and no started
        // activity.
        send("nothing,at,all");
        assertTrue(sentToScript().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoAdFailsUnverifiedAndPlaysVerified() {
        // MetaAd is unverified by default, so the ad fails: one showAd reply ending in 0 and one
        // toast.
        send("showVideoAd,5");
        assertEquals(List.of("showAd|5|0"), sentToScript());
        assertEquals(1, ShadowToast.shownToastCount());

        ShadowLog.reset();
        MetaAd.setVerified(true);
        // The flag is static, so finally resets it even if the send throws, which keeps later
        // tests on the unverified path.
        try {
            send("showVideoAd,7");
        } finally {
            MetaAd.setVerified(false);
        }
        // A played ad replies loadAd, then showAd, both ending in 1.
        assertEquals(List.of("loadAd|7|1", "showAd|7|1"), sentToScript());
    }

    /**
     * Replaces MetaAd's two static methods only in the test that lists this shadow; supported sets
     * what isInSupportVersion answers.
     */
    @Implements(MetaAd.class)
    public static class ShadowFailingAd {
        static boolean supported;

        @Implementation
        protected static boolean isInSupportVersion() {
            return supported;
        }

        @Implementation
        protected static void showVideoAd(Activity activity, int posId, VideoAdCallback callback) {
            callback.onVideoShowFail("no fill");
        }
    }

    @Test
    @Config(shadows = ShadowFailingAd.class)
    public void videoAdFailsOnOtherErrorsAndUnsupportedVersions() {
        // Whether the version check passes and the ad then fails with another error, or the check
        // itself fails, the reply is showAd ending in 0.
        ShadowFailingAd.supported = true;
        send("showVideoAd,3");
        ShadowFailingAd.supported = false;
        send("showVideoAd,4");
        assertEquals(List.of("showAd|3|0", "showAd|4|0"), sentToScript());
    }

    @Test
    public void exitEndsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        // The manager turns System.exit into a SecurityException carrying the status, so the test
        // process survives; checkPermission is emptied so every other check, such as restoring the
        // old manager, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            JSBridge.sendToNative("exit");
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
