/*
 * Bottom popup that shows a trip's start and end addresses and lets the user close it or confirm
 * the call. The constructor builds the layout and wires the buttons. setAddress fills both address
 * labels, and the commit button runs the lambda stored by setCallTaxiListener.
 */
package cn.seldenor.taxi.weight

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.seldenor.taxi.R

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow

class CallTaxiWindow(context: Activity) : CustomPopupWindow(context), View.OnClickListener {

    /**
     * Must be set through setCallTaxiListener before the commit button is tapped, because reading
     * an unset lateinit throws.
     */
    lateinit var listener: () -> Unit
    lateinit var tv_start: TextView
    lateinit var tv_end: TextView

    /**
     * Layout and animation are set before create(), and views are looked up only afterwards in
     * initView.
     */
    init {
        setPopLayoutId(R.layout.pop_taxi_calltaxi)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        create()
        initView()
    }

    private fun initView() {
        val view = getContentView()
        view.findViewById<Button>(R.id.btn_dismiss).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_commit).setOnClickListener(this)

        tv_start = view.findViewById(R.id.tv_start)
        tv_end = view.findViewById(R.id.tv_end)

        tv_end.setOnClickListener { }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_dismiss -> dismiss()
            R.id.btn_commit -> listener()
        }
    }

    fun setCallTaxiListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setAddress(startAddress: String, endAddress: String) {
        tv_start.text = startAddress
        tv_end.text = endAddress
    }


}
