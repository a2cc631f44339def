/*
 * Offers a tip of 5, 10 or 15 yuan, or an "other" amount, in a full-height bottom popup. Every
 * button is routed to the single onClick, which updates mCurrSelected and the highlighted option
 * view through changeTipSelected. Confirm dismisses the popup, reports the chosen amount as a
 * string to the OnConfirmListener and resets the selection to the first option. "Other" dismisses
 * this popup and opens a TaxiStrokeTipInputWindow, whose typed amount goes to the same listener.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.seldenor.taxi.R

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow

/**
 * 加价窗口
 */
class TaxiStrokeTipWindow(context: Activity) : CustomPopupWindow(context), View.OnClickListener {
    /**
     * 加价的 TextView
     */
    private var mTvTip5: TextView? = null
    private var mTvTip10: TextView? = null
    private var mTvTip15: TextView? = null
    private var mTvTipOther: TextView? = null

    /**
     * 监听器
     */
    private var listener: OnConfirmListener? = null
    /**
     * 当前加价值
     * 1:5元; 2:10元; 3:15元;
     */
    private var mCurrSelected: Int = 0

    /**
     * initView must follow create() so that contentView holds the layout. initData then selects
     * the 5 option, so the window opens with a default.
     */
    init {
        setPopLayoutId(R.layout.pop_taxi_stroke_tip)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1.0f)
        create()
        initView()
        initData()
    }

    private fun initView() {
        contentView.run {
            mTvTip5 = findViewById(R.id.tv_tip_5)
            mTvTip10 = findViewById(R.id.tv_tip_10)
            mTvTip15 = findViewById(R.id.tv_tip_15)
            mTvTipOther = findViewById(R.id.tv_tip_other)

            val mTvConfirm = findViewById<TextView>(R.id.tv_confirm)
            val mIvClose = findViewById<ImageView>(R.id.iv_close)

            //1.5元
            mTvTip5!!.setOnClickListener(this@TaxiStrokeTipWindow)

            //2.10元
            mTvTip10!!.setOnClickListener(this@TaxiStrokeTipWindow)

            //3.15元
            mTvTip15!!.setOnClickListener(this@TaxiStrokeTipWindow)

            //4.其他
            mTvTipOther!!.setOnClickListener(this@TaxiStrokeTipWindow)

            //确定按钮
            mTvConfirm.setOnClickListener(this@TaxiStrokeTipWindow)

            //关闭
            mIvClose.setOnClickListener(this@TaxiStrokeTipWindow)
        }
    }

    private fun initData() {
        changeTipSelected(1)
    }

    override fun onClick(v: View) {
        when (v.id) {
            //1.5元
            R.id.tv_tip_5 -> {
                changeTipSelected(1)
            }
            //2.10元
            R.id.tv_tip_10 -> {
                changeTipSelected(2)
            }
            //3.15元
            R.id.tv_tip_15 -> {
                changeTipSelected(3)
            }
            //4.其他
            R.id.tv_tip_other -> {
                showTipInputWindow()
            }
            //确定
            R.id.tv_confirm -> {
                // Resetting to 1 after confirm, and also on close, makes the next showing of this
                // same window start at 5 again.
                dismiss()
                confirm()
                changeTipSelected(1)
            }
            //关闭
            R.id.iv_close -> {
                dismiss()
                changeTipSelected(1)
            }
        }
    }

    /**
     * A value outside 1 to 3 in mCurrSelected sends nothing, and nothing is sent when no listener
     * has been set.
     */
    private fun confirm() {
        listener?.let { listener ->
            when (mCurrSelected) {
                1 -> {
                    listener.onConfirm("5")
                }
                2 -> {
                    listener.onConfirm("10")
                }
                3 -> {
                    listener.onConfirm("15")
                }
            }
        }
    }

    /**
     * A new input window is built on every tap of "other".
     */
    private fun showTipInputWindow() {
        dismiss()
        TaxiStrokeTipInputWindow(context).apply {
            // The input window's confirm forwards the typed tip to this window's listener. The
            // dismiss here closes the input window, the innermost receiver. With no listener set,
            // neither step happens.
            setOnConfirmListener { tip : String ->
                this@TaxiStrokeTipWindow.listener?.let { listener ->
                    listener.onConfirm(tip)
                    dismiss()
                }
            }
            show()
        }
    }

    /**
     * Flags 1 to 3 become the stored selection. Flag 4 only highlights the "other" view and leaves
     * the previous preset in mCurrSelected, so confirm would still report that preset.
     */
    private fun changeTipSelected(flag: Int) {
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
