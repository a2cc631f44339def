/*
 * Loads the stored user's coupons and passes the my_coupon list from a status-200 reply to the
 * coupon screen. Credentials come from SpUtil on each call. Loading shows before the request and
 * hides in onCompleted, while errors show the error view and print the stack trace.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.MyCouponAty;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 我的优惠券
 */
public class MyCouponPresenter extends BasePresenter<MyCouponAty> {

    public void loadCoupons() {
        view.showLoading();
        subscription.add(ApiClient.getInstance().getMyCoupons((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""))
                .compose(new RequestTransformer<CouponBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<CouponBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CouponBean bean) {
                        // getMy_coupon is called on getData() without a null check, so a
                        // status-200 reply needs its data part present.
                        if (bean.getStatus() == 200) {
                            view.showCoupons(bean.getData().getMy_coupon());
                        }
                    }
                }));
    }
}
