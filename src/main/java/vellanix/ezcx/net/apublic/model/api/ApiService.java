/*
 * Declares the server endpoints as a Retrofit interface. Each method sends one POST to its path,
 * resolved against the client's base URL, and returns an rx Observable that emits the parsed
 * reply. Methods marked FormUrlEncoded build a form body from their Field parameters (one field
 * per parameter) or from a FieldMap (one field per entry). The single Multipart method sends parts
 * instead, and the unannotated methods post an empty body. Most account, wallet, message and order
 * calls carry the caller's uid and token. The reply classes shown extend BaseBean, so status and
 * msg are read before data.
 */
package vellanix.ezcx.net.apublic.model.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import rx.Observable;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.CarType_2Bean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressEntity;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.model.entity.GuildeImageBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;

/**
 * 接口定义
 */
public interface ApiService {

    //应用
    @POST("api/app/config")
    Observable<ConfigBean> getConfig();

    /**
     * As with the other methods, the request goes out only when the returned Observable is
     * subscribed; the reply fills EncryptBean with the encrypt state, feature switches and voice
     * texts.
     */
    @POST("api/app/switch")
    Observable<EncryptBean> getEncryptstate();

    /**
     * The three ints become the form fields client_type, is_driver and version_code, named by the
     * annotations rather than by the Java parameters.
     */
    @FormUrlEncoded
    @POST("api/app/update")
    Observable<UpdateInfoBean> checkUpdateInfo(@Field("client_type") int clientType, @Field("is_driver") int isDriver, @Field("version_code") int versionCode);

    /**
     * FieldMap writes one form field per map entry, keyed by the map key, so callers must use the
     * server's field names as keys.
     */
    @FormUrlEncoded
    @POST("api/app/guide")
    Observable<GuildeImageBean> guideImage(@FieldMap Map<String, Object> params);

    /**
     * Empty-body POST; CarType_2Bean.data holds a single serviceID string.
     */
    @POST("api/app/cartype")
    Observable<CarType_2Bean> getCarType();

    /**
     * The number comes back as a string in EmergencycalleBean.data.emergency_calling.
     */
    @POST("api/app/emergency")
    Observable<EmergencycalleBean> getEmergencycalle();

    //短信
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseBean> ObtainCode(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * Which fields are sent for checking is decided entirely by the keys the caller puts in the
     * map.
     */
    @FormUrlEncoded
    @POST("api/sms/check")
    Observable<BaseBean> checkCode(@FieldMap Map<String, Object> params);

    //用户
    @FormUrlEncoded
    @POST("api/user/check")
    Observable<BaseBean> checkIsRegister(@FieldMap Map<String, Object> params);

    /**
     * Code login and password login both parse into UserEntry, so one handler can serve either.
     */
    @FormUrlEncoded
    @POST("api/user/login/code")
    Observable<UserEntry> phoneLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/password/set")
    Observable<UserEntry> settingPwd(@FieldMap Map<String, Object> params);

    /**
     * Reset replies with UserEntry, like setting a password, rather than with a bare BaseBean.
     */
    @FormUrlEncoded
    @POST("api/user/password/reset")
    Observable<UserEntry> ForgetPassword(@FieldMap Map<String, Object> params);

    /**
     * The uid and token fields name the session to end; the reply carries only status and msg.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<BaseBean> signOut(@Field("uid") int uid, @Field("token") String token);

    /**
     * Each PartMap entry becomes a part named by its key, and avatar is added as one more part
     * whose name and body the caller built.
     */
    @Multipart
    @POST("api/user/update")
    Observable<UserEntry> getUpdatepresonnal(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part avatar);

    /**
     * The list arrives in CommonAddressEntity.data.common_address.
     */
    @FormUrlEncoded
    @POST("api/user/address/list")
    Observable<CommonAddressEntity> getCommonAddress(@Field("uid") int uid, @Field("token") String token);

    /**
     * lat and lon are sent as doubles but CommonAddressBean reads them back as strings; type is
     * sent unchanged and comes back in CommonAddressBean.type.
     */
    @FormUrlEncoded
    @POST("api/user/address/set")
    Observable<BaseBean> setCommonAddress(@Field("uid") int uid, @Field("token") String token, @Field("type") int type, @Field("address") String address, @Field("lat") double lat, @Field("lon") double lon, @Field("adCode") String adCode);

    @FormUrlEncoded
    @POST("api/order/list")
    Observable<vellanix.ezcx.net.apublic.model.entity.OrderEntity> getMyRoute(@Field("uid") int uid, @Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/user/share")
    Observable<vellanix.ezcx.net.apublic.model.entity.RecommendBean> getRecommendInfo(@Field("uid") int uid, @Field("token") String token);

    /**
     * The text parameter is sent under the field name content.
     */
    @FormUrlEncoded
    @POST("api/user/complain")
    Observable<BaseBean> contact(@Field("uid") int uid, @Field("token") String token, @Field("content") String text, @Field("label") String label, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/user/feedback")
    Observable<BaseBean> feedback(@Field("uid") int uid, @Field("token") String token, @Field("content") String content);

    //紧急联系人
    @FormUrlEncoded
    @POST("api/user/emergency/list")
    Observable<EmergencyContactListBean> getEmergencyContactList(@Field("uid") int uid, @Field("token") String token);

    /**
     * The reply is parsed as a bare BaseBean, so the new contact's id is only known after
     * reloading the list.
     */
    @FormUrlEncoded
    @POST("api/user/emergency/add")
    Observable<BaseBean> addEmergencyContact(@Field("uid") int uid, @Field("token") String token, @Field("mobile") String mobile, @Field("name") String name);

    @FormUrlEncoded
    @POST("api/user/emergency/delete")
    Observable<BaseBean> deleteEmergencyContact(@Field("uid") int uid, @Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST("api/user/emergency/check")
    Observable<BaseBean> addEmergency(@FieldMap Map<String, Object> params);

    //消息
    @FormUrlEncoded
    @POST("api/message/list")
    Observable<MessagessBean> Message(@Field("uid") int uid, @Field("token") String token, @Field("page") int page);

    /**
     * Marks the single message with this id; the unread total comes from getUnreadCount.
     */
    @FormUrlEncoded
    @POST("api/message/read")
    Observable<BaseBean> readmessage(@Field("uid") int uid, @Field("token") String token, @Field("id") int id);

    //钱包
    @FormUrlEncoded
    @POST("api/wallet/records")
    Observable<TransactionRecordBean> gettransactionrecordlist(@Field("uid") int uid, @Field("token") String token, @Field("page") int page, @Field("type") int type, @Field("day") String day);

    /**
     * Card details travel in the params map, whose keys become form field names.
     */
    @FormUrlEncoded
    @POST("api/wallet/bindbank")
    Observable<BaseBean> bindbank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/wallet/bankcards")
    Observable<vellanix.ezcx.net.apublic.model.entity.BankCardBean> getBankCards(@Field("uid") int uid, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/wallet/coupons")
    Observable<vellanix.ezcx.net.apublic.model.entity.CouponBean> getMyCoupons(@Field("uid") int uid, @Field("token") String token);

    /**
     * amount is a String, so any decimal formatting is done by the caller before sending.
     */
    @FormUrlEncoded
    @POST("api/wallet/withdraw")
    Observable<BaseBean> withdraw(@Field("uid") int uid, @Field("token") String token, @Field("type") String type, @Field("account") String account, @Field("amount") String amount);

    /**
     * Unlike unbindAccount, the reply is a UserEntry rather than a bare BaseBean.
     */
    @FormUrlEncoded
    @POST("api/wallet/account/bind")
    Observable<UserEntry> bindAccount(@Field("uid") int uid, @Field("token") String token, @Field("type") String type, @Field("openid") String openid, @Field("access_token") String accessToken);

    @FormUrlEncoded
    @POST("api/wallet/account/unbind")
    Observable<BaseBean> unbindAccount(@Field("uid") int uid, @Field("token") String token, @Field("type") String type);

    /**
     * real_name and id_card are sent as plain form fields; the reply is a UserEntry.
     */
    @FormUrlEncoded
    @POST("api/user/realname")
    Observable<UserEntry> realNameAuth(@Field("uid") int uid, @Field("token") String token, @Field("real_name") String realName, @Field("id_card") String idCard);

    //首页、登录
    @FormUrlEncoded
    @POST("api/user/login/password")
    Observable<UserEntry> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/info")
    Observable<UserEntry> getUserInfo(@Field("uid") int uid, @Field("token") String token);

    /**
     * city_code accompanies the session fields; the reply fills AdvertBean's coupon_data and
     * ad_data lists.
     */
    @FormUrlEncoded
    @POST("api/app/advert")
    Observable<vellanix.ezcx.net.apublic.model.entity.AdvertBean> getAdvert(@Field("uid") int uid, @Field("token") String token, @Field("city_code") String cityCode);

    @FormUrlEncoded
    @POST("api/message/unread")
    Observable<vellanix.ezcx.net.apublic.model.entity.UnreadCountBean> getUnreadCount(@Field("uid") int uid, @Field("token") String token);

    /**
     * coupon_id is sent as an int; success or failure is reported only through status and msg.
     */
    @FormUrlEncoded
    @POST("api/coupon/receive")
    Observable<BaseBean> receiveCoupon(@Field("uid") int uid, @Field("token") String token, @Field("coupon_id") int couponId);

    //订单
    @FormUrlEncoded
    @POST("api/order/current")
    Observable<MyOrderBean> getOrderInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<OrderDetaileBean> getOrderDetaile(@FieldMap Map<String, Object> params);

    /**
     * Placing an order returns CallCarBean with the new order_id and with the start and end
     * coordinates as strings.
     */
    @FormUrlEncoded
    @POST("api/order/call")
    Observable<CallCarBean> callCar(@FieldMap Map<String, Object> params);

    /**
     * This call and the other map-based order calls below take a params map, so their field names
     * are chosen by the callers.
     */
    @FormUrlEncoded
    @POST("api/order/cancel")
    Observable<BaseBean> cancelOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/driver")
    Observable<DriverInfoBeans> getDriverinfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/complain")
    Observable<BaseBean> complain2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/destination/set")
    Observable<BaseBean> setDestination(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/destination/change")
    Observable<BaseBean> changeDestination(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/evaluation")
    Observable<EvaluatefinishBean> getEvaluate(@Field("uid") int uid, @Field("token") String token, @Field("order_id") int orderId, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/order/thankfee")
    Observable<BaseBean> addThankFee(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/order/remark")
    Observable<BaseBean> addRemark(@FieldMap Map<String, Object> params);

    /**
     * Posts to the same path as wxPayOrder; the two differ only in the class the reply is parsed
     * into, so the caller chooses by the payment it requested.
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<cn.seldenor.yueyun.expressbus.model.bean.PayOrderBean> payOrder(@FieldMap Map<String, Object> params);

    /**
     * Same request as payOrder, parsed into WXPayBean instead.
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<vellanix.ezcx.net.apublic.model.entity.WXPayBean> wxPayOrder(@FieldMap Map<String, Object> params);
}
