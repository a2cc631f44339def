/*
 * Cancels an order through DrivingModel and tells a CancelOrderView when the cancel succeeds.
 * cancelOrder shows a progress dialog and builds a map of uid, token and order id. It adds extra
 * fields only for type 1, then passes both the map and the type to the model. Each callback closes
 * the dialog, and success and failure are both announced by toast.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context
import android.text.TextUtils

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.presenter.view.CancelOrderView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class CancelOderPresenterImpl(var context:Context,cancelOrderView: CancelOrderView):BasePresenter<WaitDrivingActivity>() {
    var view:CancelOrderView
    var progressDialog:ProgressDialogs
    init {
        view = cancelOrderView
        progressDialog = ProgressDialogs(context)
    }

    fun cancelOrder(order_id: Int,type:Int,note:String){
        progressDialog.showDialog()
        /**
         * 订单ID
         * type 为1时 is_driver 恒为0, 并附带取消原因
         */

        val  map = HashMap<String,Any>()
        // When uid or token is not stored, 0 and an empty string are sent instead.
        map.put("uid",SPUtils.get(context,"uid",0))
        map.put("token", SPUtils.get(this.context,"token",""))
        map.put("order_id",order_id)

        // For any type other than 1, neither is_driver nor note is sent. An empty note is left out
        // even for type 1.
        if(type==1) {

            map.put("is_driver", 0)
            if (!TextUtils.isEmpty(note)){
                map.put("note", note)
            }
        }
        // The log output leaves the token out.
        System.out.print("----"+JsonUtils.parseMapToJson(map - "token"))
        compositeSubscription.add(DrivingModel.getInstace().cancelOrder(map,type).compose(SchedulerMapTransformer(context))
                .subscribe(object :Observer<BaseBean>{

                    override fun onNext(t: BaseBean?) {
                        progressDialog.closeDialog()
                        // Success needs both a non-null bean and status 200. Any other status gets
                        // the failure toast and no view call.
                        if(t != null && t.status == 200){
                            ToastSingleUtil.showShort(context,"取消订单成功")
                            view.cancelSuccess()
                        }else{
                            ToastSingleUtil.showShort(context,"取消订单失败")
                        }
                    }

                    override fun onCompleted() {
                        progressDialog.closeDialog()
                    }

                    override fun onError(e: Throwable?) {
                        progressDialog.closeDialog()
                        ToastSingleUtil.showShort(context,"取消订单失败")
                    }

                }))
    }
}
