/*
 * Loads the rental-user home data for CarrentalUserFragment. While the request runs, this class
 * manages its own progress dialog instead of the view's loading state. On success the data goes to
 * getHomeDataSuccess; on failure a toast is shown. Either way the dialog is closed and cleared.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalUserFragment
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs
import rx.Observer

/**
 * Describe 租车用户界面
 */
class CarrentUserPresenter : BasePresenter<CarrentalUserFragment>() {
    /**
     * A non-null value means a dialog is on screen for a request still in flight.
     */
    var dialog: ProgressDialogs? = null

    /**
     * 获取租车页面需要的数据
     */
    fun getCarrentUserHomeData() {
        val map = HashMap<String, Any>()
        map["uid"] = SPUtils.get(mView.context, "uid", 0)
        map["token"] = SPUtils.get(mView.context, "token", "")
        // A dialog is created and shown only when none exists, so a second call during a load
        // reuses the one on screen.
        if (dialog == null) {
            dialog = ProgressDialogs(mView.context)
            dialog!!.showDialog()
        }
        observerListener(CarRentalModel.getInstance().getCarrentUserHomeData(map), mView.context, object : Observer<UserHomeBean> {
            override fun onNext(t: UserHomeBean?) {
                if (t!!.status ==200){
                    mView.getHomeDataSuccess(t.data)
                }
            }

            override fun onCompleted() {
                // Setting the field back to null lets the next call open a fresh dialog.
                if (dialog != null) {
                    dialog!!.closeDialog()
                    dialog = null
                }
            }

            override fun onError(e: Throwable?) {
                // Errors are shown as a short toast and are not passed to the fragment. The dialog
                // is then cleared in the same way as on completion.
                ToastSingleUtil.showShort(mView.context, "网络错误")
                if (dialog != null) {
                    dialog!!.closeDialog()
                    dialog = null
                }
            }
        })
    }
}
