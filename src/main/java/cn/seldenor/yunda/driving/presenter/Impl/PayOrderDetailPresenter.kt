/*
 * Loads the payment detail of an order for PayOrderDetailActivity, reaching the activity through
 * the inherited mView rather than through a separate view object. getOrderDetail shows loading and
 * builds the map from the stored uid and token plus the order and coupon ids. It forwards each
 * PayOrderDeatilBean to the activity, and the final callback then calls either onSucceed or
 * onError.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.PayOrderDeatilBean
import cn.seldenor.yunda.driving.ui.activity.PayOrderDetailActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class PayOrderDetailPresenter:BasePresenter<PayOrderDetailActivity>() {
    lateinit var progressDialogs: ProgressDialogs

    fun getOrderDetail(order_id: Int, coupon_id:Int){

        // mView is also used as the Context for SPUtils and the transformer, so it must be set
        // before this method is called.
        mView.showLoading()

        val map = HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView, "uid", 0))
        map.put("token",SPUtils.get(mView, "token", ""))
        map.put("order_id",order_id)
        map.put("coupon_id",coupon_id)

        compositeSubscription.add(DrivingModel.getInstace()
                .getPayOrderDetail(map)
                .compose(SchedulerMapTransformer(mView))
                .subscribe(object :Observer<PayOrderDeatilBean>{
                    override fun onNext(t: PayOrderDeatilBean?) {
                        mView.getOrderDetail(t)
                    }

                    // onSucceed runs after the last onNext, so the activity has its data before it
                    // is told the load succeeded.
                    override fun onCompleted() {
                        mView.onSucceed()
                    }

                    override fun onError(e: Throwable?) {
                        mView.onError()
                    }


                } ))

    }
}
