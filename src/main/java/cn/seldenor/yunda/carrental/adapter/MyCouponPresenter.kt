/*
 * Fetches the signed-in user's coupons for a given price and hands them to MyCouponAty. The uid
 * and token are read from SPUtils on every call; if none are stored, the defaults 0 and "" are
 * sent. Under the Rx Observer contract, getMyCoupon receives the data first and onSucceed follows;
 * on failure only onError runs.
 */
package cn.seldenor.yunda.carrental.adapter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CouponBean
import cn.seldenor.yunda.carrental.ui.activity.MyCouponAty
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class MyCouponPresenter : BasePresenter<MyCouponAty>() {
    // 获取我的优惠券
    fun getMyCoupon(price: Double, by_no: Int) {
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        map["price"] = price
        // count and service_type are the same fixed values on every call, so only price and by_no
        // vary with the caller.
        map["count"] = 10
        map["by_no"] = by_no
        map["service_type"] = 15
        observerListener(CarRentalModel.getInstance().getMyCoupon(map), mView, object : Observer<CouponBean> {
            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: CouponBean?) {
                mView.getMyCoupon(t!!.data)
            }
        })
    }
}
