/*
 * Cancels a taxi order for the screen it is attached to. cancelOrder builds the request from the
 * stored uid and token plus the order id and note. It shows the loading state and sends the
 * request through TaxiModel's second cancel endpoint. The result is reported to mView by toast and
 * by its onSucceed or onError callbacks.
 */
package cn.seldenor.taxi.presenter

import cn.seldenor.taxi.model.TaxiModel
import cn.seldenor.taxi.ui.activity.CancelOrderActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.ActivityController
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class CancelOrderPresenter : BasePresenter<CancelOrderActivity>() {

    /**
     * 取消订单
     * */
    fun cancelOrder(order_id: Int, note: String) {
        // If nothing is stored, uid falls back to 0 and token to an empty string, and the request
        // is still sent.
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        map["order_id"] = order_id
        map["note"] = note
        // Every request from this presenter sends is_driver as 0.
        map["is_driver"] = 0
        // Loading is shown before subscribing. Hiding it again is not done in this presenter's
        // callbacks.
        mView.showLoading()
        // The subscription is kept in compositeSubscription with this presenter's other
        // subscriptions rather than dropped.
        compositeSubscription.add(
                TaxiModel.getInstance().cancelOrder_2(map)
                        .compose(SchedulerMapTransformer(mView))
                        .subscribe(object : Observer<BaseBean> {
                            override fun onNext(t: BaseBean?) {
                                // Only status 200 closes screens. Any other status shows a
                                // failure toast.
                                if (t?.status == 200) {
                                    ToastSingleUtil.showShort(mView, "取消订单成功")
                                    // Passes the main screen's fully qualified class name as the
                                    // tag to ignore when finishing activities. Renaming or moving
                                    // that class changes which screen is spared.
                                    ActivityController.finishIgnoreTag("cn.seldenor.xixianclient.ui.activity.MainActivity")
                                } else {
                                    ToastSingleUtil.showShort(mView, "取消订单失败")
                                }
                            }

                            // Runs after any delivered response, even one whose status was not
                            // 200; onNext has then already shown the failure toast.
                            override fun onCompleted() {
                                mView.onSucceed()
                            }

                            // Network or parsing failures land here instead of onNext; no toast is
                            // shown on this path.
                            override fun onError(e: Throwable?) {
                                mView.onError()
                            }
                        })
        )
    }

}
