// Stand-in for the AMap SDK's TraceLocation: one point of a recorded track (nothing reads it back).
package com.amap.api.trace;

public class TraceLocation {
    public TraceLocation(double latitude, double longitude, float speed, float bearing, long time) {
    }
}
