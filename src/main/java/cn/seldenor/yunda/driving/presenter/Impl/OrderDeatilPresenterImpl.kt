/*
 * Sends an add-tip request from the order detail screen and reports the outcome only through the
 * dialog and toasts. addTip shows the progress dialog, subscribes to ApiModel.addTank with a
 * HashMap and keeps the subscription in compositeSubscription. Nothing is passed back to the
 * activity.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.api.ApiModel
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

class OrderDeatilPresenterImpl(var context: Context) :
        BasePresenter<OrderDetailActivity>() {
    /**
     * Shared by all addTip calls: each call shows it, and the callbacks close it.
     */
    var progressDialogs: ProgressDialogs = ProgressDialogs(context)
    /**
     * 添加小费
     */
    fun addTip() {
        progressDialogs.showDialog()
        var map = HashMap<String,Any>()
        compositeSubscription.add(ApiModel.getInstance().addTank(map)
                .compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<BaseBean> {
                    override fun onCompleted() {
                        progressDialogs.closeDialog()
                    }

                    override fun onError(e: Throwable) {
                        progressDialogs.closeDialog()
                        ToastSingleUtil.showShort(context,"网络请求失败")
                    }

                    // The dialog is closed here and again in onCompleted, so closeDialog runs
                    // twice for a normal response.
                    override fun onNext(baseBean: BaseBean) {
                        progressDialogs.closeDialog()
                        // Any status other than 200 counts as a failure. A status of 200 shows
                        // nothing beyond the dialog closing.
                        if (baseBean.getStatus() != 200) {
                            ToastSingleUtil.showShort(context,"添加小费失败")
                        }

                    }
                }))
    }
}
