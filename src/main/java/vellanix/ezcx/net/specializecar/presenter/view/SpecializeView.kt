/*
 * Callbacks a booking screen receives: AMap drive-route, reverse-geocode and location results, a
 * point for a nearby search, a fare quote and the id of a placed order.
 */
package vellanix.ezcx.net.specializecar.presenter.view

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.route.DriveRouteResult

import vellanix.ezcx.net.specializecar.bean.GetPriceBean

interface SpecializeView {
    fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, errorCode: Int, mMarker: Marker?)
    fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int)
    fun setNearbyQuery(latLng: LatLng)
    fun getUserLocation(mLocation: AMapLocation)
    fun getSpecialzeCarPrice(specializecarPriceBean: GetPriceBean)
    /**
     * order_id is a non-nullable Int, so a success callback always carries an id.
     */
    fun callCarSuccess(order_id: Int)
}
