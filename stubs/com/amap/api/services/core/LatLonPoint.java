// Stand-in for the AMap SDK's LatLonPoint: a point for the search services.
package com.amap.api.services.core;

public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Distance in metres (equirectangular, good for city distances). */
    public double distanceTo(LatLonPoint other) {
        double rad = Math.PI / 180;
        double x = (other.longitude - longitude) * rad * Math.cos((latitude + other.latitude) / 2 * rad);
        double y = (other.latitude - latitude) * rad;
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** The point east and north of this one by the given metres. */
    public LatLonPoint offset(double eastMetres, double northMetres) {
        double lat = latitude + northMetres / 111320d;
        double lon = longitude + eastMetres / (111320d * Math.cos(latitude * Math.PI / 180));
        return new LatLonPoint(lat, lon);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLonPoint)) return false;
        LatLonPoint p = (LatLonPoint) o;
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
