/*
 * Starts Alipay and WeChat Pay payments for one activity from a server-issued charge string.
 * dealAliPay runs PayTask.payV2 on a new thread and posts the result map to mHandler. The handler
 * broadcasts a package-restricted success intent for status 9000 or shows a failure toast
 * otherwise. dealWxPay parses the charge as JSON into payment fields and hands a PayReq to the
 * IWXAPI created in the constructor; its outcome is not handled here.
 */
package cn.seldenor.share.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.LUtil;

public class PayDealUtil {
    private Activity mActivity;
    private IWXAPI api;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs PayDealUtil; construct PayDealUtil on the UI thread so the toast and the
     * broadcast run there.
     */
    private Handler mHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is always the map that dealAliPay gets from payV2, which is why the
                    // unchecked cast holds.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LUtil.e("resultStatus = "+resultStatus+" ,resultInfo = "+resultInfo);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent successIntent = new Intent("cn.seldenor.share.ALI_PAY_SUCCESS");
                        // Limiting the broadcast to this app's package keeps the success signal
                        // from reaching receivers in other apps.
                        successIntent.setPackage(mActivity.getPackageName());
                        mActivity.sendBroadcast(successIntent);
                    } else {
                        Toast.makeText(mActivity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    public PayDealUtil(Activity activity) {
        this.mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "WX_APP_ID_PLACEHOLDER");
    }

    public void dealAliPay(final String charge) {
        LUtil.e("charge = " + charge);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask ali = new PayTask(mActivity);
                // payV2 returns only once the payment flow finishes, which is why this runs on its
                // own thread rather than the caller's.
                Map<String, String> resultMap = ali.payV2(charge, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultMap;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void dealWxPay(String charge) {
        Gson gson = new Gson();
        // The charge string must be JSON containing a datas object. Each PayReq field is copied
        // from that object, and extData is set to a fixed text.
        WXPayBean.DataBean.ChargeBean chargeBean = gson.fromJson(charge, WXPayBean.DataBean.ChargeBean.class);
        WXPayBean.DataBean.ChargeBean.DatasBean datasBean = chargeBean.getDatas();
        PayReq req = new PayReq();
        req.appId = datasBean.getAppid();
        req.partnerId = datasBean.getPartnerid();
        req.prepayId = datasBean.getPrepayid();
        req.nonceStr = datasBean.getNoncestr();
        req.timeStamp = datasBean.getTimestamp();
        req.packageValue = datasBean.getPackageX();
        req.sign = datasBean.getSign();
        req.extData = "app data";
        LUtil.e("req.appId = " + req.appId + "\n" +
                "req.partnerId = " + req.partnerId + "\n" +
                "req.prepayId = " + req.prepayId + "\n" +
                "req.nonceStr = " + req.nonceStr + "\n" +
                "req.timeStamp = " + req.timeStamp + "\n" +
                "req.packageValue = " + req.packageValue + "\n" +
                "req.sign = " + req.sign + "\n" +
                "req.extData = " + req.extData + "\n");
        api.sendReq(req);
    }
}
