/*
 * Fetches one page of the owner's orders for CarOwnerOrderActivity using a PageListParam that
 * carries the stored uid and token. The view shows loading first and, on a status-200 reply,
 * receives the result list.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class CarOwnerOrderPresenter : BasePresenter<CarOwnerOrderActivity>() {

    fun getCarOwnerOrderList(page: Int) {
        mView.showLoading()
        val param = PageListParam()
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        // Each call asks for a single page, so the activity decides whether the new list replaces
        // or extends what it already shows.
        param.page = page
        observerListener(CarRentalModel.getInstance().getCarOwnerOrderList(param), mView, object : Observer<CarOwnerOrderListBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: CarOwnerOrderListBean) {
                if (t.status == 200) {
                    // Only data.result is passed on. Replies with other statuses are dropped, but
                    // onSucceed still follows.
                    mView.getCarOwnerOrderListSuccess(t.data.result)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }
}
