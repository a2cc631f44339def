// Stand-in for the AMap SDK's PoiItem: a named place.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.location.AMapLocationClient;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private String cityName = "";
    private String cityCode = "";
    private String adCode = "";

    /**
     * The SDK's PoiItem constructor also takes an id and a snippet, but this stub takes only a
     * point and a title.
     */
    public PoiItem(LatLonPoint point, String title) {
        this.point = point;
        this.title = title;
    }

    /**
     * Places made around a centre, for the search stand-ins: count items from index "from" on, titled
     * base + number, spread round the centre within radius metres, carrying the device setting's city.
     */
    public static List<PoiItem> around(LatLonPoint center, int radius, String base, int from, int count) {
        // The SDK's PoiItem has no such factory; these places are laid out on a fixed spiral, not
        // taken from real data.
        List<PoiItem> items = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            double angle = i * 2.4;
            double dist = radius * (i + 1d) / (from + count + 1d);
            LatLonPoint p = center.offset(Math.cos(angle) * dist, Math.sin(angle) * dist);
            String title = base + (i + 1);
            PoiItem item = new PoiItem(p, title);
            item.setCityName(AMapLocationClient.setting("amap.city", "西安市"));
            item.setCityCode(AMapLocationClient.setting("amap.citycode", "029"));
            item.setAdCode(AMapLocationClient.setting("amap.adcode", "610104"));
            items.add(item);
        }
        return items;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        return title;
    }
}
