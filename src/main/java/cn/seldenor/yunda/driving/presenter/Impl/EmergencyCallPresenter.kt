/*
 * Fetches the emergency help number from DrivingModel and passes it to a HelpCallView. The request
 * takes no parameters and shows no progress dialog. A failure only shows a toast, and the view is
 * not told.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.presenter.view.HelpCallView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class EmergencyCallPresenter(var context: Context, var view: HelpCallView) : BasePresenter<WaitDrivingActivity>() {
    /**
     * 获取紧急救助号码
     */
    fun getEmergencyCall() {
        compositeSubscription.add(DrivingModel.getInstace().getEmergencycall()
                .compose(SchedulerMapTransformer(this.context))
                .subscribe(object : Observer<EmergencycalleBean> {
                    override fun onError(e: Throwable?) {
                        ToastSingleUtil.showShort(context, "获取紧急号码失败")
                    }

                    override fun onNext(t: EmergencycalleBean?) {
                        // A null bean is skipped silently, so the view may get no number at all.
                        t?.let {
                            view.getHelpPhone(t.data.emergency_calling)
                        }
                    }

                    // Nothing is done on completion, because the number arrives through onNext.
                    override fun onCompleted() {
                    }
                }))
    }
}
