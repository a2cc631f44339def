/*
 * Finds one point of interest near a coordinate for a listener. search runs an asynchronous AMap
 * POI query limited to the category codes in POI_CODE within a circle around the point, and passes
 * the first hit to onPoiSearched. When that query yields nothing, it falls back to a reverse
 * geocode of the same point and passes the first nearby POI from that instead. Both stages run
 * asynchronously, and the fallback uses one GeocodeSearch built from BaseApplication.context when
 * the class is first loaded.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseApplication;

public class PoiSearchUtil {
    //POI分类类型
    private static String POI_CODE = "010100|010200|010400|030100|050100|050200|060100|060200|060300|060500|060600|060700|060800|060900|061000|061200|070100|070200|070300|070400|070500|070600|070700|070800|080100|080300|080400|080600|090100|090200|090300|090400|090600|090700|100100|100200|110100|110200|120100|120200|120300|130100|130200|130500|130600|130700|140100|140200|141200|141100|140400|140500|140800|150100|150300|150400|150500|150600|150700|150900|160100|160200|160400|160500|170200|170400";
    /**
     * This class only ever calls onPoiSearched; onNearPoiItemSearched is not invoked anywhere
     * here.
     */
    public interface PoiSearchListener {
        void onPoiSearched(PoiItem poiItem);

        void onNearPoiItemSearched(List<PoiItem> poiItems);
    }

    /**
     * Shared by every fallback. Each call to startGeocodeSearchFromLatLng replaces its listener,
     * so results from this instance go to whichever listener was set last.
     */
    private static GeocodeSearch mGeocodeSearch = new GeocodeSearch(BaseApplication.context);
    static List<PoiItem> list = new ArrayList<>();

    public static void search(String citysCode, final LatLng latLng, PoiSearchListener listener) {
        // An empty citysCode falls back to the "city" value saved through SPUtils, or to its
        // default when none is stored.
        final PoiSearch.Query mQuery = new PoiSearch.Query("",
                POI_CODE,
                TextUtils.isEmpty(citysCode) ? (String) SPUtils.get(BaseApplication.context, "city", "") : citysCode);
        //keyWord表示搜索字符串，
        //第二个参数表示poi搜索类型
        //第三个参数表示poi搜索区域（空字符串代表全国）
        mQuery.setPageSize(10);// 设置每页最多返回多少条poiItem
        mQuery.setPageNum(0);// 设置查第一页

        PoiSearch poiSearch = new PoiSearch(BaseApplication.context, mQuery);
        // Limits results to points within 1000 meters of latLng; with page size 10 and page 0, at
        // most ten come back and only the first is used.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));

//构造 PoiSearch 对象，并设置监听;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // A failed search (null result) or a null or empty POI list starts the
                // reverse-geocode fallback, so the listener still gets a nearby point when one exists.
                if (result != null && result.getPois() != null && !result.getPois().isEmpty()) {
                    // Only the first item, in the order the service returns them, is reported.
                    PoiItem item = result.getPois().get(0);//获取第一个
                        listener.onPoiSearched(item);
                } else {
                        startGeocodeSearchFromLatLng(latLng, listener);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem result, int rCode) {
            }
        });//设置数据返回的监听器
        poiSearch.searchPOIAsyn();
    }

    private static void startGeocodeSearchFromLatLng(final LatLng latLng, final PoiSearchListener listener) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                // 1000 表示查询成功
                if (rCode == 1000) {
                    // When rCode is 1000 but the result, address or POI list is missing or empty,
                    // the listener is not called, so the caller gets no callback at all for a
                    // point with nothing nearby.
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getPois() != null) {
                        if (result.getRegeocodeAddress().getPois().isEmpty()) {
                            return;
                        }
                        PoiItem item = result.getRegeocodeAddress().getPois().get(0);//获取第一个
                            listener.onPoiSearched(item);
                    }
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        // The reverse geocode looks within 300 meters, a tighter radius than the 1000-meter bound
        // of the POI query.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 300f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        mGeocodeSearch.getFromLocationAsyn(query);

    }


}
