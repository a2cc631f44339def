/*
 * Fetches one page of the user's orders for MyOrderActivity using the stored uid and token, and
 * reports progress through the view's loading, success and error hooks.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.OrderListBean
import cn.seldenor.yunda.carrental.ui.activity.MyOrderActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class OrderPresenter : BasePresenter<MyOrderActivity>() {
    fun getOrderList(pageNum: Int) {
        val map = HashMap<String, Any>()
        map["uid"]=SPUtils.get(mView,"uid",0)
        map["token"]=SPUtils.get(mView,"token","")
        map["page"]=pageNum
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().getOrderList(map), mView, object : Observer<OrderListBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: OrderListBean?) {
                if (t!!.status==200){
                    // The view gets the page's order rows together with per_page, the page size
                    // the server reports, both read from data.result.
                    mView.getOrderList(t.data.result.data,t.data.result.per_page)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

        })
    }
}
