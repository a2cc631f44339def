/*
 * Sends a ride request built from pickup, drop-off, price and passenger details, and reports the
 * new order id to a CallCarView. callCar shows a progress dialog, fills a parameter map, hands the
 * map to DrivingModel and subscribes. Every observer callback closes the dialog again, and only a
 * response with status 200 reaches the view.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context
import android.text.TextUtils
import android.util.Log

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.CallCarBean
import cn.seldenor.yunda.driving.presenter.view.CallCarView
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.widget.ProgressDialogs

import rx.Observer

/**
 * 上车地址
 * 下车地址
 * 上车经度(下单时定位的经纬度)
 * 上车纬度
 * 下车经度
 * 下车纬度
 * 城市编码
 * 预估费用
 * (如无合作机构价格则为本系统价格)
 * 他人乘车姓名
 * 他人乘车手机号(如不填,则上车人为下单人)
 * 后台估算路公里
 * 后台估算时长
 * 平台 android iOS
 */
class CallCarPresenterImpl(var context:Context, var view: CallCarView):BasePresenter<DrivingFragment>() {

    /**
     * Created once for each presenter and shared by every callCar call, so overlapping calls show
     * and close the same dialog.
     */
    var progressDialog:ProgressDialogs
    init {
        progressDialog = ProgressDialogs(context)
    }

    fun callCar(origin_address: String, origin_lon: String, origin_lat:String,destination_address: String,destination_lon: String,destination_lat:String, city_code: String,
                price: String, change_name: String, change_mobile: String, offer_distance: Int, offer_duration: Int, adCode: String){
        progressDialog.showDialog()

        val map = HashMap<String,Any>()
        // uid and token are read from SPUtils, and 0 and an empty string are sent when they are
        // not stored.
        map.put("uid",SPUtils.get(context,"uid",0))
        map.put("token", SPUtils.get(this.context,"token", ""))
        map.put("origin_address", origin_address)
        map.put("origin_lon", origin_lon)
        map.put("origin_lat", origin_lat)
        map.put("destination_address", destination_address)
        map.put("destination_lon", destination_lon)
        map.put("destination_lat", destination_lat)
        map.put("city_code", city_code)
        map.put("price", price)
        map.put("adcode",adCode)
        // Passenger details are sent only when both name and mobile are non-empty. For example, a
        // name with an empty mobile sends is_change 0 and drops the name.
        if (!TextUtils.isEmpty(change_name)&&!TextUtils.isEmpty(change_mobile)) {
            map.put("change_name", change_name)
            map.put("change_mobile", change_mobile)
            map.put("is_change", 1)
        }else{
            map.put("is_change", 0)
        }
        map.put("offer_distance", offer_distance)
        map.put("offer_duration", offer_duration)
        map.put("platform", "android")

        // map - "token" builds a new map without the token for the log, while the request still
        // sends the original map with the token in it.
        Log.e("data",JsonUtils.parseMapToJson(map - "token"))

        compositeSubscription.add(DrivingModel.getInstace().callCar(map).compose(SchedulerMapTransformer(context))
                .subscribe(object :Observer<CallCarBean>{

                    override fun onNext(t: CallCarBean?) {
                        progressDialog.closeDialog()
                        t?.let {
                            // Any other status closes the dialog but tells neither the user nor
                            // the view.
                            if(t.status==200){
                                view.callCar(t.data.order_id)
                            }
                        }
                    }

                    override fun onCompleted() {
                        progressDialog.closeDialog()
                    }

                    // Every failure, whatever its cause, shows the same network-error toast.
                    override fun onError(e: Throwable?) {
                        progressDialog.closeDialog()
                        Log.e("---",e?.message)
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                }))
    }
}
