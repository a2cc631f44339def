// Stand-in for the AMap SDK's BitmapDescriptor: a marker icon.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
