/*
 * Acts as a single shared gateway to the backend. Each method runs a map of request fields through
 * RequestJsonUtil.getRequestBody, passes the result to the matching SpecializeService method and
 * returns that method's Observable unchanged. The service instance is inherited from BaseModel,
 * which learns the interface type from getServiceClass. Only the singleton is kept as state, so
 * the methods can be called in any order.
 */
package vellanix.ezcx.net.specializecar.api

import android.support.v4.util.ArrayMap

import vellanix.ezcx.net.apublic.base.BaseModel
import vellanix.ezcx.net.apublic.model.api.ApiModel
import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.CallCarBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.utils.RequestJsonUtil
import vellanix.ezcx.net.specializecar.bean.DetailBean
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.GetPriceBean
import vellanix.ezcx.net.specializecar.bean.HistoryBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean
import vellanix.ezcx.net.specializecar.bean.PayMentBean
import vellanix.ezcx.net.specializecar.bean.ShareBean

import rx.Observable

/**
 * 描述：特惠专车
 *
 */

@Suppress("PrivatePropertyName")
class SpecializeModel private constructor() : BaseModel<SpecializeService, SpecializeModel>() {

    /**
     * Lazily creates the single instance with double-checked locking. The constructor is private,
     * so this getter is the only way to obtain one.
     */
    companion object {
        /**
         * Volatile, so a non-null read outside the lock sees a fully built object.
         */
        @Volatile private var apiModel: SpecializeModel? = null
        val instance: SpecializeModel
            get() {
                if (apiModel == null) {
                    // Locks on the ApiModel class rather than this one, so creation is serialized
                    // with any other code that locks on ApiModel.
                    synchronized(ApiModel::class.java) {
                        // This second check stops two threads that both passed the first check
                        // from each creating an instance.
                        if (apiModel == null) {
                            apiModel = SpecializeModel()
                        }
                    }
                }
                // Only satisfies the non-null return type. The field is only ever assigned a new
                // instance, so the throw is not reached.
                return apiModel ?: throw NullPointerException()
            }
    }

    override fun getServiceClass(): Class<SpecializeService> {
        return SpecializeService::class.java
    }

     fun getSpecialzeCarPrice(map: HashMap<String, Any>): Observable<GetPriceBean> = service.getSpecialzeCarPrice(RequestJsonUtil.getRequestBody(map))

     /**
      * Takes an ArrayMap rather than a HashMap, but the body is built the same way.
      */
     fun getHistory(map: ArrayMap<String, Any>): Observable<HistoryBean>  = service.getHistory(RequestJsonUtil.getRequestBody(map))

     fun callCar(map: HashMap<String, Any>): Observable<CallCarBean> = service.callCar(RequestJsonUtil.getRequestBody(map))

     fun cancelOrder(map: HashMap<String, Any>): Observable<BaseBean>  = service.cancelOrder(RequestJsonUtil.getRequestBody(map))

     fun cancelOrder_2(map: HashMap<String, Any>): Observable<BaseBean> = service.cancelOrder_2(RequestJsonUtil.getRequestBody(map))

     fun getdriverInfo(map: HashMap<String, Any>): Observable<DriverInfosBean>  = service.getdriverInfo(RequestJsonUtil.getRequestBody(map))

     fun getPayMentAmount(map: HashMap<String, Any>): Observable<PayMentBean> = service.getPayMentAmount(RequestJsonUtil.getRequestBody(map))

     /**
      * pay and Wxpay post to the same payOrder path and differ only in the response bean type, so
      * the map alone must tell the server which reply to send.
      */
     fun pay(map: HashMap<String, Any>): Observable<AliPayBean> = service.boardingAndPay(RequestJsonUtil.getRequestBody(map))

     fun Wxpay(map: HashMap<String, Any>): Observable<WXPayBean>  = service.boardingAndPaywx(RequestJsonUtil.getRequestBody(map))

     /**
      * The only method without a map: it issues a GET with no body.
      */
     fun getEmergencycall(): Observable<EmergencycalleBean> = service.getEmergencycalle()

     fun commentDetails(map: HashMap<String, Any>): Observable<DetailBean>  = service.commentDetails(RequestJsonUtil.getRequestBody(map))

     fun sharelink(map: HashMap<String, Any>): Observable<ShareBean> = service.sharelink(RequestJsonUtil.getRequestBody(map))

     fun addThankFee(map: HashMap<String, Any>): Observable<BaseBean> = service.addThankFee(RequestJsonUtil.getRequestBody(map))

    fun getOrderDetail(map: HashMap<String, Any>): Observable<OrderDetailBean> = service.getOrderDetail(RequestJsonUtil.getRequestBody(map))

    fun subComment(map: HashMap<String, Any>): Observable<BaseBean> = service.subComment(RequestJsonUtil.getRequestBody(map))

    fun flightSchedule(map: HashMap<String, Any>): Observable<FlightInfoBean> = service.flightSchedule(RequestJsonUtil.getRequestBody(map))

    fun historyFlight(map: HashMap<String, Any>): Observable<HistoryFlightBean> = service.historyFlight(RequestJsonUtil.getRequestBody(map))

    fun cleanHistory(map: HashMap<String, Any>): Observable<BaseBean> = service.cleanHistory(RequestJsonUtil.getRequestBody(map))
}
