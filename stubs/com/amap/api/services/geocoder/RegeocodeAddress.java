// Stand-in for the AMap SDK's RegeocodeAddress: the nearby places of a point.
package com.amap.api.services.geocoder;

import java.util.List;

import com.amap.api.services.core.PoiItem;

public class RegeocodeAddress {
    List<PoiItem> pois;

    public List<PoiItem> getPois() {
        return pois;
    }
}
