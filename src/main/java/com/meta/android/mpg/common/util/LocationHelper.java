/*
 * Caches the device's city, longitude and latitude in static fields and fills them on demand. When
 * its value is missing, each getter hands a lookup to ThreadUtils. The lookup takes the most
 * accurate last known fix from the enabled providers, stores its coordinates and reverse geocodes
 * them to a city name. Getters return the cached value as it stands after that hand-off, so a call
 * may return null until a lookup has completed.
 */
package com.meta.android.mpg.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.meta.android.mpg.common.api.core.SdkManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocationHelper {
    private static final String TAG = "";

    private static String city = null;
    private static Double longitude = null;
    private static Double latitude = null;

    public static String getCity(Context context) {
        if (TextUtils.isEmpty(city)) {
            requestLocation(context);
        }
        return city;
    }

    public static String getLatitude(Context context) {
        if (longitude == null) {
            requestLocation(context);
        }
        return latitude == null ? null : latitude.toString();
    }

    public static String getLongitude(Context context) {
        if (longitude == null) {
            requestLocation(context);
        }
        return longitude == null ? null : longitude.toString();
    }

    /**
     * Uses the SDK's stored application context and asks for one address. The city is that
     * address's locality, which can itself be null and so triggers another lookup on the next
     * getCity call.
     */
    private static void reverseGeocode() {
        Context appContext = SdkManager.getInstance().getContext();
        Geocoder gc = new Geocoder(appContext, Locale.getDefault());
        try {
            // 根据经纬度获取地理位置信息
            List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);
            if (addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            city = address.getLocality();
            LogUtils.log(TAG, city);
        } catch (IOException e) {
            LogUtils.log(TAG, e.toString());
        	e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private static void requestLocation(final Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager locationManager = (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager == null) {
                        return;
                    }
                    List<String> providers = locationManager.getProviders(true);

                    Location location = null;
                    // Keeps the fix with the smallest accuracy radius. A later provider replaces
                    // the current pick only when its radius is strictly smaller, so on a tie the
                    // earlier provider wins; for example, radii of 20 then 50 keep the first fix.
                    for (String provider : providers) {
                        Location l = locationManager.getLastKnownLocation(provider);
                        if (l == null) {
                            continue;
                        }
                        if (location != null) {
                            boolean isAccurate = l.getAccuracy() < location.getAccuracy();
                            if (!isAccurate) {
                                continue;
                            }
                        }
                        location = l;
                    }
                    if (location != null) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        reverseGeocode();
                    }
                } catch (Throwable e) {
                	e.printStackTrace();
                    LogUtils.log(TAG, e.toString());
                }
            }
        });
    }

}
