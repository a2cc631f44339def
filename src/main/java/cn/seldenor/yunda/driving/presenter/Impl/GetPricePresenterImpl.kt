/*
 * Requests an estimated fare for a trip and passes the price to a PriceView. getPrice builds its
 * parameters from the stored uid and token, the caller's distance, city code and area code, and
 * the current time. It then subscribes through DrivingModel.
 */
package cn.seldenor.yunda.driving.presenter.Impl

import android.content.Context

import cn.seldenor.yunda.driving.mode.api.DrivingModel
import cn.seldenor.yunda.driving.mode.bean.PriceBean
import cn.seldenor.yunda.driving.presenter.view.PriceView
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

/**
 * 计算预估价所需参数
 * UID 必须
 * token 必须
 * 后台估算路公里数 必须
 * 乘车时间戳   必须
 * 城市编码     必须
 */
class GetPricePresenterImpl(var context:Context,var priceView:PriceView) :BasePresenter<DrivingFragment>(){

    /**
     * Completion is ignored and an error is shown as a toast. The view only hears about a price
     * that arrives.
     */
    fun getPrice(offer_distance:Int,origin_citycode:String,adCode:String){
        val map = HashMap<String,Any>()
        // When uid or token is missing, 0 and an empty string are sent instead.
        map.put("uid",SPUtils.get(context,"uid",0))
        map.put("token", SPUtils.get(this.context,"token", ""))
        map.put("offer_distance", offer_distance)
        // Milliseconds are divided by 1000 with truncation, so a clock reading of 12345678 ms
        // sends 12345 seconds as a Long.
        map.put("start_time", System.currentTimeMillis()/1000)
        map.put("origin_citycode", origin_citycode)
        map.put("adcode",adCode)

        compositeSubscription.add(DrivingModel.getInstace().getPrice(map).compose(SchedulerMapTransformer(context))
                .subscribe(object : Observer<PriceBean> {

                    override fun onError(e: Throwable?) {
                        ToastSingleUtil.showShort(context,"网络错误")
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(t: PriceBean?) {
                        // A null bean or null data throws at !! instead of reaching the view.
                        priceView.getPrice(t?.data!!.price)

                    }

                }))

    }
}
