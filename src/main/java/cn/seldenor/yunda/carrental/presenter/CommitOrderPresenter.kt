/*
 * Handles order submission. showCommitDialog opens a confirm dialog, and its commit button sends
 * the order through confirmOrder. On status 200 the dialog is closed and the order data goes to
 * the activity. confirmorderDialog is the state shared by these two methods. selectCoupn
 * separately asks the server for the price after a coupon is applied.
 */
package cn.seldenor.yunda.carrental.presenter

import android.app.AlertDialog
import android.view.View
import android.widget.Button

import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.ConfirmOrderBean
import cn.seldenor.yunda.carrental.model.bean.SelectCoupnBean
import cn.seldenor.yunda.carrental.ui.activity.CommitOrderAty

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.DensityUtils
import vellanix.ezcx.net.apublic.utils.SPUtils

import rx.Observer

class CommitOrderPresenter : BasePresenter<CommitOrderAty>() {
    fun confirmOrder(device_id: String, start_date: String, end_date: String, coupon_id: Int) {
        val params = HashMap<String, Any>()
        params["uid"] = SPUtils.get(mView, "uid", 0)
        params["token"] = SPUtils.get(mView, "token", "")
        params["device_id"] = device_id//车id
        params["start_date"] = start_date//取车时间
        params["end_date"] = end_date//还车时间
        params["coupon_id"] = coupon_id//优惠券id
        // The city code comes from the saved "citycode" value and falls back to "" when none is
        // stored.
        params["city_code"] = SPUtils.get(mView, "citycode", "")
        mView.showLoading()
        observerListener(CarRentalModel.getInstance().confirmOrder(params), mView, object : Observer<ConfirmOrderBean> {
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onNext(t: ConfirmOrderBean?) {
                if (t!!.status == 200) {
                    // The dialog closes only on status 200; on another status or onError it stays
                    // open, so the user can tap commit again.
                    if (confirmorderDialog != null) {
                        confirmorderDialog!!.dismiss()
                        confirmorderDialog = null
                    }
                    mView.confirmOrder(t.data)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

        })
    }

    /**
     * Set by showCommitDialog and set back to null on cancel or on a confirmed order; null means
     * no confirm dialog is open.
     */
    var confirmorderDialog: AlertDialog? = null

    fun showCommitDialog(device_id: String, start_date: String, end_date: String, coupon_id: Int) {
        val view = View.inflate(mView, R.layout.carrent_dialog_confirmorder, null)
        // setCancelable(false) means back presses and outside touches do not close it, so only the
        // two buttons end the dialog.
        confirmorderDialog = AlertDialog.Builder(mView).setView(view).setCancelable(false).create()
        confirmorderDialog!!.show()
        (view.findViewById(R.id.btn_cancel) as Button).setOnClickListener {
            if (confirmorderDialog != null) {
                confirmorderDialog!!.dismiss()
                confirmorderDialog = null
            }
        }
        (view.findViewById(R.id.btn_commit) as Button).setOnClickListener { confirmOrder(device_id, start_date, end_date, coupon_id) }
        // The width is applied after show(), once the dialog has a window; 300 dp is passed
        // through DensityUtils.dpTopx.
        val window = confirmorderDialog!!.window
        val lp = window!!.attributes
        lp.width = DensityUtils.dpTopx(mView, 300f)
        window.attributes = lp
    }

    fun selectCoupn(coupon_id: Int, total_price: Double) {
        val params = HashMap<String, Any>()
        params["uid"] = SPUtils.get(mView, "uid", 0)
        params["token"] = SPUtils.get(mView, "token", "")
        params["coupon_id"] = coupon_id
        params["total_price"] = total_price
        // No showLoading is called here, although onCompleted and onError still report onSucceed
        // or onError to the view.
        observerListener(CarRentalModel.getInstance().selectCoupn(params), mView, object : Observer<SelectCoupnBean> {
            override fun onNext(t: SelectCoupnBean?) {
                if (t!!.status == 200) {
                    mView.setCoupnPrice(t.data)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

        })
    }
}
