/*
 * Starts payment of an order, either through a charge the server returns or straight to success.
 * pay and Wxpay build the same request map from the stored uid and token, order id, pay code and
 * coupon id. They differ in the DrivingModel call, the response bean and how a charge is used: pay
 * hands it to the PayView, while Wxpay passes it to PayUtil.WxPay. Both share one progress dialog
 * and add their subscriptions to compositeSubscription.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.presenter.view.PayView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class PayOrderPresenter(var context:Context,var view:PayView) : BasePresenter<WaitDrivingActivity>(){
    /**
     * One dialog is shared by pay and Wxpay, so overlapping calls show and close the same
     * instance.
     */
    var progressDialog: ProgressDialogs = ProgressDialogs(context)

    fun pay(order_id: Int,pay_type: Int,couponsId:Int){
        progressDialog.showDialog()
        val map = HashMap<String,Any>()
        map.put("uid",SPUtils.get(context, "uid", 0))
        map.put("token",SPUtils.get(context, "token", ""))
        map.put("order_id",order_id)
        // The pay_type argument is sent under the key pay_code.
        map.put("pay_code",pay_type)
        map.put("coupon_id",couponsId)
        compositeSubscription.add( DrivingModel.getInstace().pay(map) .compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<AliPayBean>{
                    override fun onCompleted() {
                        progressDialog.closeDialog()
                    }

                    override fun onError(e: Throwable?) {
                        progressDialog.closeDialog()
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                    override fun onNext(t: AliPayBean?) {
                        // Closed as soon as the response arrives, and closed again in onCompleted.
                        progressDialog.closeDialog()
                        // A null bean or a status other than 200 leaves the screen as it was,
                        // apart from the closed dialog.
                        if (t != null && t.status == 200){
                            // type is compared as a string. "1" passes the charge to the view for
                            // payment, "0" goes straight to paySuccess, and any other value does
                            // nothing.
                            if (t.data.type == "1") {
                                view.getPayOrder(t.data.charge)
                            }else if (t.data.type == "0"){
                                view.paySuccess()
                            }
                        }
                    }
                } ))
    }

    fun Wxpay(order_id: Int,pay_type: Int, couponsId: Int) {
        progressDialog.showDialog()
        val map = HashMap<String,Any>()
        map.put("uid",SPUtils.get(context, "uid", 0))
        map.put("token",SPUtils.get(context, "token", ""))
        map.put("order_id",order_id)
        map.put("pay_code",pay_type)
        map.put("coupon_id",couponsId)
        compositeSubscription.add( DrivingModel.getInstace().Wxpay(map) .compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<WXPayBean>{
                    override fun onError(e: Throwable?) {
                        progressDialog.closeDialog()
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                    override fun onCompleted() {
                        progressDialog.closeDialog()
                    }

                    // Unlike pay, this callback does not close the dialog; it closes only in
                    // onCompleted or onError.
                    override fun onNext(t: WXPayBean?) {
                        if (t != null && t.status == 200){
                            if (t.data.type == "1") {
                                // The charge goes to PayUtil.WxPay with the context, not to the
                                // view. The view therefore hears about success only through the
                                // "0" branch.
                                PayUtil.WxPay(t.data.charge,context)
                            }else if (t.data.type == "0"){
                                view.paySuccess()
                            }
                        }
                    }

                }))
    }

}
