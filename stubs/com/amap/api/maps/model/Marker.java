// Stand-in for the AMap SDK's Marker: a marker the map records; animations run on the main looper.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * Holds position and icon as plain fields. startAnimation tells the listener at once, then applies
 * the animation's end state after its duration.
 */
public class Marker {
    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean removed;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /**
     * Empty in this stub, so a fade changes nothing, whereas the SDK's marker changes its
     * transparency.
     */
    public void setAlpha(float alpha) {
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        map.removeMarker(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        final Animation current = animation;
        if (current == null) return false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current.getAnimationListener() != null) current.getAnimationListener().onAnimationStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                current.applyTo(Marker.this);
                if (current.getAnimationListener() != null) current.getAnimationListener().onAnimationEnd();
            }
        }, current.getDuration());
        return true;
    }
}
