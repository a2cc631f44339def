/*
 * Loads the driver details for an order and hands them to a DrivingInfoView. uid and token are
 * taken from the caller rather than read from SPUtils, and no progress dialog is shown.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context
import android.util.Log

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean
import cn.seldenor.yunda.driving.presenter.view.DrivingInfoView
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class GetDrivingInfoPresenter(var context: Context, var view: DrivingInfoView):BasePresenter<WaitDrivingActivity>() {

    /**
     * 获取司机信息
     */
    fun getDriverInfo(uid: Int, token: String, order_id: Int){

        val map = HashMap<String,Any>()
        map.put("uid", uid)
        map.put("token", token)
        map.put("order_id", order_id)

        // Logs the request with the token removed, while the map that is sent keeps it.
        Log.e("---",(map - "token").toString())
        compositeSubscription.add(DrivingModel.getInstace().getDrivingInfo(map).compose(SchedulerMapTransformer(context))
                .subscribe(object :Observer<DrivingInfoBean>{
                    // The view has no failure callback, so a failure is shown as a toast.
                    override fun onError(e: Throwable?) {
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                    override fun onNext(t: DrivingInfoBean?) {
                        // t!! throws on a null item, so a null response never reaches the view as
                        // null.
                        view.getDrivingInfo(t!!.data)
                    }

                    // Nothing is done on completion, so the view hears only from onNext.
                    override fun onCompleted() {
                    }

                }))
    }
}
