/*
 * Declares the Retrofit endpoints that SpecializeModel calls, one method per server path. Each
 * method returns an RxJava Observable of the bean type it declares for the response. Seventeen of
 * the eighteen methods POST a RequestBody built by the caller; only getEmergencycalle uses GET and
 * sends no body. Paths carry no leading slash, so Retrofit resolves each one against the base URL
 * of whichever Retrofit instance creates this interface.
 */
package vellanix.ezcx.net.specializecar.api

import okhttp3.RequestBody

import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.CallCarBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.specializecar.bean.DetailBean
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.GetPriceBean
import vellanix.ezcx.net.specializecar.bean.HistoryBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean
import vellanix.ezcx.net.specializecar.bean.PayMentBean
import vellanix.ezcx.net.specializecar.bean.ShareBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import rx.Observable

/**
 * boardingAndPay and boardingAndPaywx share the payOrder path and differ only in their declared
 * result type. Whether a response is read as AliPayBean or WXPayBean therefore depends on which
 * method is called, not on anything the server returns. cancelOrder and cancelOrder_2 target the
 * separate cancelOrderOne and cancelOrderTwo paths. Method names do not always match their paths:
 * getOrderDetail calls priceDetailTwo, historyFlight calls flightScheduleRecord, and getHistory
 * calls changeHistory. When tracing a server call, search by path rather than by method name. Most
 * paths sit under tailoredTaxi, while the price, comment, share and emergency calls use the price,
 * comments, order and user prefixes.
 */
interface SpecializeService {

    /**
     *  获取特惠专车 价格
     */
    @POST("price/calculateTailoredTaxiPrice")
    fun getSpecialzeCarPrice(@Body requestBody: RequestBody): Observable<GetPriceBean>

    /**
     *  获取特惠专车 行程单
     */
    @POST("tailoredTaxi/changeHistory")
    fun getHistory(@Body requestBody: RequestBody): Observable<HistoryBean>

    /**
     *  获取特惠专车 呼叫专车
     */
    @POST("tailoredTaxi/publishTailoredTaxi")
    fun callCar(@Body requestBody: RequestBody): Observable<CallCarBean>

    /**
     *  获取特惠专车 取消行程
     */
    @POST("tailoredTaxi/cancelOrderOne")
    fun cancelOrder(@Body requestBody: RequestBody): Observable<BaseBean>

    /**
     *  获取特惠专车 取消行程
     */
    @POST("tailoredTaxi/cancelOrderTwo")
    fun cancelOrder_2(@Body requestBody: RequestBody): Observable<BaseBean>

    /**
     *  获取特惠专车 司机信息
     */
    @POST("tailoredTaxi/driverInfo")
    fun getdriverInfo(@Body requestBody: RequestBody): Observable<DriverInfosBean>

    /**
     *  获取特惠专车 支付预览信息
     */
    @POST("tailoredTaxi/getPaymentAmount")
    fun getPayMentAmount(@Body requestBody: RequestBody): Observable<PayMentBean>

    /**
     *  获取特惠专车 支付宝支付
     */
    @POST("tailoredTaxi/payOrder")
    fun boardingAndPay(@Body requestBody: RequestBody): Observable<AliPayBean>

    /**
     *  获取特惠专车 微信支付
     */
    @POST("tailoredTaxi/payOrder")
    fun boardingAndPaywx(@Body requestBody: RequestBody): Observable<WXPayBean>

    /**
     *  获取紧急呼叫信息
     */
    @GET("user/emergencycalling")
    fun getEmergencycalle(): Observable<EmergencycalleBean>

    /**
     *  获取特惠专车 评论数据
     */
    @POST("comments/commentDetailsTwo")
    fun commentDetails(@Body requestBody: RequestBody): Observable<DetailBean>

    /**
     *  获取特惠专车 分享链接
     */
    @POST("order/strokesharelink")
    fun sharelink(@Body requestBody: RequestBody): Observable<ShareBean>

    /**
     *  特惠专车 添加感谢费
     */
    @POST("tailoredTaxi/addThankFee")
    fun addThankFee(@Body requestBody: RequestBody): Observable<BaseBean>

    /**
     *  获取特惠专车服务 订单详情
     */
    @POST("tailoredTaxi/priceDetailTwo")
    fun getOrderDetail(@Body requestBody: RequestBody): Observable<OrderDetailBean>

    /**
     *  提交特惠专车服务评论
     */
    @POST("comments/ordercomments")
    fun subComment(@Body requestBody: RequestBody): Observable<BaseBean>

    /**
     *  航班信息
     */
    @POST("tailoredTaxi/flightSchedule")
    fun flightSchedule(@Body requestBody: RequestBody): Observable<FlightInfoBean>

    /**
     *  航班历史记录
     */
    @POST("tailoredTaxi/flightScheduleRecord")
    fun historyFlight(@Body requestBody: RequestBody): Observable<HistoryFlightBean>

    /**
     *  清除航班历史记录
     */
    @POST("tailoredTaxi/emptyFlightScheduleRecord")
    fun cleanHistory(@Body requestBody: RequestBody): Observable<BaseBean>

}
