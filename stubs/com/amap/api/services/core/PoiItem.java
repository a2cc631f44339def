// Stand-in for the AMap SDK's PoiItem: a named place.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.location.AMapLocationClient;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName = "";
    private String cityCode = "";
    private String adName = "";
    private String adCode = "";
    private String provinceName = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * Places made around a centre, for the search stand-ins: count items from index "from" on, titled
     * base + number, spread round the centre within radius metres, carrying the device setting's city.
     */
    public static List<PoiItem> around(LatLonPoint center, int radius, String base, int from, int count) {
        List<PoiItem> items = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            double angle = i * 2.4;
            double dist = radius * (i + 1d) / (from + count + 1d);
            LatLonPoint p = center.offset(Math.cos(angle) * dist, Math.sin(angle) * dist);
            String title = base + (i + 1);
            PoiItem item = new PoiItem("B0" + Math.abs((base + i + center).hashCode()), p, title,
                    AMapLocationClient.setting("amap.address", "陕西省西安市莲湖区") + title);
            item.setProvinceName(AMapLocationClient.setting("amap.province", "陕西省"));
            item.setCityName(AMapLocationClient.setting("amap.city", "西安市"));
            item.setCityCode(AMapLocationClient.setting("amap.citycode", "029"));
            item.setAdName(AMapLocationClient.setting("amap.district", "莲湖区"));
            item.setAdCode(AMapLocationClient.setting("amap.adcode", "610104"));
            item.setDistance((int) Math.round(p.distanceTo(center)));
            items.add(item);
        }
        return items;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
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

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
