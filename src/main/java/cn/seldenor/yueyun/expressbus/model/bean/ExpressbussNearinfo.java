/*
 * Holds one nearby vehicle's user id, latitude and longitude, together with the map marker that
 * moves it smoothly. The fields are public and also have getters and setters, so either way of
 * access reads the same values.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

/**
 * 附近车辆及其标记
 */
public class ExpressbussNearinfo {

    public String user_id;
    public double lat;
    public double lon;
    public SmoothMoveMarker marker;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public SmoothMoveMarker getMarker() {
        return marker;
    }

    public void setMarker(SmoothMoveMarker marker) {
        this.marker = marker;
    }
}
