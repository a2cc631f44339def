/*
 * Runs AMap location updates as a sticky background service. onCreate builds the client and each
 * start command starts locating. Every fix without an error code is written both into the shared
 * App.locationBean and into SharedPreferences. onDestroy stops and releases the client, and
 * binding returns null.
 */
package cn.seldenor.xixianclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import cn.seldenor.xixianclient.base.App;

import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 定位服务：保存当前位置
 */
public class GDLocationService extends Service implements AMapLocationListener {

    private AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationClient.startLocation();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts locating.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix or any nonzero error code is ignored, so the last good location stays in both
        // stores.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        App.locationBean.lat = location.getLatitude();
        App.locationBean.lon = location.getLongitude();
        App.locationBean.city = location.getCity();
        App.locationBean.cityCode = location.getCityCode();
        App.locationBean.adCode = location.getAdCode();
        // Latitude and longitude are stored as strings here, while the in-memory bean keeps the
        // values returned by the client.
        SpUtil.put(this, "lat", String.valueOf(location.getLatitude()));
        SpUtil.put(this, "lon", String.valueOf(location.getLongitude()));
        SpUtil.put(this, "citycode", location.getCityCode());
        SpUtil.put(this, "city", location.getCity());
        SpUtil.put(this, "adcode", location.getAdCode());
        SpUtil.put(this, "address", location.getAddress());
        SpUtil.put(this, "poiname", location.getPoiName());
    }

    @Override
    public void onDestroy() {
        // The null check and the reset let a repeated onDestroy skip a client that is already
        // released.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
