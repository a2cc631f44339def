// Stand-in for the AMap SDK's SpatialRelationUtil: the point of a path nearest to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import java.util.List;

import com.amap.api.maps.model.LatLng;

public class SpatialRelationUtil {

    /** Index of the segment start and the nearest point on the path (flat lat/lng plane). */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty()) return null;
        if (points.size() == 1) return new Pair<>(0, points.get(0));
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double ex = p.longitude - point.longitude;
            double ey = p.latitude - point.latitude;
            double dist = ex * ex + ey * ey;
            if (dist < bestDist) {
                bestDist = dist;
                bestIndex = i;
                best = p;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
