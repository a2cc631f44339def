/*
 * Backs a car-hailing home map screen: it tracks the device position, reverse-geocodes and plans
 * driving routes, draws a pickup marker with a pulsing circle, and sends price and order requests.
 * Location fixes, geocode results and route results arrive on listeners and are passed straight to
 * the SpecializeView; price and order replies come back through observerListener and reach the
 * view only on status 200. initGeocoderSearch must run before asynLocation or searchRouteResult,
 * and setOnGlobalLayoutListener should have measured the map before addMarkerInScreenCenter places
 * the marker. The Timer that animates the circle and the location client live until detach
 * releases them.
 */
package vellanix.ezcx.net.specializecar.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

import cn.seldenor.taxi.listener.DriveRouteSearchListener

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RouteSearch

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import vellanix.ezcx.net.apublic.base.BaseApplication
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.CallCarBean
import vellanix.ezcx.net.apublic.utils.GDLocationUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs
import vellanix.ezcx.net.specializecar.R
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.bean.GetPriceBean
import vellanix.ezcx.net.specializecar.presenter.view.SpecializeView
import vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment

import rx.Observer

class SpecializeHomePresenter(view: SpecializeView, context: Context) : BasePresenter<SpecializecarFragment>() {
    var context: Context = context
    var progressDialogs: ProgressDialogs = ProgressDialogs(context)
    var view = view
    lateinit var mMarker: Marker
    lateinit var mGeocoderSearch: GeocodeSearch
    /**
     * Reset to 0 whenever the marker is re-placed and incremented on each animation tick.
     */
    var init_circle = 0
    /**
     * Written both by the main thread in Scalecircle and by the timer thread in circleTask.run,
     * hence volatile.
     */
    @Volatile var start = 0L
    var interpolator = LinearInterpolator()
    /**
     * 0 until the first global layout has recorded the map size, then 1.
     */
    var draw = 0
    var mMapWidth = 0
    var mMapHeight = 0
    /**
     * When false, the layout listener stays attached, but draw is already 1, so later layouts
     * change nothing.
     */
    var hasSelectedEnd = true
    lateinit var fixedCircle: Circle
    private lateinit var mRouteSearch: RouteSearch
    lateinit var scalingCircle: Circle
    var mTimerTask: circleTask? = null
    var mTimer: Timer? = null
    private var mGDLocationUtil: GDLocationUtil? = null
    private var center_width: Int = 0
    private var center_height: Int = 0
    var mStartLatLng: LatLng? = null

    fun startLocation() {
        // The client of an earlier call is destroyed first, and detach destroys the last one.
        mGDLocationUtil?.destroy()
        mGDLocationUtil = GDLocationUtil(BaseApplication.context)
        mGDLocationUtil!!.setLocationListener(GlobalLocationListener())
        mGDLocationUtil!!.setLocationOptions(0, true, false)
        mGDLocationUtil!!.startLocation()
    }

    inner class GlobalLocationListener : AMapLocationListener {
        override fun onLocationChanged(mLocation: AMapLocation?) {
            view.getUserLocation(mLocation)
        }
    }

    private val listener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onGeocodeSearched(geocodeResult: GeocodeResult, resultCode: Int) {

        }

        override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
            view.onRegeocodeSearched(result, resultCode)

        }
    }

    private fun initGeocoderSearch(context: Context) {
        mGeocoderSearch = GeocodeSearch(context)
        mGeocoderSearch.setOnGeocodeSearchListener(listener)
        mRouteSearch = RouteSearch(context)
        mRouteSearch.setRouteSearchListener(object : DriveRouteSearchListener() {
            override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, errorCode: Int) {
                // The route result is delivered together with mMarker, a lateinit field, so
                // addMarkerInScreenCenter must have run before any route result arrives.
                view.onDriveRouteSearched(driveRouteResult, errorCode, mMarker)

            }
        })
    }

    fun initGeocoderSearch() {
        initGeocoderSearch(BaseApplication.context)
    }

    fun setOnGlobalLayoutListener(mapview: TextureMapView) {
        mapview.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Only the first layout pass is recorded; for example, a map measured at 1080x1920
                // stores those sizes, which later give the marker centre 540,960.
                if (draw == 0) {
                    mMapWidth = mapview.getMeasuredWidth()
                    mMapHeight = mapview.getMeasuredHeight()
                    if (hasSelectedEnd) {
                        mapview.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                    draw = 1
                }
            }

        })
    }


    fun addMarkerInScreenCenter(latLng: LatLng, aMap: AMap) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        // Zooms to two levels below the map's maximum, so the pickup area is shown close up.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel - 2))
        // clear() removes every circle and marker, so both circles and the marker are recreated
        // afterwards. The circles must exist before initCircle, which uses both circles.
        aMap.clear()
        // Both circles start with a 30 m radius; the fixed one has a 5 px outline, while the
        // scaling one has no outline and a lighter fill so it reads as a pulse.
        fixedCircle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.argb(100, 255, 218, 185)).radius(30.0).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5f))
        scalingCircle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.argb(70, 255, 218, 185)).radius(30.0).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0f))
        init_circle = 0
        initCircle(latLng)
        view.setNearbyQuery(latLng)
        val markerOption = MarkerOptions()
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(BaseApplication.context.getResources(),R.mipmap.route_staring_point)))
                .title("")
                .anchor(0.5f, 0.5f)

        mMarker = aMap.addMarker(markerOption)
        // The marker is pinned to the screen centre in pixels, not to latLng; if no layout has
        // been measured yet, both sizes are 0 and it sits at the top-left corner.
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2)
        center_width =mMapWidth / 2
        center_height = mMapHeight / 2
        mMarker.showInfoWindow()
    }

    //初始圆圈
    fun initCircle(latLng: LatLng) {
        // Resets both circles to the new centre and the 30 m base radius before the pulse
        // restarts.
        fixedCircle.setCenter(latLng)
        fixedCircle.setRadius(30.0)

        scalingCircle.setCenter(latLng)
        scalingCircle.setRadius(30.0)
        Scalecircle(scalingCircle)
    }

    private fun Scalecircle(circle: Circle) {
        // Any running pulse is cancelled, so only one task ever resizes the circle.
        if (mTimerTask != null) {
            if (mTimerTask != null) {
                mTimerTask!!.cancel()
            }
        }
        // The previous Timer is cancelled too, so its thread ends instead of idling.
        mTimer?.cancel()
        // Taking start here makes the new pulse begin from the base radius.
        start = SystemClock.uptimeMillis()
        mTimerTask = circleTask(circle, 1000L)
        mTimer = Timer()
        // Runs immediately and then every 30 ms on the Timer's own thread, not on the main thread.
        mTimer!!.schedule(mTimerTask, 0, 30)
    }


    inner class circleTask(circle: Circle, rate: Long) : TimerTask() {

        private val circle: Circle = circle
        private var duration = 1000.toLong()
        /**
         * Captured once at construction, so growth is always measured from the 30 m base rather
         * than compounding on the enlarged radius.
         */
        private val radius: Double = circle.getRadius()


        init {
            // A rate of zero or less keeps the one-second default.
            if (rate > 0) {
                duration = rate
            }
        }

        override fun run() {
            try {
                // This value is overwritten at once by the elapsed fraction below.
                var input = 1f
                init_circle++
                input = (SystemClock.uptimeMillis() - start) / duration.toFloat()
                // With the linear interpolator the scale equals input, so 500 ms into a 1000 ms
                // duration gives 0.5 and a radius of 30 * 1.5 = 45 m.
                val scale = interpolator.getInterpolation(input).toDouble()
                val newRadius = (radius * (1 + scale))
                try {
                    circle.setRadius(newRadius)
                    // The radius keeps growing until input passes 2, that is about 90 m after two
                    // seconds; resetting start then snaps it back to 30 m on the next tick.
                    if (input > 2) {
                        start = SystemClock.uptimeMillis()
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()

                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

    }

    fun asynLocation(latLng: LatLng) {
        val latLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
        // Looks up the address within 200 m of the point, in AMap coordinates; the answer reaches
        // the view through the listener's onRegeocodeSearched.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        mGeocoderSearch.getFromLocationAsyn(query)


    }

    fun searchRouteResult(mStartLatLng: LatLng?,mEndLatLng: LatLng?) {
        // Both points must be non-null, or the !! throws before any query is sent.
        val mStartPoint = LatLonPoint(mStartLatLng!!.latitude, mStartLatLng.longitude)
        val mEndPoint = LatLonPoint(mEndLatLng!!.latitude, mEndLatLng.longitude)
        val fromAndTo = RouteSearch.FromAndTo(
                mStartPoint, mEndPoint)
        val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The result is delivered asynchronously to the DriveRouteSearchListener set in
        // initGeocoderSearch.
        mRouteSearch.calculateDriveRouteAsyn(query)
    }


    fun getSpecialzeCarPrice(startCityCode: String, is_appointment: Int,callCarTime:Long,distance: Float,duration:Long,carType:Int,adCode:String) {

        val map = HashMap<String, Any>()
        map.put("origin_citycode",startCityCode)
        map.put("is_appointment",is_appointment)
        // A callCarTime of 0 means "now" and is replaced by the current epoch time in seconds,
        // e.g. 1,700,000,000,123 ms becomes 1,700,000,000; any other value is sent unchanged.
        if(callCarTime==0L) {
            map.put("start_time",System.currentTimeMillis() / 1000)
        }else{
            map.put("start_time",callCarTime)

        }
        map.put("offer_distance",distance)
        map.put("offer_duration",duration)
        map.put("car_type",carType)
        map.put("adcode",adCode)
        observerListener(SpecializeModel.getInstance().getSpecialzeCarPrice(map), context, object : Observer<GetPriceBean> {
            override fun onNext( t: GetPriceBean?) {
                // A null body and any status other than 200 are both treated as failure and shown
                // only as a toast.
                if (t != null&&t.status==200) {

                    view.getSpecialzeCarPrice(t)

                } else {
                    ToastSingleUtil.showShort(context, "获取价格失败")

                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                ToastSingleUtil.showShort(context, "网络错误")
            }
        })
    }


    fun callCar(startLon:String,startLat:String,startAddress:String,endLon:String,endLat:String,endAddress:String,startCityCode:String,carType:Int,is_change:Int,name:String,phone_number:String,is_appointment:Int,callCarTime:Long,distance: Float,duration:Long,price:String,is_back:Int,adCode:String) {

        val map = HashMap<String, Any>()
        // The user id and token are read from stored preferences, with 0 and an empty string as
        // the fallbacks when nothing is stored.
        map.put("uid", SPUtils.get(context, "uid",0))
        map.put("token", SPUtils.get(context, "token",""))
        map.put("is_appointment",is_appointment)
        // Same rule as the price request: 0 means the current time in seconds.
        if(callCarTime==0L) {
            map.put("start_time",System.currentTimeMillis() / 1000)
        }else{
            map.put("start_time",callCarTime)

        }
        map.put("origin_lon",startLon)
        map.put("origin_lat",startLat)
        map.put("origin_address",startAddress)
        map.put("destination_lon",endLon)
        map.put("destination_lat",endLat)

        map.put("destination_address",endAddress)
        map.put("city_code",startCityCode)
        map.put("is_change",is_change)
        // The passenger name and phone are sent only when is_change is 1; otherwise both arguments
        // are ignored.
        if(is_change==1){
            map.put("change_name",name)
            map.put("change_mobile",phone_number)

        }
        map.put("car_type",carType)
        map.put("offer_distance",distance)
        map.put("offer_duration",duration)
        map.put("platform","android")
        map.put("offer_price",price)
        map.put("is_back",is_back)
        map.put("adcode",adCode)
        observerListener(SpecializeModel.getInstance().callCar(map), context, object : Observer<CallCarBean> {
            override fun onError(e: Throwable) {

                ToastSingleUtil.showShort(context, "网络错误")
            }

            override fun onCompleted() {

            }

            override fun onNext( t: CallCarBean?) {
                // A null response throws here. Statuses other than 200 produce no callback to the
                // view, only a failure toast.
                when (t!!.status) {
                    200 -> {
                        view.callCarSuccess(t.data.order_id)
                    }
                    else -> ToastSingleUtil.showShort(context, "叫车失败")

                }

            }
        })
    }

    override fun detach() {
        // The Timer must be cancelled here, because its thread would otherwise keep resizing the
        // circle after the screen is gone; the location client is destroyed before the base class
        // detaches.
        mTimer?.cancel()
        mGDLocationUtil?.destroy()
        super.detach()
    }
}
