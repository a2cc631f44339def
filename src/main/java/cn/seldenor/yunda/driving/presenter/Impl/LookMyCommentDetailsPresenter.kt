/*
 * Loads the comment details of one order and passes the DetailBean to a CommentDetailsView, with a
 * progress dialog shown during the request. commentDetails builds the map from the stored uid and
 * token, the order id and is_driver set to 0. It then subscribes to DrivingModel's commentDetails
 * and stores the subscription in compositeSubscription.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.DetailBean
import cn.seldenor.yunda.driving.presenter.view.CommentDetailsView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class LookMyCommentDetailsPresenter(var context: Context,var view:CommentDetailsView):BasePresenter<WaitDrivingActivity>() {
    /**
     * Created once from the presenter's context and reused by every commentDetails call.
     */
    var progressDialogs : ProgressDialogs = ProgressDialogs(context)

    fun commentDetails(order_id:Int){
        val map = java.util.HashMap<String,Any>()
        map.put("uid",SPUtils.get(context,"uid",0))
        map.put("token",SPUtils.get(context,"token",""))
        map.put("order_id",order_id)
        // is_driver is fixed at 0, the same value SubCommentPresenter sends when it posts a
        // comment.
        map.put("is_driver",0)
        // The dialog is shown before subscribing so it covers the whole request. onCompleted or
        // onError closes it.
        progressDialogs.showDialog()
        compositeSubscription.add(DrivingModel.getInstace().commentDetails(map )
        .compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<DetailBean>{
                    override fun onCompleted() {
                         progressDialogs.closeDialog()
                    }

                    override fun onError(e: Throwable?) {
                        progressDialogs.closeDialog()
                        ToastSingleUtil.showLong(context,"网络错误")
                    }

                    // Only this callback reaches the view. Under RxJava's contract, onCompleted,
                    // which closes the dialog, comes after the last onNext, so the dialog is still
                    // open while the view is updated.
                    override fun onNext(t: DetailBean?) {
                        view.getCommentDetail(t!!)
                    }

                }

        ))
    }
}
