/*
 * Loads the detail of one order, together with a coupon id, for OrderDetailActivity.
 * getOrderDetail sends the stored uid and token with order_id and coupon_id through
 * BasePresenter's observerListener. It shows loading first, then calls onSucceed on completion or
 * onError on failure.
 */
package vellanix.ezcx.net.specializecar.presenter

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean
import vellanix.ezcx.net.specializecar.ui.activity.OrderDetailActivity

import rx.Observer

class OrderDetailPresenter: BasePresenter<OrderDetailActivity>(){

    fun getOrderDetail(order_id: Int, couponsId: Int){
        val map = HashMap<String,Any>()
        map.put("uid", SPUtils.get(mView, "uid",0))
        map.put("token", SPUtils.get(mView, "token",""))
        map.put("order_id", order_id)
        map.put("coupon_id", couponsId)
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().getOrderDetail(map), mView, object: Observer<OrderDetailBean> {

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onNext(t: OrderDetailBean?) {
                if (t is OrderDetailBean){
                    // A null response throws instead of reaching this check. Status 200 passes the
                    // whole bean, not just its data, to the view, and any other status only shows
                    // a failure toast.
                    if (t.status==200){
                        mView.getOrderDetail(t)
                    }else{
                        ToastSingleUtil.showShort(mView,"获取数据失败")
                    }
                }else{
                    throw  NullPointerException()
                }
            }
        })
    }

}
