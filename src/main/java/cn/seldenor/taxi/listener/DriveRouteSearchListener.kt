/*
 * Gives route-search listeners a base whose bus, ride and walk callbacks do nothing. A subclass
 * must still implement the driving-route callback of RouteSearch.OnRouteSearchListener, which
 * stays abstract here.
 */
package cn.seldenor.taxi.listener

import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult

/*
    描述：只需处理驾车路线结果的路径搜索监听，其余回调留空
*/
abstract class DriveRouteSearchListener : RouteSearch.OnRouteSearchListener {
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

}
