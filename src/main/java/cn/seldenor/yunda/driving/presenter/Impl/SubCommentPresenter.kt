/*
 * Submits a rating and comment for an order and tells the CommitView when the server accepts it.
 * subCommit builds the request from the stored uid and token, the order id, the rank, an optional
 * content and label, and is_driver set to 0. It then subscribes to DrivingModel.subComment. No
 * progress dialog is shown.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context
import android.text.TextUtils

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.presenter.view.CommitView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class SubCommentPresenter(var  context:Context,var view: CommitView):BasePresenter<WaitDrivingActivity>(){

    fun subCommit(order_id:Int,rank:Int,label:String,content:String){
        val map = java.util.HashMap<String,Any>()
        map.put("uid",SPUtils.get(context,"uid",0))
        map.put("token",SPUtils.get(context,"token",""))
        map.put("order_id",order_id)
        map.put("rank",rank)
        // TextUtils.isEmpty treats null and "" alike, so content and label are left out of the map
        // when empty. For example, a call with label "" sends no label key at all.
        if (!TextUtils.isEmpty(content)){
            map.put("content",content)
        }
        if (!TextUtils.isEmpty(label)){
            map.put("label",label)
        }
        map.put("is_driver",0)

        compositeSubscription.add( DrivingModel.getInstace().subComment(map)
        .compose(SchedulerMapTransformer(context))
        .subscribe(object : Observer<BaseBean>{
            // Nothing to do on completion, because this request opens no dialog.
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                ToastSingleUtil.showShort(context,"提交失败")
            }

            override fun onNext(t: BaseBean?) {
                // Success needs a non-null bean with status 200. The toast is shown before
                // subSuccess, and any other status gives the user no feedback.
                if (t!=null&&t.status==200){
                    ToastSingleUtil.showShort(context,"评价成功")
                    view.subSuccess()
                }
            }

        }))
    }
}
