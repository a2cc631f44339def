/*
 * Bottom popup asking whether to cancel a taxi order. The dismiss button closes it. The cancel
 * button only calls the registered OnCancelOnclickListener and leaves closing the window to that
 * listener.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.view.View
import android.widget.Button

import cn.seldenor.taxi.R

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow

class TaxiCancelOrderWindow(context: Activity) : CustomPopupWindow(context), View.OnClickListener {

    init {
        setPopLayoutId(R.layout.pop_taxi_cancel_order)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        create()
        initView()
    }

    private fun initView() {
        val view = this.getContentView()
        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_dismiss) {
            dismiss()
        }
        if (v.id == R.id.btn_cancel) {
            // If setOnCancelOnclickListener was never called, this tap is ignored and the popup
            // remains shown.
            mOnCancelOnclickListener?.onclickListener()
        }
    }

    interface OnCancelOnclickListener {
        fun onclickListener()
    }

    /**
     * Starts as null and is replaced by setOnCancelOnclickListener; onClick checks it with a safe
     * call.
     */
    var mOnCancelOnclickListener: OnCancelOnclickListener? = null

    fun setOnCancelOnclickListener(onCancelOnclickListener: OnCancelOnclickListener) {
        mOnCancelOnclickListener = onCancelOnclickListener
    }
}
