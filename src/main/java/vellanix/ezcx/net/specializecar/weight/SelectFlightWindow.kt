/*
 * A bottom popup for looking up a flight by number and date, which also lists past lookups. The
 * constructor builds its views, creates a FlightSchedulePresenter with this window as its view,
 * and asks the presenter for history at once. Pressing commit opens a time picker, and the typed
 * flight number and the chosen date then go to the presenter. A found flight is handed to the
 * function set with setFlightListener, while history and clear callbacks update the list and the
 * clear label here.
 */
package vellanix.ezcx.net.specializecar.weight

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter
import vellanix.ezcx.net.apublic.utils.DateTimeUtil
import vellanix.ezcx.net.apublic.utils.SelectTimeUtils
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow
import vellanix.ezcx.net.specializecar.R
import vellanix.ezcx.net.specializecar.adapter.FlightHistoryAdapter
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.presenter.FlightSchedulePresenter
import vellanix.ezcx.net.specializecar.presenter.view.FlightScheduleView

class SelectFlightWindow(context: Activity) : CustomPopupWindow(context), FlightScheduleView {
    /**
     * Reading this before setFlightListener has run throws, so the caller must set it before any
     * result reaches getFlightData.
     */
    lateinit var listener: (FlightInfoBean.DataBean) -> Unit

    var pop_rv: RecyclerView?  = null

    lateinit var historyListener: (HistoryFlightBean.DataBean.RecordInfoBean) -> Unit
    var tv_clear : TextView?  = null

    private var flightHistoryAdapter: FlightHistoryAdapter? = null

    /**
     * The layout and animation ids are set before create(), and initView comes last because it
     * looks up views in contentView.
     */
    init {
        setPopLayoutId(R.layout.pop_specialize_select_flight)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        create()
        initView()
    }

    private fun initView() {
        val ed_flight = contentView.findViewById<EditText>(R.id.ed_flight)
        val tv_commit = contentView.findViewById<TextView>(R.id.tv_commit)
        tv_clear = contentView.findViewById<TextView>(R.id.tv_clear)
        pop_rv = contentView.findViewById<RecyclerView>(R.id.pop_rv)
        pop_rv!!.layoutManager = LinearLayoutManager(context)
        //查询航班方法
        val mPresenter = FlightSchedulePresenter(this, context)
        // Commit does not query at once: it opens a date picker, and the lookup runs only after a
        // time is chosen.
        tv_commit.setOnClickListener {
            val pvCustomTime = SelectTimeWindow(context)
            pvCustomTime.setOnTimeSelectedListener(object : SelectTimeUtils.OnTimeSelectedListener {
                override fun onTimeSelected(time: Long, timePicked: String?) {
                    // The flight number is read when the time is picked, so text typed while the
                    // picker is open is included, and an empty field is sent as it is.
                    val flightNo = ed_flight.text.toString()
                    // The picked time is divided by 1000 before formatting, so 86400000 becomes
                    // 86400.
                    val date = DateTimeUtil.formatDateWithoutTime(time / 1000)
                    mPresenter.flightSchedule(flightNo, date)
                    pvCustomTime.dismiss()
                }
            })
            pvCustomTime.show()
        }
        //查询航班历史记录
        mPresenter.getHistory()
        /**
         * 清空全部历史记录
         */
        tv_clear!!.setOnClickListener {
            // The list and the label are left unchanged here and change only in cleanSuccess.
            mPresenter.cleanHistory()
        }

    }

    fun setFlightListener(listener: (FlightInfoBean.DataBean) -> Unit) {
        this.listener = listener
    }
    fun setFlightHistroyListener(listener: (HistoryFlightBean.DataBean.RecordInfoBean) -> Unit) {
        this.historyListener = listener
    }

    /**
     * Passes the found flight straight to the caller's listener and does not close the window.
     */
    override fun getFlightData(dataBean: FlightInfoBean.DataBean) {
        listener(dataBean)
    }

    fun getFlightHistoryAdapter(): FlightHistoryAdapter? {
        return flightHistoryAdapter
    }

    fun setFlightHistoryAdapter(flightHistoryAdapter: FlightHistoryAdapter?) {
        this.flightHistoryAdapter = flightHistoryAdapter
    }

    /**
     * 历史记录回调
     */
    override fun historyFlight(data: HistoryFlightBean.DataBean?) {
        //历史列表
        val record_info = data!!.record_info
        tv_clear!!.visibility = View.VISIBLE

        // The record count picks the branch: with 3 records the list shows and clearing is
        // enabled, and with 0 the list is hidden and the label is disabled.
        if (record_info.size > 0) {
            //填充历史记录列表适配器
            flightHistoryAdapter = FlightHistoryAdapter(context, record_info, R.layout.item_specializecar_history)
            // A new adapter is built on each call and replaces any earlier one, including one
            // given to setFlightHistoryAdapter, and its item clicks get an empty handler.
            pop_rv!!.adapter = flightHistoryAdapter
            //不处理历史记录点击
            flightHistoryAdapter!!.setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener { _, _ -> })
            pop_rv!!.visibility = View.VISIBLE
            tv_clear!!.text = "清空历史记录"
            tv_clear!!.isEnabled = true
        } else {
            pop_rv!!.visibility = View.GONE
            tv_clear!!.text = "暂无历史记录"
            tv_clear!!.isEnabled = false
        }
    }

    /**
     * 清空历史记录成功回调
     */
    override fun cleanSuccess() {
        // Same hidden list, label and disabled state as the empty branch of historyFlight.
        pop_rv!!.visibility = View.GONE
        // History is not reloaded here, and the old adapter stays attached to the hidden list.
        tv_clear!!.text = "暂无历史记录"
        tv_clear!!.isEnabled = false
    }

}
