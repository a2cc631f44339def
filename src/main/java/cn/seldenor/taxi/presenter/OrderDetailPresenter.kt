/*
 * Fetches one order's price detail for OrderDetailActivity. It shows loading, sends the uid,
 * token, order id and coupon id through TaxiModel.getOrderDetail, and hands data to the view only
 * when status is 200. Completion always ends in onSucceed, whatever the status was.
 */
package cn.seldenor.taxi.presenter

import cn.seldenor.taxi.model.TaxiModel
import cn.seldenor.taxi.model.bean.OrderDetailBean
import cn.seldenor.taxi.ui.activity.OrderDetailActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class OrderDetailPresenter : BasePresenter<OrderDetailActivity>() {

    /**
     * 获取订单详情
     * */
    fun getOrderDetail(order_id: Int, couponsId: Int) {
        mView.showLoading()
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        map["order_id"] = order_id
        // The parameter couponsId is sent under the key coupon_id.
        map["coupon_id"] = couponsId
        compositeSubscription.add(TaxiModel.getInstance().getOrderDetail(map)
                .compose(SchedulerMapTransformer(mView))
                .subscribe(object : Observer<OrderDetailBean> {
                    override fun onNext(t: OrderDetailBean?) {
                        // Any status other than 200 is dropped silently; onCompleted still calls
                        // onSucceed afterwards.
                        if (t?.status == 200) {
                            // The `!!` cannot fail here. `t?.status == 200` is only true when t is
                            // non-null.
                            mView.getOrderDetail(t!!.data)
                        }
                    }

                    override fun onCompleted() {
                        mView.onSucceed()
                    }

                    override fun onError(e: Throwable?) {
                        mView.onError()
                    }
                }))
    }
}
