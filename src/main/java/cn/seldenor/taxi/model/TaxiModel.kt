/*
 * Wraps TaixService in a lazily created singleton. Each public method takes a map of request
 * fields, turns it into a JSON RequestBody with RequestJsonUtil and returns the service's
 * Observable unchanged. Presenters get the instance through getInstance(), call one method and
 * subscribe. Scheduling, subscription and error handling are left to the caller.
 */
package cn.seldenor.taxi.model

import android.support.v4.util.ArrayMap

import cn.seldenor.taxi.model.bean.CallTaxiBean
import cn.seldenor.taxi.model.bean.DetailBean
import cn.seldenor.taxi.model.bean.DriverInfosBean
import cn.seldenor.taxi.model.bean.HistoryBean
import cn.seldenor.taxi.model.bean.OrderDetailBean
import cn.seldenor.taxi.model.bean.PayMentBean
import cn.seldenor.taxi.model.bean.ShareBean

import vellanix.ezcx.net.apublic.base.BaseModel
import vellanix.ezcx.net.apublic.model.api.ApiModel
import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.utils.RequestJsonUtil

import rx.Observable

/**
 * The private constructor means getInstance() is the only way to get an instance.
 */
class TaxiModel private constructor() : BaseModel<TaixService, TaxiModel>() {
    /**
     * Names the Retrofit interface behind the inherited `service`; every method below calls into
     * that TaixService instance.
     */
    override fun getServiceClass(): Class<TaixService> {
        return TaixService::class.java
    }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it in
         * the first, unlocked null check.
         */
        @Volatile
        private var apiModel: TaxiModel? = null

        /**
         * 单例
         */
        fun getInstance(): TaxiModel {
            // Fast path: once the instance exists, callers return without taking the lock.
            if (apiModel == null) {
                // The lock is taken on ApiModel's class object, not TaxiModel's. Any other code
                // that synchronizes on ApiModel::class.java shares this monitor.
                synchronized(ApiModel::class.java) {
                    // Checked again inside the lock so that two threads that both passed the first
                    // check create only one instance.
                    if (apiModel == null) {
                        apiModel = TaxiModel()
                    }
                }
            }
            // A mutable property cannot be smart-cast, so the elvis supplies the non-null type.
            // The field is set just above and never cleared here, so the throw is not reached.
            return apiModel ?: throw NullPointerException()
        }
    }

    /**历史列表*/
    fun getHistory(map: ArrayMap<String, Any>): Observable<HistoryBean> {
        // Only this method takes an ArrayMap; the others take a HashMap. Both are handed to the
        // same RequestJsonUtil.getRequestBody call.
        val body = RequestJsonUtil.getRequestBody(map)
        return service.getHistory(body)
    }

    /**呼叫出租车*/
    fun carTaxi(map: HashMap<String, Any>): Observable<CallTaxiBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.carTaxi(body)
    }

    /**取消订单*/
    fun cancelOrder_1(map: HashMap<String, Any>): Observable<BaseBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.cancelOrder_1(body)
    }

    /**取消订单*/
    fun cancelOrder_2(map: HashMap<String, Any>): Observable<BaseBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.cancelOrder_2(body)
    }

    /**获取订单详情*/
    fun getOrderDetail(map: HashMap<String, Any>): Observable<OrderDetailBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.getOrderDetail(body)
    }

    /**获取司机信息*/
    fun getdriverInfo(map: HashMap<String, Any>): Observable<DriverInfosBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.getdriverInfo(body)
    }

    /**获取支付金额*/
    fun getPayMentAmount(map: HashMap<String, Any>): Observable<PayMentBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.getPayMentAmount(body)
    }

    /**获取紧急电话*/
    fun getEmergencycall(): Observable<EmergencycalleBean> {
        // No request body is built, because the endpoint is a GET with no parameters.
        return service.getEmergencycalle()
    }

    /**支付*/
    fun pay(map: HashMap<String, Any>): Observable<AliPayBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        // Posts to the same payment path as Wxpay; only the result type (AliPayBean) differs.
        return service.boardingAndPay(body)
    }

    /**微信支付*/
    fun Wxpay(map: HashMap<String, Any>): Observable<WXPayBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        // Same request path as pay(); the reply is parsed as a WXPayBean instead.
        return service.boardingAndPaywx(body)
    }

    /**分享详情*/
    fun sharelink(map: HashMap<String, Any>): Observable<ShareBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.sharelink(body)
    }

    /**点评详情*/
    fun commentDetails(map: HashMap<String, Any>): Observable<DetailBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.commentDetails(body)
    }

    /**提交点评*/
    fun subComment(map: HashMap<String, Any>): Observable<BaseBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.subComment(body)
    }

    /**增加打赏金额*/
    fun addThankFee(map: HashMap<String, Any>): Observable<BaseBean> {
        val body = RequestJsonUtil.getRequestBody(map)
        return service.addThankFee(body)
    }
}
