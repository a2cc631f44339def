/*
 * Singleton that maps app-level calls onto ApiService: each request method hands its arguments to
 * one service method and returns the service's Observable without subscribing. Requests built from
 * maps go through BaseModel.fields, which drops null entries. It shares the static Retrofit with
 * other BaseModel subclasses but keeps its own service proxy.
 */
package vellanix.ezcx.net.apublic.data.api;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import vellanix.ezcx.net.apublic.base.BaseModel;
import vellanix.ezcx.net.apublic.model.api.ApiService;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;

/**
 * 公共接口（与 ApiModel 共用 ApiService）
 */
public class ApiClient extends BaseModel<ApiService, ApiClient> {

    private static ApiClient instance;

    /**
     * Double-checked creation: only the first caller to take the class lock while instance is
     * still null constructs it.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    public Observable<BaseBean> sendSmsCode(String phone, int type) {
        // Passes straight to ObtainCode, the same call that ApiModel.ObtainCode makes.
        return getService().ObtainCode(phone, type);
    }

    public Observable<UserEntry> resetPassword(String phone, String code, String pwd, String rePwd) {
        // Builds the four-key map; fields drops any null argument instead of sending it.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_phone", phone);
        map.put("verify_code", code);
        map.put("new_password", pwd);
        map.put("confirm_password", rePwd);
        return getService().ForgetPassword(fields(map));
    }

    public Observable<UserEntry> submitNewPassword(Map<String, Object> params) {
        // Same service call as resetPassword, for callers that already hold a map with the keys
        // resetPassword writes.
        return getService().ForgetPassword(fields(params));
    }

    public Observable<BaseBean> submitFeedback(int uid, String token, String contents) {
        // Contents is passed as given, without null filtering.
        return getService().feedback(uid, token, contents);
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.RecommendBean> getRecommendInfo(int uid, String token) {
        return getService().getRecommendInfo(uid, token);
    }

    public Observable<MessagessBean> loadMessages(int uid, String token, int page) {
        return getService().Message(uid, token, page);
    }

    public Observable<BaseBean> getMessageDetail(int uid, String token, int id) {
        return getService().readmessage(uid, token, id);
    }

    public Observable<TransactionRecordBean> getTransactionRecords(int uid, String token, int type, int page, String yearMonth) {
        // Takes type before page but passes them to the service as page then type, with yearMonth
        // last.
        return getService().gettransactionrecordlist(uid, token, page, type, yearMonth);
    }

    //首页、登录
    public Observable<UserEntry> login(Map<String, Object> params) {
        // Null entries in params are dropped before the login request.
        return getService().login(fields(params));
    }

    public Observable<UserEntry> getUserInfo(int uid, String token) {
        return getService().getUserInfo(uid, token);
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.AdvertBean> getAdvert(int uid, String token, String cityCode) {
        return getService().getAdvert(uid, token, cityCode);
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.UnreadCountBean> getUnreadCount(int uid, String token) {
        return getService().getUnreadCount(uid, token);
    }

    public Observable<BaseBean> receiveCoupon(int uid, String token, int couponId) {
        return getService().receiveCoupon(uid, token, couponId);
    }

    //钱包（银行卡、优惠券、提现、帐号绑定、实名认证）
    public Observable<vellanix.ezcx.net.apublic.model.entity.BankCardBean> getBankCards(int uid, String token) {
        return getService().getBankCards(uid, token);
    }

    public Observable<vellanix.ezcx.net.apublic.model.entity.CouponBean> getMyCoupons(int uid, String token) {
        return getService().getMyCoupons(uid, token);
    }

    public Observable<BaseBean> withdraw(int uid, String token, String type, String account, String amount) {
        // Account and amount are sent as strings, exactly as given.
        return getService().withdraw(uid, token, type, account, amount);
    }

    public Observable<UserEntry> bindAccount(int uid, String token, String type, String openid, String accessToken) {
        // Binding returns a UserEntry, while unbinding returns only a BaseBean.
        return getService().bindAccount(uid, token, type, openid, accessToken);
    }

    public Observable<BaseBean> unbindAccount(int uid, String token, String type) {
        return getService().unbindAccount(uid, token, type);
    }

    public Observable<UserEntry> realNameAuth(int uid, String token, String realName, String idCard) {
        // The real name and ID number go to the service unfiltered.
        return getService().realNameAuth(uid, token, realName, idCard);
    }
}
