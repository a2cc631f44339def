/*
 * Starts a rental of one device over a chosen date range and passes the server's rental data to
 * SelectDateAty.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.RentBean
import cn.seldenor.yunda.carrental.ui.activity.SelectDateAty

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class SelectDatePresenter : BasePresenter<SelectDateAty>() {
    fun startRent(device_id: String, start_date: String, end_date: String){
        // The request carries the stored uid, token and city code, with defaults of 0 and empty
        // strings when nothing is stored, plus the device id and date strings exactly as given.
        val map = HashMap<String, Any>()
        map["uid"]=SPUtils.get(mView,"uid",0)
        map["token"]=SPUtils.get(mView,"token","")
        map["device_id"]=device_id
        map["start_date"]=start_date
        map["end_date"]=end_date
        map["city_code"]=SPUtils.get(mView,"citycode","")
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().startRent(map), mView, object : Observer<RentBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onNext(t: RentBean?) {
                // A non-200 response calls no view method except onSucceed from onCompleted.
                if (t!!.status==200){
                    mView.startRent(t.data)
                }
            }

        })
    }
}
