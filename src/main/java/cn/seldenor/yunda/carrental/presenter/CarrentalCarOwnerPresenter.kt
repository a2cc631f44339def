/*
 * Runs the car owner screen: it gets a device location, hands the fix to the fragment, then asks
 * CarRentalModel for index data at that point and passes the returned devices on. Control flows
 * from initLocationClient to startLocation to NewEnergyLocationListener and then to
 * getParkingCarData, so initLocationClient must run first. The location client is held in
 * mGDLocationUtil until the next initLocationClient call or detach destroys it. updateCarState
 * sends a car state change on its own path, and getRotateAnimation builds a spinning animation for
 * the fragment to use.
 */
package cn.seldenor.yunda.carrental.presenter

import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.IndexBean
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalCarOwnerFragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.route.RouteSearch

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.GDLocationUtil
import vellanix.ezcx.net.apublic.utils.LUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.widget.WalkRouteOverlay

import rx.Observer

class CarrentalCarOwnerPresenter : BasePresenter<CarrentalCarOwnerFragment>() {
    private var mGDLocationUtil: GDLocationUtil? = null
    private var mWalkRouteOverlay: WalkRouteOverlay? = null
    private var mRouteSearch: RouteSearch? = null

    fun initLocationClient() {
        // Uses the application context so the location client does not hold on to the activity.
        // Throws if the fragment is not attached, because activity is null then. A client from an
        // earlier call is destroyed first.
        mGDLocationUtil?.destroy()
        mGDLocationUtil = GDLocationUtil(mView.activity!!.applicationContext)
        mGDLocationUtil!!.setLocationListener(NewEnergyLocationListener())
        mGDLocationUtil!!.setLocationOptions(0, true, false)
    }

    /**
     * Does nothing until initLocationClient has created the client, because of the safe call; each
     * fix then arrives at NewEnergyLocationListener.
     */
    fun startLocation() {
        mGDLocationUtil?.startLocation()
    }

    private inner class NewEnergyLocationListener : AMapLocationListener {

        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            // Only a non-null location with errorCode 0 counts as a success; the other branches
            // report onError to the view.
            if (aMapLocation != null && mView != null) {
                if (aMapLocation.errorCode == 0) {//可在其中解析amapLocation获取相应内容。
                    mView.onLocationChangedSuccess(aMapLocation.latitude, aMapLocation.longitude, aMapLocation.city
                            , aMapLocation.cityCode, aMapLocation.address)
                    LUtil.e(aMapLocation.toString())
                    // Every successful fix starts another index request, so repeated fixes send
                    // repeated requests; each subscription is added to compositeSubscription.
                    getParkingCarData(aMapLocation.latitude, aMapLocation.longitude)
                } else {
                    //定位失败
                    mView.onError()
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.errorCode + ", errInfo:"
                            + aMapLocation.errorInfo)
                }
            } else {
                mView.onError()
            }
        }
    }

    fun getParkingCarData(lat: Double, lng: Double) {
        // uid and token are read with defaults 0 and "" and cast with as, so a stored value of
        // another type throws ClassCastException here.
        compositeSubscription.add(CarRentalModel.getInstance()
                .getIndexData(SPUtils.get(mView.activity!!.applicationContext, "uid", 0) as Int,
                        SPUtils.get(mView.activity!!.applicationContext, "token", "") as String,
                        lat, lng)
                .compose(SchedulerMapTransformer<IndexBean>(mView.activity!!.applicationContext))
                .subscribe(object : Observer<IndexBean> {
                    override fun onNext(info: IndexBean) {
                        // A status other than 200 delivers no devices, yet onCompleted still calls
                        // onSucceed on the view.
                        if (info.status == 200) {
                            mView.onGetCarDataSuccess(info.data.devices)
                        }

                    }

                    override fun onCompleted() {
                        mView.onSucceed()
                    }

                    override fun onError(e: Throwable) {
                        mView.onError()
                        e.printStackTrace()
                    }
                }))
    }

    /**
     * 旋转动画
     */
    fun getRotateAnimation(): Animation {
        // The pivot is 0.5 of the view's own width and height, its centre; with a linear
        // interpolator over 1000 ms it has turned 180 degrees at 500 ms.
        val rotate_iv_drawable = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotate_iv_drawable.duration = 1000
        rotate_iv_drawable.interpolator = LinearInterpolator()
        // RESTART jumps from 360 back to 0, the same orientation, so the infinite repeat looks
        // like one unbroken spin.
        rotate_iv_drawable.repeatMode = Animation.RESTART
        rotate_iv_drawable.repeatCount = Animation.INFINITE//设置重复次数
        return rotate_iv_drawable
    }

    override fun detach() {
        // Destroys the location client before the base detach runs.
        mGDLocationUtil?.destroy()
        super.detach()
    }

    fun updateCarState(carId: Int, state: Int) {
        // The loading state is shown before the request and ends through onSucceed or onError.
        mView.showLoading()
        val param = UpdateCarStateParam()
        param.uid = SPUtils.get(mView.activity, "uid", 0) as Int
        param.token = SPUtils.get(mView.activity, "token", "") as String
        param.car_id = carId
        param.state = state
        observerListener(CarRentalModel.getInstance().updateCarState(param), mView.activity, object : Observer<BaseBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: BaseBean) {
                if (t.status == 200) {
                    // Passes back the state that was requested, not a value read from the
                    // response.
                    mView.updateCarStateSuccess(state)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

        })

    }
}
