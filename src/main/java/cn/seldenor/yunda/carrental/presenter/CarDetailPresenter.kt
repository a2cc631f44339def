/*
 * Backs CarDetailActivity with two independent requests: one loads the details of a rentable car
 * for a device and page, and the other loads the signed-in user's profile. Each request shows
 * loading first and ends with onSucceed or onError. The data callbacks fire only when the reply
 * status is 200.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean
import cn.seldenor.yunda.carrental.ui.activity.CarDetailActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.api.ApiModel
import vellanix.ezcx.net.apublic.model.entity.UserEntry
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class CarDetailPresenter : BasePresenter<CarDetailActivity>() {
    /**
     * 获取可租车辆详情
     */
    fun getCarDetails(device_id: String, page: Int) {
        // The request is built as an untyped map, so the key names must match what the server
        // expects.
        val map = HashMap<String, Any>()
        map["device_id"] = device_id
        map["page"] = page
        // The uid and token are read from SPUtils on every call. If none are stored, the defaults
        // 0 and "" go out unchanged.
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().getCarDetails(map), mView, object : Observer<CarDetailBean> {
            override fun onCompleted() {
                mView.onSucceed();
            }

            override fun onNext(t: CarDetailBean) {
                if (t.status == 200) {
                    mView.getCarDetails(t.data)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError();
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getPersonalinformation() {
        mView.showLoading()
        // The credentials are read through applicationContext rather than the activity, and are
        // cast to Int and String before being passed as plain arguments.
        observerListener(ApiModel.getInstance().getpersonalinformation((SPUtils.get(mView.applicationContext, "uid", 0) as Int), SPUtils.get(mView.applicationContext, "token", "") as String),
                mView, object : Observer<UserEntry> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable) {
                mView.onError()
                // The stack trace is printed only after the view has been told about the error.
                e.printStackTrace()
            }

            override fun onNext(userEntry: UserEntry) {
                if (userEntry.status == 200) {
                    mView.onGetpersonalinformationSuccess(userEntry.data)
                }
            }

        })
    }

}
