/*
 * Looks up flight schedules and manages the user's flight search history for a FlightScheduleView.
 * Results go to the view passed into the constructor rather than to mView. Each request map
 * carries the uid and token read from SPUtils through BaseApplication.context and is run through
 * BasePresenter's observerListener. flightSchedule and cleanHistory open a ProgressDialogs on the
 * given Activity and close it in onCompleted or onError. History is cached as JSON under the
 * "flighthistory" key: getHistory reads and refreshes that cache, while cleanHistory blanks it and
 * then calls getHistory again.
 */
package vellanix.ezcx.net.specializecar.presenter

import android.app.Activity
import android.text.TextUtils

import com.google.gson.Gson

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BaseApplication
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.presenter.view.FlightScheduleView
import vellanix.ezcx.net.specializecar.weight.SelectFlightWindow

import rx.Observer

class FlightSchedulePresenter(var view: FlightScheduleView, var context:Activity) :BasePresenter<SelectFlightWindow>(){

    fun flightSchedule(flightNo: String,date: String){
        val progress=ProgressDialogs(context)
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(BaseApplication.context,"uid",0))
        map.put("token",SPUtils.get(BaseApplication.context,"token",""))
        map.put("flightNo",flightNo)
        map.put("date",date)
        progress.showDialog()
        // Each call creates its own dialog, and it is closed from onCompleted or onError.
        observerListener(SpecializeModel.getInstance().flightSchedule(map), BaseApplication.context, object: Observer<FlightInfoBean> {
            override fun onNext(t: FlightInfoBean?) {
                // The is-check also smart-casts t, so a null result throws NullPointerException
                // instead of reaching the view.
                if (t is FlightInfoBean){
                    // Only status 200 passes t.data to the view; any other status calls
                    // showErrorDialog.
                    if (t.status==200){
                        view.getFlightData(t.data)
                    }else{
                        showErrorDialog()
                    }
                }else{
                    throw NullPointerException()
                }
            }

            override fun onError(e: Throwable?) {
                progress.closeDialog()
                ToastSingleUtil.showShort(BaseApplication.context,"网络错误")
            }

            override fun onCompleted() {
                progress.closeDialog()
            }
        })
    }

    private fun showErrorDialog() {
    }

    fun getHistory(){
        // Show the cached history first; the server result is only shown when there was no cache
        val data=SPUtils.get(BaseApplication.context,"flighthistory","") as String
        if (!TextUtils.isEmpty(data)){
            // The cache stores only the data part, so it is parsed straight into
            // HistoryFlightBean.DataBean.
            val dataBean=JsonUtils.parseJsonToBean(data, HistoryFlightBean.DataBean::class.java)
            view.historyFlight(dataBean)
        }
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(BaseApplication.context,"uid",0))
        map.put("token",SPUtils.get(BaseApplication.context,"token",""))
        observerListener(SpecializeModel.getInstance().historyFlight(map), BaseApplication.context, object :Observer<HistoryFlightBean>{
            override fun onNext(t: HistoryFlightBean?) {
                if (t is HistoryFlightBean){
                    if (t.status==200){
                        // Every successful response overwrites the cache, so the next getHistory
                        // call shows this data at once. It is pushed to the view now only if the
                        // cache was empty at the start, for example on first use.
                        SPUtils.put(BaseApplication.context,"flighthistory",Gson().toJson(t.data))
                        if (TextUtils.isEmpty(data)){
                            view.historyFlight(t.data)
                        }
                    }else{
                        showErrorDialog()
                    }
                }else{
                    throw NullPointerException()
                }
            }

            // getHistory opens no dialog, so on error it only shows the network-error toast.
            override fun onError(e: Throwable?) {
                ToastSingleUtil.showShort(BaseApplication.context,"网络错误")
            }

            override fun onCompleted() {
            }
        })
    }

    fun cleanHistory(){
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(BaseApplication.context,"uid",0))
        map.put("token",SPUtils.get(BaseApplication.context,"token",""))
        val progress=ProgressDialogs(context)
        progress.showDialog()
        observerListener(SpecializeModel.getInstance().cleanHistory(map), BaseApplication.context, object :Observer<BaseBean>{
            override fun onNext(t: BaseBean?) {
                if (t is BaseBean){
                    if (t.status==200){
                        // The cache is blanked before getHistory runs, so getHistory finds it
                        // empty and shows the server's list directly rather than stale cached
                        // entries.
                        SPUtils.put(BaseApplication.context,"flighthistory","")
                        getHistory()
                    }
                }else{
                    throw NullPointerException()
                }
            }

            override fun onError(e: Throwable?) {
                progress.closeDialog()
                ToastSingleUtil.showShort(BaseApplication.context,"网络错误")
            }

            override fun onCompleted() {
                progress.closeDialog()
            }
        })
    }
}
