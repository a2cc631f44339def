/*
 * Callbacks for a flight lookup screen: a found flight, past lookup records, and a successful
 * history clear.
 */
package vellanix.ezcx.net.specializecar.presenter.view

import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean

interface FlightScheduleView{
    fun getFlightData(dataBean: FlightInfoBean.DataBean)

    fun historyFlight(data: HistoryFlightBean.DataBean?)

    fun cleanSuccess()
}
