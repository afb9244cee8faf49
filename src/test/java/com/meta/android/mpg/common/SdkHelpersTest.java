/*
 * Robolectric tests of SDK helpers against a freshly set-up MainActivity: CommonDialogFragment's
 * buttons, dismissal, cancel rules and width, LocationHelper's choice among last known fixes and
 * its city, and WindowManagerUtils' list of window views. The main looper is idled after each show
 * or click, because fragment commits and dismissals are posted rather than immediate. Location
 * values arrive asynchronously and are polled for.
 */
package com.meta.android.mpg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.meta.android.mpg.common.api.internal.ui.dialog.CommonDialogFragment;
import com.meta.android.mpg.common.util.DisplayUtils;
import com.meta.android.mpg.common.util.LocationHelper;
import com.meta.android.mpg.common.util.WindowManagerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import demo.MainActivity;
import demo.R;

@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {
    private MainActivity activity;

    /** A geocoder whose city names the coordinates that it was asked for. */
    @Implements(Geocoder.class)
    public static class NamingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("city at " + latitude + "," + longitude);
            return List.of(address);
        }
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dialog show(CommonDialogFragment fragment) {
        fragment.showDialog(activity.getFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles so that a dismissal posted by the click has run before the caller checks
        // isShowing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogButtonsRunAndDismiss() {
        List<View> clicks = new ArrayList<>();
        List<String> dismissals = new ArrayList<>();
        // By default a button click runs its handler and then dismisses the dialog, and the
        // listener hears that dismissal once.
        Dialog dialog = show(CommonDialogFragment.newInstance()
                .addButton(R.id.mpg_dialog_button, clicks::add)
                .setDialogListener(() -> dismissals.add("dismissed")));
        click(dialog, R.id.mpg_dialog_button);
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), dismissals);

        // With setDismissOnClick(false) the handler button leaves the dialog open, while the view
        // given to addDismissButton still closes it.
        dialog = show(CommonDialogFragment.newInstance()
                .addButton(R.id.mpg_dialog_button, clicks::add)
                .addDismissButton(R.id.mpg_dialog_text)
                .setDismissOnClick(false));
        click(dialog, R.id.mpg_dialog_button);
        // clicks is shared with the first dialog, so 2 means this dialog's button ran once.
        assertEquals(2, clicks.size());
        assertTrue(dialog.isShowing());
        click(dialog, R.id.mpg_dialog_text);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogCancelRulesAndWidth() {
        Dialog dialog = show(CommonDialogFragment.newInstance().setCancelable2(false).setHorizontalMargin(20));
        // Width is the screen width minus the margin on each side: a 320-pixel screen with margin
        // 20 gives 280.
        assertEquals(DisplayUtils.getScreenSize(activity)[0] - 40, dialog.getWindow().getAttributes().width);
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        // A new fragment is used each time because the first check closes its dialog; by default,
        // both an outside touch and back cancel it.
        dialog = show(CommonDialogFragment.newInstance());
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        dialog = show(CommonDialogFragment.newInstance());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static Location location(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    @Config(shadows = NamingGeocoder.class)
    public void locationTakesMostAccurateProvider() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = application.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
        // A smaller accuracy value means a tighter fix, so the 10 m gps fix should beat the 50 m
        // network one, and the expected values come from it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location("gps", 31.25, 121.5, 10));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location("network", 39.75, 116.5, 50));

        // Polls up to 250 times 20 ms, about five seconds, because the values are filled in
        // asynchronously and read null until then.
        for (int i = 0; i < 250 && LocationHelper.getLatitude(application) == null; i++) {
            Thread.sleep(20);
        }
        // 31.25 and 121.5 are exact in binary, so their text forms match these strings exactly.
        assertEquals("31.25", LocationHelper.getLatitude(application));
        assertEquals("121.5", LocationHelper.getLongitude(application));
        // The city comes from a separate geocoding step and may lag the coordinates, so it gets
        // its own poll.
        for (int i = 0; i < 250 && LocationHelper.getCity(application) == null; i++) {
            Thread.sleep(20);
        }
        // "city at " followed by the gps fix's coordinates shows that geocoding used the most
        // accurate fix.
        assertEquals("city at 31.25,121.5", LocationHelper.getCity(application));
    }

    @Test
    public void windowViewsListActivityAndDialog() {
        List<View> views = WindowManagerUtils.getViews();
        assertTrue(views.contains(activity.getWindow().getDecorView()));
        // The splash dialog is still showing after setup, so its window is expected beside the
        // activity's.
        assertTrue(views.contains(MainActivity.mSplashDialog.getWindow().getDecorView()));
    }
}
