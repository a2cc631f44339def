/*
 * Asks the backend for an order estimate from distance, city code and price, and drives the
 * loading state of an OrderDetailActivity through mView. The stored uid and token are added from
 * SPUtils.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.OrderBean
import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class GetOrderDetailPresenter: BasePresenter<OrderDetailActivity>() {
    fun getOrderDetail(offer_distance: Int, city_code:String, price:String){
        // mView serves as both the view and the Context, so it must be attached before this is
        // called.
        mView.showLoading()
        /**
         * 后台估算路公里
         * 城市编码
         * 预估价格
         * 账户UID
         * token
         */
        val map = HashMap<String,Any>()
        map.put("offer_distance",offer_distance)
        map.put("city_code",city_code)
        map.put("price",price)
        map.put("uid", SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))

        compositeSubscription.add(DrivingModel.getInstace().getOrderDetail(map).compose(SchedulerMapTransformer(mView))
                .subscribe(object :Observer<OrderBean>{
                    // RxJava calls at most one of onCompleted or onError, so after loading starts
                    // the view gets at most one of onSucceed or onError.
                    override fun onCompleted() {
                        mView.onSucceed()
                    }

                    override fun onNext(t: OrderBean?) {
                        mView.getOrderDetail(t!!.data)
                    }

                    override fun onError(e: Throwable?) {
                        mView.onError()
                    }

                }))
    }
}
