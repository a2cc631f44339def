/*
 * Loads the user's order-change history for CallForOtherPersonActivity. It sends the stored uid
 * and token through TaxiModel.getHistory and passes a non-empty change_info list to
 * getHistoryList. A null or empty list goes to noData, and failures go to onError.
 */
package cn.seldenor.taxi.presenter

import android.support.v4.util.ArrayMap

import cn.seldenor.taxi.model.TaxiModel
import cn.seldenor.taxi.model.bean.HistoryBean
import cn.seldenor.taxi.ui.activity.CallForOtherPersonActivity

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class ChangeHistoryPresenter : BasePresenter<CallForOtherPersonActivity>() {

    /**
     * 获取列表
     * */
    fun getHistory() {
        // ArrayMap is used because TaxiModel.getHistory accepts only that map type.
        val map: ArrayMap<String, Any> = ArrayMap()
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        compositeSubscription.add(
                TaxiModel.getInstance().getHistory(map)
                        .compose(SchedulerMapTransformer(mView))
                        .subscribe(object : Observer<HistoryBean> {

                            override fun onNext(baseBean: HistoryBean) {
                                // data is read without a null check. A reply with no data object
                                // fails in onNext instead of reaching noData.
                                val change_info = baseBean.data.change_info
                                // Null and empty lists are treated the same and both show the
                                // empty state.
                                if (change_info != null && change_info.isNotEmpty()) {
                                    mView.getHistoryList(change_info)
                                } else {
                                    mView.noData()
                                }
                            }

                            // Nothing runs on completion, since this presenter never shows a
                            // loading state.
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable) {
                                mView.onError()
                            }
                        })
        )
    }
}
