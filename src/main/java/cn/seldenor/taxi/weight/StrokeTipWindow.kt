/*
 * Full-height popup for choosing a tip of 5, 10 or 15, or switching to a custom amount. Taps on
 * the preset views go through changeTipSelected, which records the choice in mCurrSelected and
 * highlights the matching view. Confirm maps that choice to an amount string for the
 * OnConfirmListener. The other option closes this window and opens a StrokeTipInputWindow that
 * sends its typed amount to the same listener. Closing or confirming resets the choice to the 5
 * option, which is also the starting choice.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow
import vellanix.ezcx.net.specializecar.R

class StrokeTipWindow(context: Activity) : CustomPopupWindow(context), View.OnClickListener {

    private var listener: OnConfirmListener? = null
    private var mTvTip5: TextView? = null
    private var mTvTip10: TextView? = null
    private var mTvTip15: TextView? = null
    private var mTvTipOther: TextView? = null
    /**
     * Values 1, 2 and 3 stand for the 5, 10 and 15 options; any other value makes confirm send
     * nothing.
     */
    private var mCurrSelected: Int = 0

    init {
        setPopLayoutId(R.layout.pop_specializecar_stroke_tip)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
        initData()
    }

    private fun initView() {
        val view = getContentView()
        mTvTip5 = view.findViewById<TextView>(R.id.tv_tip_5)
        mTvTip10 = view.findViewById<TextView>(R.id.tv_tip_10)
        mTvTip15 = view.findViewById<TextView>(R.id.tv_tip_15)
        mTvTipOther = view.findViewById<TextView>(R.id.tv_tip_other)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        mTvTip5!!.setOnClickListener(this)
        mTvTip10!!.setOnClickListener(this)
        mTvTip15!!.setOnClickListener(this)
        mTvTipOther!!.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    private fun initData() {
        changeTipSelected(1)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tip_5 -> changeTipSelected(1)
            R.id.tv_tip_10 -> changeTipSelected(2)
            R.id.tv_tip_15 -> changeTipSelected(3)
            R.id.tv_tip_other -> showTipInputWindow()
            R.id.tv_confirm -> {
                // The window closes before the listener runs, and the selection is reset only
                // after confirm has read it, so the next opening starts on 5.
                dismiss()
                confirm()
                changeTipSelected(1)
            }
            R.id.iv_close -> {
                dismiss()
                changeTipSelected(1)
            }
        }
    }

    private fun confirm() {
        listener?.let {
            when (mCurrSelected) {
                1 -> it.onConfirm("5")
                2 -> it.onConfirm("10")
                3 -> it.onConfirm("15")
            }
        }
    }

    private fun showTipInputWindow() {
        dismiss()
        // A new input window is built on each tap and reuses this window's listener.
        val strokeTipInputWindow = StrokeTipInputWindow(context)
        strokeTipInputWindow.setOnConfirmListener {
            // The input window is dismissed only when a listener is set; with none, it stays open
            // and the typed amount is discarded.
            listener?.let { listener ->
                listener.onConfirm(it)
                strokeTipInputWindow.dismiss()
            }
        }
        strokeTipInputWindow.show()
    }

    private fun changeTipSelected(flag: Int) {
        // Flag 4 highlights the custom option but keeps the stored preset, so confirm would still
        // send the earlier preset amount.
        if (flag != 4) {
            mCurrSelected = flag
        }
        mTvTip5!!.isSelected = flag == 1
        mTvTip10!!.isSelected = flag == 2
        mTvTip15!!.isSelected = flag == 3
        mTvTipOther!!.isSelected = flag == 4
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(tip: String)
    }

}
