// Stand-in for the AMap SDK's NearbySearchFunctionType: straight-line or driving distance.
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    DISTANCE_SEARCH, DRIVING_DISTANCE_SEARCH
}
