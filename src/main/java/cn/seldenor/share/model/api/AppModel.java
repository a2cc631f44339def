/*
 * Wraps each server call for the user profile, messages, payments, coupons, bills and invoices as
 * an RxJava Observable. Each public method collects its arguments into a map or a multipart form
 * and passes it to the matching AppService method obtained through getService. Plain calls turn
 * the map into a request body with RequestJsonUtil.getRequestBody. The two upload calls build
 * multipart forms instead: when EncryptUtil.isEncrypt is set, their text fields are packed into
 * one privDecrypts part, while image files always go as separate parts. One lazily created
 * instance serves all callers.
 */
package cn.seldenor.share.model.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.model.entity.CouponListBean;
import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.model.entity.InvoiceListBean;
import cn.seldenor.share.model.entity.MessagessBean;
import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.model.entity.UpdateInfoBean;
import cn.seldenor.share.model.entity.WalletBean;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vellanix.ezcx.net.apublic.base.BaseModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.EncryptUtil;
import vellanix.ezcx.net.apublic.utils.RequestJsonUtil;

import rx.Observable;

/**
 * App相关接口
 */
public class AppModel extends BaseModel<AppService, AppModel> {
    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private AppModel() {
    }

    /**
     * Uses double-checked locking on the class. The volatile field makes the fully built instance
     * visible to other threads, and the inner check stops two threads that both saw null from
     * creating two models.
     */
    public static AppModel getInstance() {
        if (appModel == null) {
            synchronized (AppModel.class) {
                if (appModel == null) {
                    appModel = new AppModel();
                }
            }
        }
        return appModel;
    }

    private static volatile AppModel appModel;

    /**
     * Gives the base class the AppService type for its service object.
     */
    @Override
    protected Class<AppService> getServiceClass() {
        return AppService.class;
    }

    /**
     * 客户端获取个人信息
     *
     * @param uid
     * @param token
     * @return
     */
    public Observable<UserEntry> getPersonalInformation(int uid, String token) {
        // Each call builds a fresh map, so requests share no parameter state.
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getPersonalInformation(RequestJsonUtil.getRequestBody(params));
    }


    /**
     * @param uid
     * @param token
     * @param cilent_type 平台类型
     * @param version_code 客户端-版本编号
     * @return
     */
    public Observable<UpdateInfoBean> checkUpdateInfo(int uid, String token, int cilent_type, int version_code) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // The argument spelled cilent_type is sent under the key client_type.
        params.put("client_type", cilent_type);
        params.put("version_code", version_code);
        return getService().checkUpdateInfo(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取消息列表
     *
     * @param uid
     * @param token
     * @param by_no
     * @param count
     * @return
     */
    public Observable<MessagessBean> getMessageList(int uid, String token, int by_no, int count) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // by_no and count are passed through unchanged for paging; no bounds are checked here.
        params.put("by_no", by_no);
        params.put("count", count);
        return getService().getMessageList(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 消息修改为已读状态
     *
     * @param uid
     * @param token
     * @param message_id
     * @return
     */
    public Observable<BaseBean> readMessage(int uid, String token, int message_id) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("message_id", message_id);
        return getService().readMessage(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 可删除用户自己的消息
     *
     * @param uid
     * @param token
     * @param message_id
     * @return
     */
    public Observable<BaseBean> deleteMessage(int uid, String token, int message_id) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("message_id", message_id);
        return getService().deleteMessage(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 上传认证图片
     *
     * @param uid
     * @param token
     * @param idName           身份姓名
     * @param idNumber         身份证号
     * @param drivingLicence   驾驶证号
     * @param idFrontPath      身份证正面
     * @param idBehindPath     身份证反面
     * @param licenceMainPath  驾驶证主页
     * @param licenceSidePath  驾驶证副页
     * @param firstGetDate     首次领证日期
     * @param endDate          驾驶证到期日期
     * @param carType          准驾车型
     * @return
     */
    public Observable<BaseBean> uploadAuthMaterial(int uid, String token, String idName, String idNumber, String drivingLicence, String idFrontPath,
                                                   String idBehindPath, String licenceMainPath, String licenceSidePath, String firstGetDate, String endDate, String carType) {
        // FORM type makes this a multipart/form-data body, so the text fields and image files
        // travel in one request.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With encryption on, the eight text fields go into a map that
        // RequestJsonUtil.getEncryData turns into the single privDecrypts part. Otherwise each
        // field is its own plain part under the same key. uid becomes text by appending an empty
        // string, so 42 is sent as "42".
        if (EncryptUtil.isEncrypt) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uid", uid);
            params.put("token", token);
            params.put("identity_name", idName);
            params.put("identity_number", idNumber);
            params.put("driving_number", drivingLicence);
            params.put("licence_start_time", firstGetDate);
            params.put("licence_end_time", endDate);
            params.put("allow_model", carType);
            builder.addFormDataPart("privDecrypts", RequestJsonUtil.getEncryData(params));
        } else {
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("identity_name", idName);
            builder.addFormDataPart("identity_number", idNumber);
            builder.addFormDataPart("driving_number", drivingLicence);
            builder.addFormDataPart("licence_start_time", firstGetDate);
            builder.addFormDataPart("licence_end_time", endDate);
            builder.addFormDataPart("allow_model", carType);
        }
        // The four images are added the same way in both modes. Each goes under its own key with
        // the file's base name and an image/png type, whatever the file's real format. A missing
        // file is not caught here, because OkHttp reads the file only when it writes the body.
        File idFrontFile = new File(idFrontPath);
        builder.addFormDataPart("identity_front", idFrontFile.getName(), RequestBody.create(MediaType.parse("image/png"), idFrontFile));
        File idBehindFile = new File(idBehindPath);
        builder.addFormDataPart("identity_back", idBehindFile.getName(), RequestBody.create(MediaType.parse("image/png"), idBehindFile));
        File licenceMainFile = new File(licenceMainPath);
        builder.addFormDataPart("driving_main", licenceMainFile.getName(), RequestBody.create(MediaType.parse("image/png"), licenceMainFile));
        File licenceSideFile = new File(licenceSidePath);
        builder.addFormDataPart("driving_minor", licenceSideFile.getName(), RequestBody.create(MediaType.parse("image/png"), licenceSideFile));
        return getService().uploadAuthMaterial(builder.build());
    }

    private MultipartBody.Part getFilePart(String key, String path) {
        RequestBody fileRequest = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        return MultipartBody.Part.createFormData(key, path, fileRequest);
    }

    /**
     * 用户支付保证金接口
     *
     * @param uid
     * @param token
     * @param pay_code 支付方式
     * @return
     */
    public Observable<PayDataBean> authPay(int uid, String token, int pay_code) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // pay_code selects the payment method. The result is a PayDataBean, the same type recharge
        // returns.
        params.put("pay_code", pay_code);
        return getService().authPay(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 用户更新资料接口
     *
     * @param uid      用户端uid
     * @param token    用户端token
     * @param avatar   头像
     * @param nickname 用户昵称
     * @param gender   性别
     * @param age      年龄
     */
    public Observable<UserEntry> modifyProfile(int uid, String token, String avatar, String nickname,
                                               int gender, String age) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Encryption again decides only how the text fields are packed; the optional-field rules
        // below are the same in both branches.
        if (EncryptUtil.isEncrypt) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uid", uid);
            params.put("token", token);
            // Empty nickname or age, and a gender of -1, are left out of the request. For example,
            // nickname "neo", age "" and gender -1 send only uid, token and nickname.
            if (!TextUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(age)) {
                params.put("age", age);
            }
            if (gender != -1) {
                params.put("gender", gender);
            }
            builder.addFormDataPart("privDecrypts", RequestJsonUtil.getEncryData(params));
        } else {
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            if (!TextUtils.isEmpty(nickname)) {
                builder.addFormDataPart("nickname", nickname);
            }
            if (!TextUtils.isEmpty(age)) {
                builder.addFormDataPart("age", age);
            }
            if (gender != -1) {
                builder.addFormDataPart("gender", gender + "");
            }
        }
        // When an avatar path is given, the file is always a separate png part and never goes
        // inside privDecrypts.
        if (!TextUtils.isEmpty(avatar)) {
            File file = new File(avatar);
            builder.addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        return getService().modifyProfile(builder.build());
    }

    /**
     * 忘记密码
     *
     * @param mobile_phone
     * @param verify_code
     * @param new_password
     * @param confirm_password
     * @return
     */
    public Observable<BaseBean> forgetPassword(String mobile_phone, String verify_code, String new_password, String confirm_password) {
        // Sends no uid or token; the phone number and verify code are the only identification in
        // this request.
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile_phone", mobile_phone);
        params.put("verify_code", verify_code);
        params.put("new_password", new_password);
        params.put("confirm_password", confirm_password);
        return getService().forgetpassword(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 订单列表
     * @param uid
     * @param token
     * @param page
     * @return
     */
    public Observable<OrderBean> getOrderList(int uid, String token, int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", page);
        return getService().getOrderList(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取我的钱包（余额）
     *
     * @param uid
     * @param token
     * @return
     */
    public Observable<WalletBean> getWalletData(int uid, String token) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getWalletData(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 申请退款
     */
    public Observable<BaseBean> applyRefund(int uid, String token) {
        // Takes only the credentials; no amount or order is part of the request.
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().applyRefund(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取保证金相关信息
     *
     * @param uid
     * @param token
     * @return
     */
    public Observable<DepositStateBean> getDepositState(int uid, String token) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getDepositState(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 凭证是否认证接口
     *
     * @param uid
     * @param token
     * @return
     */
    public Observable<FreeCertifyBean> getFreeCertifyState(int uid, String token) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getFreeCertifyState(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 充值接口
     *
     * @param uid
     * @param token
     * @param pay_code 支付方式
     * @param price 充值金额
     * @return
     */

    public Observable<PayDataBean> recharge(int uid, String token, int pay_code, String price) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // The price argument is sent as text under the key money, next to the numeric pay_code.
        params.put("money", price);
        params.put("pay_code", pay_code);
        return getService().recharge(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取充值配置金额
     * @return
     */
    public Observable<RechargeCountBean> getRechargeConfig() {
        // Sends no user fields; the request body is built from a string instead of a map.
        return getService().getRechargeConfig(RequestJsonUtil.getRequestBody(""));
    }

    /**
     * 获取优惠券列表
     */

    public Observable<CouponListBean> getCouponList(int uid, String token, int count, int by_no,int order_id) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("count", count);
        params.put("by_no",by_no);
        // An order_id of 0 leaves the key out, so the list is not tied to any order. Any other
        // value, such as 15, is sent as given.
        if(order_id!=0){
            params.put("order_id", order_id);
        }
        return getService().getCouponList(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取账单列表
     * @param uid
     * @param token
     * @param date
     * @param type
     * @param page
     * @return
     */
    public Observable<BillListBean> getBillList(int uid,String token,String date,int type,int page){
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // date and type are sent exactly as passed; no format or range is checked here.
        params.put("date", date);
        params.put("type", type);
        params.put("page", page);
        return getService().getBillList(RequestJsonUtil.getRequestBody(params));
    }

    /**
     * 获取发票列表
     * @return
     */
    public Observable<InvoiceListBean> getInvoiceList(int uid,String token,String service_type,int by_no) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("service_type", service_type);
        // service_type is a string sent as given, alongside the by_no paging value.
        params.put("by_no", by_no);
        return getService().getInvoiceList(RequestJsonUtil.getRequestBody(params));
    }
}
