/*
 * Starts Alipay and WeChat payments for an Activity from a charge string supplied by the caller.
 * For Alipay, payV2 runs on a new thread because it blocks until the user finishes. The result is
 * then posted to mHandler, which either broadcasts a success action or shows a failure toast. For
 * WeChat, the charge is parsed as JSON into ChargeBean, copied into a PayReq and sent through the
 * IWXAPI created in the constructor.
 */
package cn.seldenor.share.newenergy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.share.newenergy.data.bean.ChargeBean;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.utils.LUtil;

public class PayDealUtil {

    /**
     * The message code that marks an Alipay result; mHandler ignores every other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Activity mActivity;
    //微信支付API
    private IWXAPI api;

    public PayDealUtil(Activity activity) {
        mActivity = activity;
        //实例化微信api
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "WX_APP_ID_PLACEHOLDER");
    }


    /**
     * 阿里支付
     * @param charge
     */
    public void dealAliPay(final String charge) {
        // The charge string is passed to payV2 exactly as received, so it must already be the full
        // order string.
        LUtil.e("charge = " + charge);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // The true flag asks the SDK to show its loading UI while the payment runs.
                Map<String, String> result = alipay.payV2(charge, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Results are handed to mHandler instead of touching the UI from this worker
                // thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     * Construct PayDealUtil on the main thread so the toast and broadcast run there. As a field
     * initializer it is set before the constructor body, so it exists before dealAliPay can be
     * called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LUtil.e("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功 需要依赖服务端的异步通知
                        mActivity.sendBroadcast(new Intent("cn.seldenor.share.ALI_PAY_SUCCESS"));
                    } else {
                        Toast.makeText(mActivity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     * @param charge
     */
    public void dealWxPay(String charge) {
        // The charge must be JSON with a datas object; if getDatas returns null, the field copies
        // below fail before any request is sent.
        Gson gson = new Gson();
        ChargeBean chargeBean = gson.fromJson(charge, ChargeBean.class);
        ChargeBean.DatasBean datasBean = chargeBean.getDatas();
        PayReq req = new PayReq();
        req.appId = datasBean.getAppid();
        req.partnerId = datasBean.getPartnerid();
        req.prepayId = datasBean.getPrepayid();
        req.nonceStr = datasBean.getNoncestr();
        req.timeStamp = datasBean.getTimestamp();
        req.packageValue = datasBean.getPackageX();
        req.sign = datasBean.getSign();
        // A fixed string that the WeChat SDK returns along with the payment response.
        req.extData = "app data"; // optional
        LUtil.e("req.appId = " + req.appId + "\n" +
                "req.partnerId = " + req.partnerId + "\n" +
                "req.prepayId = " + req.prepayId + "\n" +
                "req.nonceStr = " + req.nonceStr + "\n" +
                "req.timeStamp = " + req.timeStamp + "\n" +
                "req.packageValue = " + req.packageValue + "\n" +
                "req.sign = " + req.sign + "\n" +
                "req.extData = " + req.extData + "\n");
        //调用微信支付
        api.sendReq(req);
    }
}
