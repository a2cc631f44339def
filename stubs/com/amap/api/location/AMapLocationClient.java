// Stand-in for the AMap SDK's AMapLocationClient: a device that delivers, on the main looper, the location given
// by the system properties amap.lat, amap.lon, amap.city, amap.citycode, amap.adcode, amap.address
// (amap.province, amap.district, amap.poi), else a fixed default point.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * After startLocation, delivers the location built from system properties to the listener on the
 * main looper. It delivers once, or again every interval (at least 1000 ms), until stopLocation or
 * onDestroy. In this stub nothing is located on the device and the context is ignored.
 */
public class AMapLocationClient {
    private static final double DEFAULT_LAT = 34.341568;
    private static final double DEFAULT_LON = 108.940174;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (listener != null) listener.onLocationChanged(currentLocation());
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, Math.max(1000, option.getInterval()));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static double settingLatitude() {
        return number("amap.lat", DEFAULT_LAT);
    }

    public static double settingLongitude() {
        return number("amap.lon", DEFAULT_LON);
    }

    public static String setting(String key, String def) {
        return System.getProperty(key, def);
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The location the device setting gives now. */
    public static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(settingLatitude());
        location.setLongitude(settingLongitude());
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setProvince(setting("amap.province", "陕西省"));
        location.setCity(setting("amap.city", "西安市"));
        location.setCityCode(setting("amap.citycode", "029"));
        location.setDistrict(setting("amap.district", "莲湖区"));
        location.setAdCode(setting("amap.adcode", "610104"));
        location.setAddress(setting("amap.address", "陕西省西安市莲湖区"));
        location.setPoiName(setting("amap.poi", "钟楼"));
        return location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
