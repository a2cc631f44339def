/*
 * Sends a cancellation request for one of the logged-in user's orders and reports the result to
 * CancelOrderActivity. cancelOrder builds a request map from the stored uid and token plus the
 * order id and note, shows loading, and subscribes to the SpecializeModel request through
 * SchedulerMapTransformer. The subscription is held in BasePresenter's compositeSubscription. The
 * response status decides which toast appears, and the view is then told onSucceed or onError.
 */
package vellanix.ezcx.net.specializecar.presenter

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.ActivityController
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.ui.activity.CancelOrderActivity

import rx.Observer

class CancelOrderPresenter:BasePresenter<CancelOrderActivity>(){

    fun cancelOrder(order_id:Int,note:String){
        val map = HashMap<String,Any>()
        // uid and token come from SPUtils with defaults 0 and "", so both keys are sent even when
        // nothing is stored.
        map.put("uid", SPUtils.get(mView,"uid",0))
        map.put("token", SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        map.put("note",note)
        // is_driver is fixed at 0 on every call.
        map.put("is_driver",0)

        // Loading is shown before subscribing and is paired with onSucceed or onError in the
        // callbacks below.
        mView.showLoading()

        compositeSubscription.add(SpecializeModel.getInstance().cancelOrder_2(map)
                .compose(SchedulerMapTransformer(mView))
                .subscribe(object:Observer<BaseBean>{
                    override fun onCompleted() {
                        // Runs whenever the stream completes, even when onNext saw a non-200
                        // status; onNext has then already shown the failure toast.
                        mView.onSucceed()
                    }

                    override fun onError(e: Throwable?) {
                        mView.onError()
                    }

                    override fun onNext(t: BaseBean?) {
                        // A null bean or any status other than 200 shows a failure toast and
                        // closes nothing.
                        if (t?.status==200){
                            ToastSingleUtil.showShort(mView,"取消订单成功")
                            // On status 200, ActivityController.finishIgnoreTag is called with a
                            // fully qualified MainActivity class name as its argument.
                            ActivityController.finishIgnoreTag("cn.seldenor.xixianclient.ui.activity.MainActivity")
                        }else{
                            ToastSingleUtil.showShort(mView,"取消订单失败")
                        }
                    }
                }))

    }
}
