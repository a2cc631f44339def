/*
 * Callbacks through which a presenter returns map results to its screen: a driving route with its
 * marker, a reverse-geocoded address, the user's location, a nearby-search point and a new order's
 * id.
 */
package cn.seldenor.taxi.presenter.view

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.route.DriveRouteResult

interface TaxiView {
    fun onDriveRouteSearched(driveRouteResult: DriveRouteResult, errorCode: Int, mMarker: Marker)
    fun callTaxiSuccess(order_id: Int)
    fun onRegeocodeSearched(result: RegeocodeResult, resultCode: Int)
    fun getUserLocation(mLocation: AMapLocation)
    fun setNearbyQuery(latLng: LatLng)
}
