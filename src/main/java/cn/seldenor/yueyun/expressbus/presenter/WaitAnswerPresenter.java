/*
 * Sends order actions for WaitAnswerActivity to the API and passes the results back to it. Each
 * request starts from a map built by params, adds its own fields, and subscribes through
 * observerListener with a BaseObserver, whose onError shows a network-error toast. A status of 200
 * calls the matching activity method; other statuses show a toast, call payFailure or are ignored.
 * pay and wxPay either confirm payment right away or hand a charge back to the activity to
 * complete.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.model.bean.PayOrderBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

/**
 * 快巴订单：取消、司机信息、感谢费、备注、支付
 */
public class WaitAnswerPresenter extends BasePresenter<WaitAnswerActivity> {
    /**
     * Sent as pay_code. pay is called with BALANCE or ALI, and wxPay always sends WX.
     */
    public static final int PAY_BALANCE = 1;
    public static final int PAY_ALI = 2;
    public static final int PAY_WX = 3;

    /**
     * uid and token come from SPUtils, with 0 and "" when unset. Each call gets a new map, so
     * fields added by one request never carry over to another.
     */
    private Map<String, Object> params(int orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPUtils.get(mView, "uid", 0));
        map.put("token", SPUtils.get(mView, "token", ""));
        map.put("order_id", orderId);
        return map;
    }

    public void cancelOrder(int orderId) {
        observerListener(ApiModel.getInstance().cancelOrder(params(orderId)), mView, new BaseObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Only status 200 counts as cancelled. Any other status shows a failure toast and
                // the screen stays open.
                if (bean.getStatus() == 200) {
                    mView.onCancelSuccess();
                } else {
                    ToastSingleUtil.showShort(mView, "取消失败");
                }
            }
        });
    }

    public void getDriverInfo(int orderId) {
        observerListener(ApiModel.getInstance().getDriverinfo(params(orderId)), mView, new BaseObserver<DriverInfoBeans>() {
            @Override
            public void onNext(DriverInfoBeans bean) {
                // Other statuses are ignored, so the driver text keeps its old value.
                if (bean.getStatus() == 200) {
                    mView.showDriverInfo(bean);
                }
            }
        });
    }

    public void addThankFee(int orderId, String fee) {
        Map<String, Object> map = params(orderId);
        map.put("thank_fee", fee);
        observerListener(ApiModel.getInstance().addThankFee(map), mView, new BaseObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (bean.getStatus() == 200) {
                    // The fee is echoed back to the caller as it was passed in, not taken from the
                    // response.
                    mView.onThankFeeAdded(fee);
                } else {
                    ToastSingleUtil.showShort(mView, "添加感谢费失败");
                }
            }
        });
    }

    public void addRemark(int orderId, String remark, int tollFlag) {
        Map<String, Object> map = params(orderId);
        map.put("remark", remark);
        map.put("toll_flag", tollFlag);
        observerListener(ApiModel.getInstance().addRemark(map), mView, new BaseObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Unlike the thank-fee request, a failed remark shows nothing.
                if (bean.getStatus() == 200) {
                    mView.onRemarkAdded(remark);
                }
            }
        });
    }

    /**
     * 余额或支付宝：type "0" 已付清，"1" 返回支付宝订单串
     */
    public void pay(int orderId, int payCode) {
        Map<String, Object> map = params(orderId);
        map.put("pay_code", payCode);
        observerListener(ApiModel.getInstance().payOrder(map), mView, new BaseObserver<PayOrderBean>() {
            @Override
            public void onNext(PayOrderBean bean) {
                // With status 200, type "0" calls paySuccess and any other type, including null,
                // passes charge to toAliPay. Status 30 shows a low-balance toast, and any other
                // status calls payFailure.
                if (bean.getStatus() == 200) {
                    if ("0".equals(bean.data.type)) {
                        mView.paySuccess();
                    } else {
                        mView.toAliPay(bean.data.charge);
                    }
                } else if (bean.getStatus() == 30) {
                    ToastSingleUtil.showShort(mView, "余额不足");
                } else {
                    mView.payFailure();
                }
            }
        });
    }

    public void wxPay(int orderId) {
        Map<String, Object> map = params(orderId);
        map.put("pay_code", PAY_WX);
        observerListener(ApiModel.getInstance().wxPayOrder(map), mView, new BaseObserver<WXPayBean>() {
            @Override
            public void onNext(WXPayBean bean) {
                // Same split as pay, except there is no status 30 case: every non-200 status calls
                // payFailure.
                if (bean.getStatus() == 200) {
                    if ("0".equals(bean.data.type)) {
                        mView.paySuccess();
                    } else {
                        mView.toWxPay(bean.data.charge);
                    }
                } else {
                    mView.payFailure();
                }
            }
        });
    }

    /**
     * Leaves onNext to each request. onCompleted does nothing, and onError shows a toast only
     * while a view is attached.
     */
    private abstract class BaseObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) ToastSingleUtil.showShort(mView, "网络错误");
        }
    }
}
