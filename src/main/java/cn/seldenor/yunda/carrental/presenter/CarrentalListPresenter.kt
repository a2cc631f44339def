/*
 * Supports the car list screen: it starts a location fix and passes every location to the
 * activity, and it fetches a page of cars that match the given filters. startLocation creates,
 * configures and starts a client in one call. detach destroys the last client.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CarListBean
import cn.seldenor.yunda.carrental.ui.activity.CarrentalListAty

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

import vellanix.ezcx.net.apublic.base.BaseApplication
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.GDLocationUtil
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class CarrentalListPresenter : BasePresenter<CarrentalListAty>() {
    private var mGDLocationUtil: GDLocationUtil? = null

    fun startLocation() {
        // Builds a new location client on every call. The one of an earlier call is destroyed
        // first, and detach destroys the last one.
        mGDLocationUtil?.destroy()
        mGDLocationUtil = GDLocationUtil(BaseApplication.context)
        mGDLocationUtil!!.setLocationListener(GlobalLocationListener())
        mGDLocationUtil!!.setLocationOptions(0, true, false)
        mGDLocationUtil!!.startLocation()
    }

    fun getCarList(lng: Double, lat: Double, city: String, car_model: String, area: String, start_price: String, end_price: String, start_time: String, end_time: String, page: Int, soft: Int) {
        // The filter values go into the map unchanged, with uid and token read from SPUtils; note
        // that lng comes before lat in the parameter list.
        val map = HashMap<String, Any>()
        map["lng"] = lng
        map["lat"] = lat
        map["city"] = city
        map["car_model"] = car_model
        map["area"] = area
        map["start_price"] = start_price
        map["end_price"] = end_price
        map["start_time"] = start_time
        map["end_time"] = end_time
        map["page"] = page
        // The key is "soft" and carries the soft argument as given.
        map["soft"] = soft
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().getCarList(map), mView, object : Observer<CarListBean> {
            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: CarListBean?) {
                // Data is passed on without checking status, unlike the other presenters here, and
                // a null result fails at the !! assertion.
                mView.getCarListData(t!!.data)
            }

        })
    }

    inner class GlobalLocationListener : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            // Every callback goes to the view without checking errorCode, so the view must tell
            // failed fixes from good ones.
            mView.getStartLocation(aMapLocation!!)
        }

    }

    override fun detach() {
        mGDLocationUtil?.destroy()
        super.detach()
    }
}
