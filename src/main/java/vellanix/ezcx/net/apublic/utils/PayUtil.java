/*
 * Starts two payment flows. Alipay runs payV2 on a new thread and hands its result map back
 * through a Handler to the PayView as a true/false outcome. WxPay copies the server-issued charge
 * fields into a PayReq and sends it through the WeChat API.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.presenter.view.PayView;

public class PayUtil {

    /**
     * Bound to the looper of whichever thread first loads this class; getResult posts every Alipay
     * outcome to that thread.
     */
    static Handler handler = new Handler(Looper.myLooper());
    private static PayView payView1;

    public static void zhifubao(final Activity activity, final String orderInfo, PayView payView) {

        payView1 = payView;


        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow finishes, which is why it runs on its own
                // thread instead of the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                getResult(payView, result);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }


    private static void getResult(final PayView payView, final Map<String, String> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PayResult payResult = new PayResult(map);
                String resultStatus = payResult.getResultStatus();

                String resultInfo = payResult.getResult();

                LUtil.e("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);

                // Only a status equal to "9000" is passed on as success; every other status, an
                // empty one included, reports false.
                if (resultStatus.equals("9000")) {
                    payView.getRusult(true);
                } else {
                    payView.getRusult(false);
                }

            }
        });
    }

    public static void WxPay(WXPayBean.DataBean.ChargeBean payBean, Context context) {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        WXPayBean.DataBean.ChargeBean.DatasBean datas = payBean.getDatas();


        Log.e("---", datas.toString());

        // Every signed field is copied unchanged from the server's charge data; the only value the
        // client sets itself is extData.
        PayReq payRequest = new PayReq();
        payRequest.appId = datas.getAppid();//appid
        payRequest.partnerId = datas.getPartnerid();//商户id
        payRequest.prepayId = datas.getPrepayid();//预支付id
        payRequest.nonceStr = datas.getNoncestr();//随机串
        payRequest.timeStamp = datas.getTimestamp();//时间戳
        payRequest.packageValue = datas.getPackageX();
        payRequest.sign = datas.getSign();//签名
        payRequest.extData = "app data";
        wxapi.sendReq(payRequest);

    }


}
