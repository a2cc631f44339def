/*
 * Shows a bottom popup for cancelling an order, with a dismiss button and a cancel button that
 * share one click handler. The popup's layout and animation are set before create(), and the
 * buttons are wired after it, because initView reads contentView. The host supplies the cancel
 * action through setOnCancelOnclickListener before the popup is used.
 */
package cn.seldenor.yunda.carrental.widget

import android.app.Activity
import android.view.View
import android.widget.Button

import cn.seldenor.yunda.carrental.R

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow

class CancelOrderWindow(context: Activity) : CustomPopupWindow(context), View.OnClickListener {

    /**
     * Must be set before the cancel button is tapped, because reading an unset lateinit property
     * throws.
     */
    lateinit  var mOnCancelOnclickListener:()->Unit

    init {
        setPopLayoutId(R.layout.carrent_pop_cancel_order)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        create()
        initView()
    }

    private fun initView() {
        contentView.apply {
            findViewById<Button>(R.id.btn_dismiss).setOnClickListener(this@CancelOrderWindow)
            findViewById<Button>(R.id.btn_cancel).setOnClickListener(this@CancelOrderWindow)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_dismiss) {
            dismiss()
        }

        if (v.id == R.id.btn_cancel) {
            // Tapping cancel does not dismiss the popup; closing it is left to the callback.
            mOnCancelOnclickListener.invoke()
        }
    }

    fun setOnCancelOnclickListener(mOnCancelOnclickListener:()->Unit) {
        this.mOnCancelOnclickListener = mOnCancelOnclickListener
    }
}
