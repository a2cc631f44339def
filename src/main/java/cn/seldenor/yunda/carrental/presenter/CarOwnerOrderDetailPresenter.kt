/*
 * Loads a single owner-side order by id and passes its data to CarOwnerOrderDetailActivity. Stored
 * credentials and the id go into a CarOwnerOrderDetailParam. The view shows loading first and
 * later gets onSucceed or onError.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean
import cn.seldenor.yunda.carrental.model.param.CarOwnerOrderDetailParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderDetailActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class CarOwnerOrderDetailPresenter : BasePresenter<CarOwnerOrderDetailActivity>() {

    fun getCarOwnerOrderDetail(orderId: Int) {
        mView.showLoading()
        val param = CarOwnerOrderDetailParam()
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        // The order id is sent as given, with no range check, so an unknown id is left for the
        // server to reject.
        param.order_id = orderId
        observerListener(CarRentalModel.getInstance().getCarOwnerOrderDetail(param), mView, object : Observer<CarOwnerOrderDetailBean> {

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: CarOwnerOrderDetailBean) {
                // A status other than 200 produces no detail callback, and the following
                // onCompleted still calls onSucceed.
                if (t.status == 200) {
                    mView.getCarOwnerOrderDetailSuccess(t.data)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

        })
    }
}
