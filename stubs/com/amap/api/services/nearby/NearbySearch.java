// Stand-in for the AMap SDK's NearbySearch: holds the positions users upload with uploadNearbyInfo and answers a
// search with those within its radius, nearest first; answers go to the listeners on the main looper.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.amap.api.services.core.LatLonPoint;

public class NearbySearch {
    public interface NearbyListener {
        void onUserInfoCleared(int resultCode);

        void onNearbyInfoSearched(NearbySearchResult result, int resultCode);

        void onNearbyInfoUploaded(int resultCode);
    }

    public static class NearbyQuery {
        private LatLonPoint centerPoint;
        private int radius = 1000;

        public LatLonPoint getCenterPoint() {
            return centerPoint;
        }

        public void setCenterPoint(LatLonPoint centerPoint) {
            this.centerPoint = centerPoint;
        }

        /**
         * Coordinate type, time range and search type are ignored in this stub, so every search
         * uses straight-line distance with no age limit.
         */
        public void setCoordType(int coordType) {
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setTimeRange(int timeRange) {
        }

        public void setType(NearbySearchFunctionType type) {
        }
    }

    private static NearbySearch instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NearbyListener> listeners = new ArrayList<>();
    private final Map<String, UploadInfo> uploads = new LinkedHashMap<>();

    private NearbySearch() {
    }

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) instance = new NearbySearch();
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public synchronized void addNearbyListener(NearbyListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    public int uploadNearbyInfo(UploadInfo info) {
        synchronized (uploads) {
            // Positions live only in this process, one per user id, with a later upload replacing
            // the earlier one; the SDK stores them on its server.
            uploads.put(info.getUserID(), info);
        }
        // This always reports 1000, the SDK's success code.
        return 1000;
    }

    public NearbySearchResult searchNearbyInfo(NearbyQuery query) {
        final LatLonPoint center = query.getCenterPoint();
        List<NearbyInfo> found = new ArrayList<>();
        synchronized (uploads) {
            for (UploadInfo info : uploads.values()) {
                int distance = (int) Math.round(center.distanceTo(info.getPoint()));
                if (distance > query.getRadius()) continue;
                NearbyInfo item = new NearbyInfo();
                item.setUserID(info.getUserID());
                item.setPoint(new LatLonPoint(info.getPoint().getLatitude(), info.getPoint().getLongitude()));
                item.setDistance(distance);
                found.add(item);
            }
        }
        Collections.sort(found, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return new NearbySearchResult(found);
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        final NearbySearchResult result = searchNearbyInfo(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<NearbyListener> targets;
                synchronized (NearbySearch.this) {
                    targets = new ArrayList<>(listeners);
                }
                for (NearbyListener l : targets) l.onNearbyInfoSearched(result, 1000);
            }
        });
    }
}
