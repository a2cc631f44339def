// Stand-in for the AMap SDK's PoiSearch: answers from the query itself, with places around the bound's centre
// (else the device setting's point) whose titles carry the keyword. Answers come on the main looper; while the
// property amap.poisearch.error holds an error code, the search fails as the SDK's does: no result, that code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    private static final int TOTAL = 30;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            // Category and city are dropped, so unlike in the SDK they never narrow the results.
            this.queryString = queryString;
        }

        public String getQueryString() {
            return queryString;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() {
        LatLonPoint center = bound != null ? bound.getCenter()
                : new LatLonPoint(AMapLocationClient.settingLatitude(), AMapLocationClient.settingLongitude());
        int radius = bound != null ? bound.getRange() : 5000;
        String base = !TextUtils.isEmpty(query.getQueryString()) ? query.getQueryString() : "兴趣点";
        int size = Math.max(1, query.getPageSize());
        int from = query.getPageNum() * size;
        // At most 30 places exist per query: with page size 20, page 0 gives 20, page 1 starts at
        // 20 with a count of 10, and page 2 gives none.
        int count = Math.max(0, Math.min(size, TOTAL - from));
        ArrayList<PoiItem> items = new ArrayList<>(PoiItem.around(center, radius, base, from, count));
        return new PoiResult(items);
    }

    public void searchPOIAsyn() {
        final String error = System.getProperty("amap.poisearch.error");
        final PoiResult result = error == null ? searchPOI() : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, error == null ? 1000 : Integer.parseInt(error));
            }
        });
    }
}
