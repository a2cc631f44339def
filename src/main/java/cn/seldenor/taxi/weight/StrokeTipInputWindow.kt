/*
 * Full-height popup where the user types a custom tip on an on-screen number keyboard. Each key
 * press goes through click, which keeps mBuilder within the allowed amount and copies it into
 * mTvTipMoney, and delete removes the last digit. Confirm rejects an empty amount with a toast.
 * Otherwise it passes the shown text to the setOnConfirmListener lambda and clears both the buffer
 * and the display.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard
import vellanix.ezcx.net.specializecar.R

class StrokeTipInputWindow(context: Activity) : CustomPopupWindow(context), PasswordKeyboard.OnKeyClickListener {

    /**
     * Digits typed so far; the display is copied from it after each accepted key or deletion.
     */
    private val mBuilder: StringBuilder = StringBuilder()
    private var mTvTipMoney: TextView? = null

    init {
        setPopLayoutId(R.layout.pop_specializecar_stroke_tip_input)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopBackgroundAlpha(1.0f)
        create()
        initView()
    }

    private fun initView() {
        val contentView = getContentView()
        mTvTipMoney = contentView.findViewById(R.id.tv_tip_money)
        contentView.findViewById<PasswordKeyboard>(R.id.pkb_bottom).setOnPasswordKeyClickListener(this)

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mTvTipMoney!!.setText("")
            dismiss()
        }

        contentView.findViewById<TextView>(R.id.tv_tip_confirm).setOnClickListener {
            // Checks the displayed text rather than mBuilder, so an amount must be on screen
            // before it can be confirmed.
            if (TextUtils.isEmpty(mTvTipMoney!!.text.toString())) {
                ToastSingleUtil.showShort(context, context.getString(R.string.please_input_tip))
                return@setOnClickListener
            }
            // The window is not dismissed here; the listener decides whether to close it.
            listener(mTvTipMoney!!.text.toString())
            mBuilder.delete(0, mBuilder.length)
            mTvTipMoney!!.setText("")
        }

    }

    /**
     * The digit is appended first and removed again if the result fails all three patterns. With
     * "2" typed, "5" gives "25" and is kept, but a further "0" gives "250" and is dropped; a
     * leading "0" is dropped too.
     */
    override fun click(number: String) {
        mBuilder.append(number)
        // only accept amounts from 1 to 200, otherwise drop the typed digit
        if (!mBuilder.toString().matches("^[1-9][0-9]?$".toRegex())
                && !mBuilder.toString().matches("^1[0-9]{2}$".toRegex()) && "200" != mBuilder.toString()) {
            mBuilder.deleteCharAt(mBuilder.length - 1)
        } else {
            mTvTipMoney!!.text = mBuilder.toString()
        }
    }

    /**
     * An empty buffer is ignored, so extra deletes do nothing.
     */
    override fun delete() {
        if (mBuilder.isNotEmpty()) {
            mBuilder.deleteCharAt(mBuilder.length - 1)
            mTvTipMoney!!.text = mBuilder.toString()
        }
    }

    /**
     * Must be assigned through setOnConfirmListener before confirm is tapped with a non-empty
     * amount.
     */
    lateinit var listener: (String) -> Unit

    fun setOnConfirmListener(listener: (String) -> Unit) {
        this.listener = listener
    }

}
