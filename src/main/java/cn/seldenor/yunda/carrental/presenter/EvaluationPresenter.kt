/*
 * Submits a rating for an order, made of an order id, a score and the chosen tags, and tells the
 * activity when the server accepts it.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.ui.activity.EvaluationActivity

import java.util.ArrayList

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class EvaluationPresenter : BasePresenter<EvaluationActivity>() {
    fun evalution(order_id: Int, flag: ArrayList<String>, scope: Int) {
        val map = HashMap<String, Any>()
        map["order_id"] = order_id
        map["scope"] = scope
        // The tag list is turned into one JSON string, so it travels as a single map value.
        map["flag"] = JsonUtils.parseObjectToJson(flag)
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().evalution(map), mView, object : Observer<BaseBean> {
            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: BaseBean?) {
                // A non-200 status triggers no success callback, yet onCompleted still calls
                // onSucceed; a null result fails at the !! assertion.
                if (t!!.status == 200) {
                    mView.evalutionSuccess()
                }
            }

        })
    }
}
