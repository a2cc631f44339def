/*
 * Loads one rental order's details and cancels an order for the order-detail screen. Both methods
 * build a request map from the stored uid and token plus the order id, show loading, then pass the
 * model's observable, the view and an observer to observerListener. A status 200 response goes to
 * the matching view method, onCompleted calls onSucceed, and onError calls the view's onError.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean
import cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class OrderDetailPresenter : BasePresenter<OrderDeatilActivity>() {
    fun getOrderDetail(order_id: Int) {
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        map["order_id"] = order_id
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().getOrderDetail(map), mView, object : Observer<OrderDetailBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: OrderDetailBean?) {
                // A response with any other status reaches the view only through onSucceed from
                // onCompleted, so the shown details stay unchanged.
                if (t!!.status == 200) {
                    mView.getOrderDetail(t.data)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

        })
    }

    fun cancelOrder(order_id: Int) {
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        map["order_id"] = order_id
        // Cancellation always sends the same fixed reason text as both flag and description, so
        // the user picks no reason here.
        map["flag"] = "暂时不想用车"
        map["description"] = "暂时不想用车"
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().cancelOrder(map), mView, object : Observer<BaseBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: BaseBean?) {
                if (t!!.status == 200) {
                    mView.cancelSuccess()
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }


        })

    }
}
