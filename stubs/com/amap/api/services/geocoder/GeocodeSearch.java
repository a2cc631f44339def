// Stand-in for the AMap SDK's GeocodeSearch: reverse geocoding answered from the query point, with places made
// around the point; answers come on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        // Only the nearby places are filled, always five, with no network lookup; the SDK's answer
        // also carries the formatted address.
        address.pois = PoiItem.around(query.getPoint(), Math.max(1, (int) query.getRadius()), "附近地点", 0, 5);
        return address;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This is always 1000, the SDK's success code.
                if (listener != null) listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
