// Stand-in for the AMap SDK's AlphaAnimation: fades a marker from one alpha to another.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class AlphaAnimation extends Animation {
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyTo(Marker marker) {
        marker.setAlpha(toAlpha);
    }
}
