// Stand-in for the AMap SDK's SmoothMoveMarker: a marker that walks its path over the total duration,
// one point at a time, on the main looper.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Places a marker at the path's first point. startSmoothMove then moves it point to point in equal
 * steps over the total duration, jumping where the SDK glides, and stopMove or setPoints cancels
 * any pending steps.
 */
public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private int totalDuration = 10;
    private Marker marker;
    private int moveId;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> path) {
        stopMove();
        points.clear();
        points.addAll(path);
        if (points.isEmpty()) return;
        if (marker == null || marker.isRemoved()) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    /** Duration in seconds. */
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) return;
        final int id = ++moveId;
        final List<LatLng> path = new ArrayList<>(points);
        long step = totalDuration * 1000L / (path.size() - 1);
        for (int i = 1; i < path.size(); i++) {
            final LatLng p = path.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (id == moveId && marker != null) marker.setPosition(p);
                }
            }, step * i);
        }
    }

    public void stopMove() {
        moveId++;
    }

    public Marker getMarker() {
        return marker;
    }
}
