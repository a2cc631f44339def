/*
 * Requests the amount to pay for an order with a chosen coupon, and passes the parsed PayMentBean
 * to the PaymentamountView. getPayMentAmount builds the request map from the stored uid and token
 * plus both ids. It runs DrivingModel's call through SchedulerMapTransformer and keeps the
 * subscription in the inherited compositeSubscription.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.PayMentBean
import cn.seldenor.yunda.driving.presenter.view.PaymentamountView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class GetpaymentamountPresenter(var context:Context,var view:PaymentamountView) :BasePresenter<WaitDrivingActivity>(){

    fun getPayMentAmount(order_id: Int, coupon_id:Int){
        val map = HashMap<String,Any>()
        // uid and token are read through SPUtils, passing 0 and an empty string as the fallback
        // values.
        map.put("uid",SPUtils.get(context, "uid", 0))
        map.put("token",SPUtils.get(context, "token", ""))
        map.put("order_id",order_id)
        map.put("coupon_id",coupon_id)

        compositeSubscription.add( DrivingModel.getInstace().getPayMentAmount(map)
                .compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<PayMentBean>{
                    override fun onCompleted() {

                    }

                    // A failure only shows a toast, and the view gets no callback in that case.
                    override fun onError(e: Throwable?) {
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                    override fun onNext(t: PayMentBean?) {
                        view.getPayMentAmount(t!!)
                    }

                } ))
    }
}
