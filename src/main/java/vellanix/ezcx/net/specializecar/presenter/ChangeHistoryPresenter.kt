/*
 * Fetches the user's history list for CallForOtherPersonActivity. getHistory sends the stored uid
 * and token to SpecializeModel and runs the result through SchedulerMapTransformer. A non-empty
 * change_info list is handed to the view, any other list leads to noData, and failures go to
 * onError.
 */
package vellanix.ezcx.net.specializecar.presenter

import android.support.v4.util.ArrayMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.bean.HistoryBean
import vellanix.ezcx.net.specializecar.ui.activity.CallForOtherPersonActivity

import rx.Observer

class ChangeHistoryPresenter:BasePresenter<CallForOtherPersonActivity>(){

    fun getHistory(){
        val map = ArrayMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        compositeSubscription.add(SpecializeModel.getInstance().getHistory(map)
                .compose(SchedulerMapTransformer(mView))
                .subscribe(object :Observer<HistoryBean>{
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {mView.onError()}
                    override fun onNext(baseBean: HistoryBean) {
                        val changeInfoBeans = baseBean.data.change_info
                        // A null list and an empty one are treated alike. For example, a list of
                        // size 0 reaches noData, not getHistoryList.
                        if (changeInfoBeans!=null&&changeInfoBeans.size>0){
                            mView.getHistoryList(changeInfoBeans)
                        }else{ mView.noData()}
                    }
                }))

    }
}
