// Stand-in for the AMap SDK's AMap: a plain map object that records its markers and camera.
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Keeps markers in a list and the camera in memory, and draws nothing. The camera starts at zoom
 * 10 on the location the system properties give.
 */
public class AMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(
            new LatLng(AMapLocationClient.settingLatitude(), AMapLocationClient.settingLongitude()), 10);

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
