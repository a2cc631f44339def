/*
 * Singleton wrapping ApiService for app configuration, SMS codes, user accounts, emergency
 * contacts, messages, the wallet and orders. Most methods forward their arguments to the service
 * method of the same or a similar name. Map-taking methods first pass the map through
 * BaseModel.fields, so null keys and values never reach the service. getUpdatepresonnal and
 * bindbank build their maps from separate arguments, and getUpdatepresonnal converts every field
 * into a multipart text part. Every method returns the service's Observable unsubscribed, leaving
 * thread choice to the caller.
 */
package vellanix.ezcx.net.apublic.model.api;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import vellanix.ezcx.net.apublic.base.BaseModel;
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
 * 公共接口
 */
public class ApiModel extends BaseModel<ApiService, ApiModel> {

    private static ApiModel instance;

    /**
     * Same double-checked creation as ApiClient; the two singletons keep separate service proxies
     * over the shared Retrofit.
     */
    public static ApiModel getInstance() {
        if (instance == null) {
            synchronized (ApiModel.class) {
                if (instance == null) {
                    instance = new ApiModel();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    //应用
    public Observable<ConfigBean> getConfig() {
        return getService().getConfig();
    }

    public Observable<EncryptBean> getEncryptstate() {
        return getService().getEncryptstate();
    }

    public Observable<UpdateInfoBean> checkUpdateInfo(int clientType, int isDriver, int versionCode) {
        // clientType, isDriver and versionCode go to the service unchanged, in this order.
        return getService().checkUpdateInfo(clientType, isDriver, versionCode);
    }

    public Observable<GuildeImageBean> guideImage(Map<String, Object> params) {
        // Guide image parameters arrive as a map and lose their null entries here.
        return getService().guideImage(fields(params));
    }

    public Observable<CarType_2Bean> getCarType() {
        return getService().getCarType();
    }

    public Observable<EmergencycalleBean> getEmergencycalle() {
        return getService().getEmergencycalle();
    }

    //短信
    public Observable<BaseBean> ObtainCode(String mobile, int type) {
        // Same service call as ApiClient.sendSmsCode.
        return getService().ObtainCode(mobile, type);
    }

    public Observable<BaseBean> checkCode(Map<String, Object> params) {
        // Like every map-taking method here, this copies params through fields, so the caller's
        // map is not changed and null entries are left out.
        return getService().checkCode(fields(params));
    }

    //用户
    public Observable<BaseBean> checkIsRegister(Map<String, Object> params) {
        return getService().checkIsRegister(fields(params));
    }

    public Observable<UserEntry> phoneLogin(Map<String, Object> params) {
        // The login and password-setting methods return a UserEntry, while the registration check
        // returns only a BaseBean.
        return getService().phoneLogin(fields(params));
    }

    public Observable<UserEntry> settingPwd(Map<String, Object> params) {
        return getService().settingPwd(fields(params));
    }

    public Observable<UserEntry> ForgetPassword(Map<String, Object> params) {
        return getService().ForgetPassword(fields(params));
    }

    /**
     * Builds the same four keys as ApiClient.resetPassword and goes through the map overload, so
     * fields runs once; a null code, for example, is simply omitted.
     */
    public Observable<UserEntry> ForgetPassword(String mobile, String code, String pwd, String confirmPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_phone", mobile);
        map.put("verify_code", code);
        map.put("new_password", pwd);
        map.put("confirm_password", confirmPwd);
        return ForgetPassword(map);
    }

    public Observable<BaseBean> signOut(int uid, String token) {
        // Plain uid/token methods like this one pass nulls through unfiltered.
        return getService().signOut(uid, token);
    }

    //avatar 为本地图片路径时上传文件，否则按文本提交
    public Observable<UserEntry> getUpdatepresonnal(int uid, String token, String nickname, int gender, String age, String signature,
                                                    String profession, String hometown, String hobby, String avatar) {
        Map<String, Object> map = new HashMap<>();
        // uid and gender stay Integers in the map until String.valueOf turns them into text parts;
        // gender 1, for example, becomes "1".
        map.put("uid", uid);
        map.put("token", token);
        map.put("nickname", nickname);
        map.put("gender", gender);
        map.put("age", age);
        map.put("signature", signature);
        map.put("profession", profession);
        map.put("hometown", hometown);
        map.put("hobby", hobby);
        MultipartBody.Part avatarPart = null;
        // A null avatar skips the file check and is put as a null value, which fields then drops.
        File file = avatar == null ? null : new File(avatar);
        // isFile is false for a missing path, a directory or a remote address, which are then sent
        // as text; an existing local image a.jpg instead becomes a file part named a.jpg.
        if (file != null && file.isFile()) {
            avatarPart = MultipartBody.Part.createFormData("avatar", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        } else {
            map.put("avatar", avatar);
        }
        Map<String, RequestBody> parts = new HashMap<>();
        // Null fields are removed before conversion, so String.valueOf never writes the text null.
        for (Map.Entry<String, Object> e : fields(map).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(e.getValue())));
        }
        // avatarPart is null whenever no local file was found.
        return getService().getUpdatepresonnal(parts, avatarPart);
    }

    public Observable<CommonAddressEntity> getCommonAddress(int uid, String token) {
        return getService().getCommonAddress(uid, token);
    }

    public Observable<BaseBean> setCommonAddress(int uid, String token, int type, String address, double lat, double lon, String adCode) {
        // lat and lon are doubles sent unchanged, together with the address and adCode.
        return getService().setCommonAddress(uid, token, type, address, lat, lon, adCode);
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.OrderEntity> getMyRoute(int uid, String token, int page) {
        return getService().getMyRoute(uid, token, page);
    }

    public Observable<BaseBean> contact(int uid, String token, String text, String label, String email) {
        return getService().contact(uid, token, text, label, email);
    }

    public Observable<BaseBean> feedback(int uid, String token, String content) {
        return getService().feedback(uid, token, content);
    }

    //紧急联系人
    public Observable<EmergencyContactListBean> getEmergencyContactList(int uid, String token) {
        return getService().getEmergencyContactList(uid, token);
    }

    public Observable<BaseBean> addEmergencyContact(int uid, String token, String mobile, String name) {
        // Adding takes a mobile number and a name; deleting takes the contact's id.
        return getService().addEmergencyContact(uid, token, mobile, name);
    }

    public Observable<BaseBean> deleteEmergencyContact(int uid, String token, int id) {
        return getService().deleteEmergencyContact(uid, token, id);
    }

    public Observable<BaseBean> addEmergency(Map<String, Object> params) {
        // addEmergency takes a map, unlike the contact methods above it.
        return getService().addEmergency(fields(params));
    }

    //消息
    public Observable<MessagessBean> Message(int uid, String token, int page) {
        return getService().Message(uid, token, page);
    }

    public Observable<BaseBean> readmessage(int uid, String token, int id) {
        return getService().readmessage(uid, token, id);
    }

    //钱包
    public Observable<TransactionRecordBean> gettransactionrecordlist(int uid, String token, int page, int type, String day) {
        // Unlike ApiClient.getTransactionRecords, the arguments already arrive in the service's
        // page, type, day order.
        return getService().gettransactionrecordlist(uid, token, page, type, day);
    }

    public Observable<BaseBean> bindbank(int uid, String token, String username, String bank_card, String bank_card_type,
                                         String verify_code, String phone, String city, String bankName) {
        // Keys match the parameter names except bankName, which is stored as bank_name.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("username", username);
        map.put("bank_card", bank_card);
        map.put("bank_card_type", bank_card_type);
        map.put("verify_code", verify_code);
        map.put("phone", phone);
        map.put("city", city);
        map.put("bank_name", bankName);
        return getService().bindbank(fields(map));
    }

    //订单
    public Observable<MyOrderBean> getOrderInfo(Map<String, Object> params) {
        // The order methods here take caller-built maps and only filter out nulls; the caller
        // decides which keys each one carries.
        return getService().getOrderInfo(fields(params));
    }

    public Observable<OrderDetaileBean> getOrderDetaile(Map<String, Object> params) {
        return getService().getOrderDetaile(fields(params));
    }

    public Observable<CallCarBean> callCar(Map<String, Object> params) {
        return getService().callCar(fields(params));
    }

    public Observable<BaseBean> cancelOrder(Map<String, Object> params) {
        return getService().cancelOrder(fields(params));
    }

    public Observable<DriverInfoBeans> getDriverinfo(Map<String, Object> params) {
        return getService().getDriverinfo(fields(params));
    }

    public Observable<BaseBean> complain2(Map<String, Object> params) {
        return getService().complain2(fields(params));
    }

    public Observable<BaseBean> setDestination(Map<String, Object> params) {
        return getService().setDestination(fields(params));
    }

    public Observable<BaseBean> changeDestination(Map<String, Object> params) {
        return getService().changeDestination(fields(params));
    }

    public Observable<EvaluatefinishBean> getEvaluate(int uid, String token, int orderId, int type) {
        // The one order method here with separate arguments: uid, token, orderId and type are
        // forwarded unchanged.
        return getService().getEvaluate(uid, token, orderId, type);
    }

    public Observable<BaseBean> addThankFee(Map<String, Object> params) {
        return getService().addThankFee(fields(params));
    }

    public Observable<BaseBean> addRemark(Map<String, Object> params) {
        return getService().addRemark(fields(params));
    }

    public Observable<cn.seldenor.yueyun.expressbus.model.bean.PayOrderBean> payOrder(Map<String, Object> params) {
        // payOrder and wxPayOrder differ only in the service method they call and their result
        // type.
        return getService().payOrder(fields(params));
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.WXPayBean> wxPayOrder(Map<String, Object> params) {
        return getService().wxPayOrder(fields(params));
    }
}
