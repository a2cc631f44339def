/*
 * Fetches a share link for an order's trip and hands its url to a ShareView. getsharelink builds
 * the request from the stored uid and token and the order id, then subscribes to
 * DrivingModel.sharelink through SchedulerMapTransformer. The subscription is kept in
 * compositeSubscription while a progress dialog is shown.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.ShareBean
import cn.seldenor.yunda.driving.presenter.view.ShareView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class StrokesharePresenter(var context:Context,var view:ShareView) :BasePresenter<WaitDrivingActivity>(){

    /**
     * Created with the presenter and shown again on every getsharelink call.
     */
    var progressDialog:ProgressDialogs = ProgressDialogs(context)

    fun getsharelink(order_id:Int){
        // The dialog is shown before the request. onCompleted closes it after onNext has delivered
        // the url, and onError closes it on failure.
        progressDialog.showDialog()
        val map = HashMap<String,Any>()
        map.put("uid",SPUtils.get(context, "uid", 0))
        map.put("token",SPUtils.get(context, "token", ""))
        map.put("order_id",order_id)
        compositeSubscription.add(DrivingModel.getInstace().sharelink(map)
        .compose(SchedulerMapTransformer(context))
        .subscribe(object : Observer<ShareBean> {
            override fun onCompleted() {
                progressDialog.closeDialog()
            }
            override fun onError(e: Throwable?) {
                progressDialog.closeDialog()
                // On failure only a toast is shown; the view gets no callback.
                ToastSingleUtil.showShort(context,"获取行程信息失败")
            }
            override fun onNext(t: ShareBean?) {
                // A null bean or a status other than 200 is ignored, with no toast and no view
                // call. The dialog still closes in onCompleted.
                if(t != null && t.status == 200){
                    view.getShareLinked(t.data.url)
                }
           }
        }))

    }

}
