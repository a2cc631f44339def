/*
 * Presenter for a taxi home map screen. It starts location updates and forwards each fix to
 * TaxiView, draws a fixed circle, a pulsing circle and a marker at a chosen position, runs reverse
 * geocoding and drive route searches whose results go back to the view, and submits a call-taxi
 * request. initGeocoderSearch must run before asynLocation or searchRouteResult, and
 * addMarkerInScreenCenter must run before a drive route result arrives, because that callback
 * reads mMarker. The timer thread running the circle animation writes start and init_circle, which
 * addMarkerInScreenCenter and Scalecircle also reset; detach stops that thread and the location
 * client.
 */
package cn.seldenor.taxi.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

import cn.seldenor.taxi.R
import cn.seldenor.taxi.listener.TaxiDriveRouteSearchListener
import cn.seldenor.taxi.model.TaxiModel
import cn.seldenor.taxi.model.bean.CallTaxiBean
import cn.seldenor.taxi.presenter.view.TaxiView
import cn.seldenor.taxi.ui.fragment.TaxiFragment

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

import java.util.Timer
import java.util.TimerTask

import vellanix.ezcx.net.apublic.base.BaseApplication
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.GDLocationUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class TaxiHomePrensenter(var view: TaxiView, var context: Context) : BasePresenter<TaxiFragment>() {

    /**
     * Shown while a callTaxi request is in flight and closed in onCompleted or onError.
     */
    var progressDialogs: ProgressDialogs = ProgressDialogs(context)

    /**
     * Assigned only in initGeocoderSearch; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGeocoderSearch: GeocodeSearch

    private lateinit var mRouteSearch: RouteSearch

    var mStartLatLng: LatLng? = null

    /**
     * Assigned in addMarkerInScreenCenter and passed to the view with every drive route result.
     */
    lateinit var mMarker: Marker                                          //定位雷达小图标

    lateinit var scalingCircle: Circle                                    //可变色圆形
    lateinit var fixedCircle: Circle                                      //恒定圆形
    /**
     * Counts animation ticks: each circleTask run adds one, and addMarkerInScreenCenter resets it
     * to 0.
     */
    var init_circle = 0
    /**
     * Reference time for the animation, set by Scalecircle and moved forward by circleTask when a
     * cycle ends.
     */
    var start: Long = 0
    var interpolator = LinearInterpolator()

    /**
     * Stays 0 until the first layout pass has recorded the map size, then becomes 1 so later
     * passes change nothing.
     */
    var draw = 0
    var mMapWidth: Int = 0
    var mMapHeight: Int = 0
    /**
     * When true the layout listener removes itself after the first measurement; when false it
     * stays attached but does nothing because draw is already 1.
     */
    var hasSelectedEnd = true

    var mTimerTask: circleTask? = null
    var mTimer: Timer? = null
    private var mGDLocationUtil: GDLocationUtil? = null

    private var center_width: Int = 0
    private var center_height: Int = 0

    /**
     * Runs on the Timer thread and grows one circle from its starting radius according to the time
     * elapsed since start.
     */
    inner class circleTask(private val circle: Circle, rate: Long) : TimerTask() { //迭代圆形
        private var duration: Long = 1000
        /**
         * The base radius is captured once, so each tick scales from it instead of compounding on
         * the previous tick's radius.
         */
        private val radius = circle.radius

        init {

            // A rate of zero or less keeps the default duration of 1000 ms.
            if (rate > 0) {
                this.duration = rate
            }
        }

        override fun run() {

            // Everything is caught because a TimerTask that throws ends the Timer's thread and
            // stops the animation.
            try {
                ++init_circle

                // With duration 1000 and 500 ms elapsed, t is 0.5, the linear interpolator gives
                // 0.5, and a 30 m radius becomes 45 m.
                val t = (SystemClock.uptimeMillis() - start).toFloat() / duration
                val s = interpolator.getInterpolation(t)

                circle.radius = radius * (1 + s)

                // At t just over 2 the radius has reached about three times its base (about 90 m
                // from 30 m); start is reset, so the next tick returns to the base radius.
                if (t > 2) {
                    start = SystemClock.uptimeMillis()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Destroying the old client prevents two clients from sending fixes to the view at once.
     */
    fun startLocation() {
        // The client of an earlier call is destroyed first, and detach destroys the last one.
        mGDLocationUtil?.destroy()
        mGDLocationUtil = GDLocationUtil(BaseApplication.context)
        mGDLocationUtil!!.setLocationListener(GlobalLocationListener())//设置监听回调
        mGDLocationUtil!!.setLocationOptions(0, true, false)
        mGDLocationUtil!!.startLocation()//启动定位
    }

    /**
     * Uses the application context, so the search objects do not hold on to the fragment's
     * context.
     */
    fun initGeocoderSearch() {
        initGeocoderSearch(BaseApplication.context)
    }

    /**
     * Sends reverse geocode results to the view; forward geocode results are ignored.
     */
    private val listener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
            view.onRegeocodeSearched(result, rCode)
        }

        override fun onGeocodeSearched(geocodeResult: GeocodeResult, resultCode: Int) {}
    }
    private fun initGeocoderSearch(context: Context) {
        mGeocoderSearch = GeocodeSearch(context)
        mGeocoderSearch.setOnGeocodeSearchListener(listener)
        mRouteSearch = RouteSearch(context)
        //路线搜索
        mRouteSearch.setRouteSearchListener(object : TaxiDriveRouteSearchListener() {
            override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, rCode: Int) {
                // If addMarkerInScreenCenter has not yet run, reading mMarker here throws.
                view.onDriveRouteSearched(driveRouteResult, rCode, mMarker)
            }
        })
    }

    /**
     * 获取地图控件宽高
     */
    fun setOnGlobalLayoutListener(mapview: TextureMapView) {
        // Global layout callbacks fire on every layout pass; the draw flag keeps only the first
        // measured size.
        mapview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (draw == 0) {
                    mMapWidth = mapview.measuredWidth
                    mMapHeight = mapview.measuredHeight
                    if (hasSelectedEnd) {
                        mapview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    draw = 1
                }
            }
        })
    }

    inner class GlobalLocationListener : AMapLocationListener {       //设置定位监听回调
        override fun onLocationChanged(mLocation: AMapLocation?) {
            view.getUserLocation(mLocation)
        }
    }

    /**
     * Centres the camera on latLng at two levels below the maximum zoom, then redraws the circles
     * and the marker.
     */
    fun addMarkerInScreenCenter(latLng: LatLng, aMap: AMap) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel - 2f))                 //缩放比例
        // Clearing removes the previous circles and marker, so repeated calls do not stack
        // overlays.
        aMap.clear()
        //绘制一个圆形
        fixedCircle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.argb(100, 255, 218, 185))
                .radius(30.0) //密集恒圆
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(5f))

        scalingCircle = aMap.addCircle(CircleOptions().center(latLng).fillColor(Color.argb(70, 255, 218, 185))
                .radius(30.0)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(0f))

        init_circle = 0
        initCircle(latLng)
        // The view's nearby query is started for the same point the circles mark.
        view.setNearbyQuery(latLng)
        //小图标
        val markerOption = MarkerOptions()
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.context.resources, R.mipmap.route_staring_point)))
                .title("").anchor(0.5f, 0.5f)
        mMarker = aMap.addMarker(markerOption)
        //小图标定位在地图中心
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2)
        center_width = mMapWidth / 2
        center_height = mMapHeight / 2
        mMarker.showInfoWindow()

    }

    /**
     * Expects both circles to exist already, as addMarkerInScreenCenter creates them.
     */
    fun initCircle(latLng: LatLng) {           //重置圆形位置与半径
        fixedCircle.center = latLng
        fixedCircle.radius = 30.0                //绘制的圆形的初始范围
        scalingCircle.center = latLng
        scalingCircle.radius = 30.0
        Scalecircle(scalingCircle)
    }

    private fun Scalecircle(circle: Circle) {   //启动圆形缩放动画
        // Cancel the previous task and its Timer so only one task and one thread scale the circle.
        if (mTimerTask != null) {
            mTimerTask?.cancel()
        }
        mTimer?.cancel()
        // Resetting start makes the new animation begin at t = 0, that is at the 30 m base radius.
        start = SystemClock.uptimeMillis()
        mTimerTask = circleTask(circle, 1000)
        mTimer = Timer()
        // The first tick runs at once and later ticks every 30 ms.
        mTimer!!.schedule(mTimerTask, 0, 30)
    }

    /**
     * Reverse geocodes latLng with 200 as the query radius; the result reaches the view through
     * listener.
     */
    fun asynLocation(latLng: LatLng) {
        val mPubLatLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
        val query = RegeocodeQuery(mPubLatLonPoint, 200f,
                GeocodeSearch.AMAP)
        mGeocoderSearch.getFromLocationAsyn(query)
    }

    /**
     * 查询路线,默认驾驶
     *
     */
    fun searchRouteResult(mStartLatLng: LatLng?, mEndLatLng: LatLng?) {
        // A null start or end point throws NullPointerException here, before any query is sent.
        val mStartPoint = LatLonPoint(mStartLatLng!!.latitude, mStartLatLng.longitude)
        val mEndPoint = LatLonPoint(mEndLatLng!!.latitude, mEndLatLng.longitude)
        val fromAndTo = RouteSearch.FromAndTo(
                mStartPoint, mEndPoint)
        val query = RouteSearch.DriveRouteQuery(fromAndTo,
                0, null,
                null, "")// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The result comes back through the TaxiDriveRouteSearchListener set in
        // initGeocoderSearch.
        mRouteSearch.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
    }

    /**
     * 立即叫车
     */
    fun callTaxi(is_appointment: Int, start_time: Long, origin_lon: String, origin_lat: String, origin_address: String, destination_lon: String, destination_lat: String, destination_address: String, city_code: String, is_change: Int, change_name: String, change_mobile: String, offer_distance: String, offer_duration: String, adcode: String) {
        val map = hashMapOf<String, Any?>()
        // uid and token come from shared preferences, falling back to 0 and an empty string when
        // they are missing.
        map["uid"] = SPUtils.get(context, "uid", 0)
        map["token"] = SPUtils.get(context, "token", "")
        map["is_appointment"] = is_appointment
        map["start_time"] = start_time
        map["origin_lon"] = origin_lon
        map["origin_lat"] = origin_lat
        map["origin_address"] = origin_address
        map["destination_lon"] = destination_lon
        map["destination_lat"] = destination_lat
        map["destination_address"] = destination_address
        map["city_code"] = city_code
        map["is_change"] = is_change
        // The name and mobile of the other rider are sent only when is_change is 1; any other
        // value leaves them out of the request.
        if (is_change == 1) {
            map["change_name"] = change_name
            map["change_mobile"] = change_mobile
        }
        map["offer_distance"] = offer_distance
        map["offer_duration"] = offer_duration
        map["platform"] = "android"
        map["adcode"] = adcode

        // The dialog opens before the request starts, and only onCompleted or onError closes it.
        progressDialogs.showDialog()
        observerListener(TaxiModel.getInstance().carTaxi(map), context, object : Observer<CallTaxiBean> {
            override fun onCompleted() { progressDialogs.closeDialog() }
            override fun onError(e: Throwable?) { progressDialogs.closeDialog(); ToastSingleUtil.showLong(context, "网络错误") }
            override fun onNext(t: CallTaxiBean?) {
                // Only a status of 200 reports the order to the view; any other shows a failure
                // toast. A null response throws here.
                if (t!!.status == 200) { view.callTaxiSuccess(t.data.order_id)} else { ToastSingleUtil.showLong(context, "叫车失败") }
            }
        })
    }

    override fun detach() {
        // Cancelling the Timer ends its thread, so no tick resizes a circle after the screen is
        // gone.
        mTimer?.cancel()
        mGDLocationUtil?.destroy()
        super.detach()
    }
}
