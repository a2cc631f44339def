/*
 * Declares the taxi HTTP endpoints as a Retrofit interface. TaxiModel turns a request map into a
 * RequestBody and calls the matching method here. Each call returns an RxJava 1 Observable of the
 * parsed response bean. The emergency-number lookup is the only GET, and it takes no body. Every
 * other call POSTs a JSON body to a path relative to the base URL of the Retrofit instance that
 * builds this interface.
 */
package cn.seldenor.taxi.model

import cn.seldenor.taxi.model.bean.CallTaxiBean
import cn.seldenor.taxi.model.bean.DetailBean
import cn.seldenor.taxi.model.bean.DriverInfosBean
import cn.seldenor.taxi.model.bean.HistoryBean
import cn.seldenor.taxi.model.bean.OrderDetailBean
import cn.seldenor.taxi.model.bean.PayMentBean
import cn.seldenor.taxi.model.bean.ShareBean

import okhttp3.RequestBody

import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import rx.Observable

/**
 * Each method's annotation path and bean type fix how its request and reply are handled.
 * boardingAndPay and boardingAndPaywx POST to the same taxi/payOrder path and differ only in the
 * response type the reply is parsed into. Any difference in the server's answer must therefore
 * come from the body the caller builds. cancelOrder_1 and cancelOrder_2 hit two separate cancel
 * paths but share the BaseBean reply type.
 */
interface TaixService {

    /**
     * 获取紧急电话
     * */
    @GET("user/emergencycalling")
    fun getEmergencycalle(): Observable<EmergencycalleBean>

    /**
     * 历史列表
     * */
    @POST("taxi/changeHistory")
    fun getHistory(@Body body: RequestBody): Observable<HistoryBean>

    /**
     * 呼叫出租车
     * */
    @POST("taxi/publishTaxi")
    fun carTaxi(@Body body: RequestBody): Observable<CallTaxiBean>

    /**
     * 取消订单
     * */
    @POST("taxi/cancelOrderOne")
    fun cancelOrder_1(@Body body: RequestBody): Observable<BaseBean>

    /**
     * 取消订单
     * */
    @POST("taxi/cancelOrderTwo")
    fun cancelOrder_2(@Body body: RequestBody): Observable<BaseBean>

    /**
     * 获取订单详情
     * */
    @POST("taxi/priceDetailTwo")
    fun getOrderDetail(@Body body: RequestBody): Observable<OrderDetailBean>

    /**
     * 获取司机信息
     * */
    @POST("taxi/driverInfo")
    fun getdriverInfo(@Body body: RequestBody): Observable<DriverInfosBean>

    /**
     * 获取支付金额
     * */
    @POST("taxi/getPaymentAmount")
    fun getPayMentAmount(@Body body: RequestBody): Observable<PayMentBean>

    /**
     * 支付宝支付
     * */
    @POST("taxi/payOrder")
    fun boardingAndPay(@Body body: RequestBody): Observable<AliPayBean>

    /**
     * 微信支付
     * */
    @POST("taxi/payOrder")
    fun boardingAndPaywx(@Body body: RequestBody): Observable<WXPayBean>

    /**
     * 发起分享
     * */
    @POST("order/strokesharelink")
    fun sharelink(@Body body: RequestBody): Observable<ShareBean>

    /**
     * 点评详情
     * */
    @POST("comments/commentDetailsTwo")
    fun commentDetails(@Body body: RequestBody): Observable<DetailBean>

    /**
     * 提交点评
     * */
    @POST("comments/ordercomments")
    fun subComment(@Body body: RequestBody): Observable<BaseBean>

    /**
     * 增加打赏金额
     * */
    @POST("taxi/addThankFee")
    fun addThankFee(@Body body: RequestBody): Observable<BaseBean>

}
