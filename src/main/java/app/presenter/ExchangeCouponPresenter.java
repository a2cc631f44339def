/*
 * Redeems a coupon code for the signed-in user: it reads the stored uid and token, posts them with
 * the code, and shows a success toast when the server answers with status 200.
 */
package app.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.ExchangeCouponAty;

import java.util.HashMap;
import java.util.Map;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ExchangeCouponPresenter extends BasePresenter<ExchangeCouponAty> {

    /**
     * 兑换优惠券
     * @param exchangeCode  兑换码
     */
    public void exchangeCoupon(String exchangeCode) {
        // Request fields: uid falls back to 0 and token to an empty string when nothing is stored,
        // and the code is sent as given without any local check.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SpUtil.get(view, "uid", 0));
        map.put("token", SpUtil.get(view, "token", ""));
        map.put("exchange_code", exchangeCode);
        view.showLoading();
        subscription.add(ApiClient.getInstance().exchangeCoupon(map).compose(new RequestTransformer<BaseBean>(view)).subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Loading is cleared here rather than in onCompleted; a non-200 status hides it
                // silently with no message.
                view.hideLoading();
                if (baseBean.getStatus() == 200) {
                    ToastUtil.show(view,view.getString(R.string.get_coupon_success));

                }
            }
        }));
    }
}
