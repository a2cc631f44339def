/*
 * Shows a full-height bottom popup where a tip amount is typed on a PasswordKeyboard. Each key
 * press is appended to mBuilder and kept only if the text is still a whole number from 1 to 200.
 * The accepted text is mirrored in mTvTipMoney. The confirm button hands that text to the listener
 * set through setOnConfirmListener, then clears both the builder and the display, but the window
 * is not dismissed there.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.seldenor.taxi.R

import kotlin.text.Regex

import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard

class TaxiStrokeTipInputWindow(context: Activity) : CustomPopupWindow(context), PasswordKeyboard.OnKeyClickListener {
    /**
     * lateinit: setOnConfirmListener must be called before the confirm button is tapped with a
     * non-empty amount, or reading this property throws.
     */
    lateinit var listener : (tip : String) -> Unit

    private var mTvTipMoney: TextView? = null

    /**
     * 记录输入过程的字符串
     */
    private val mBuilder = StringBuilder()

    /**
     * create() has to run before initView, because initView looks up its views in contentView.
     */
    init {
        setPopLayoutId(R.layout.pop_taxi_stroke_tip_input)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopBackgroundAlpha(1.0f)
        create()

        initView()
    }

    private fun initView() {
        contentView.run {
            mTvTipMoney = findViewById(R.id.tv_tip_money)

            //密码键盘
            findViewById<PasswordKeyboard>(R.id.pkb_bottom).apply {
                setOnPasswordKeyClickListener(this@TaxiStrokeTipInputWindow)
            }

            //关闭按钮
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                mTvTipMoney!!.text = ""
                dismiss()
            }
            //确定按钮
            findViewById<TextView>(R.id.tv_tip_confirm).setOnClickListener {
                // An empty display means no amount has been accepted yet, so a toast asks for one
                // and the listener is not called.
                if(TextUtils.isEmpty(mTvTipMoney!!.text.toString())) {
                    val activity = this@TaxiStrokeTipInputWindow.context
                    ToastSingleUtil.showShort(activity, activity.getString(R.string.please_input_tip))
                    return@setOnClickListener
                }
                listener.invoke(mTvTipMoney!!.text.toString())
                mBuilder.delete(0, mBuilder.length)
                mTvTipMoney!!.text = ""
            }
        }
    }

    /**
     * The key is appended first and removed again if rejected, so the builder only ever holds a
     * valid amount. For example, "2", "0", "0" gives "2", "20" and "200"; one more "0" makes
     * "2000", which fails all three patterns and is trimmed back to "200". A leading "0" is always
     * rejected, since the patterns need 1-9, or 1, as the first digit.
     */
    override fun click(number: String) {
        mBuilder.append(number)

        val amount = mBuilder.toString()
        //验证输入金额的正确性 (1-200)
        if (amount.matches(Regex("^[1-9][0-9]?$"))
                || amount.matches(Regex("^1[0-9]{2}$"))
                || "200" == mBuilder.toString()
        ) {
            mTvTipMoney!!.text = mBuilder.toString()
        } else {
            mBuilder.deleteCharAt(mBuilder.length - 1)
        }
    }

    /**
     * On an empty builder this does nothing. Otherwise the display follows the shortened builder,
     * which may become empty.
     */
    override fun delete() {
        if (mBuilder.isNotEmpty()) {
            mBuilder.deleteCharAt(mBuilder.length - 1)
            mTvTipMoney!!.text = mBuilder.toString()
        }
    }

    fun setOnConfirmListener(listener : (tip : String) -> Unit) {
        this.listener = listener
    }
}
