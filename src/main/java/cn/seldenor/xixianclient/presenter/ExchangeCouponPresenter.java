/*
 * Redeems a coupon exchange code for the current user and shows a toast when the server accepts
 * it. exchangeCoupon builds a form map of uid, token and exchange_code, shows the loading state,
 * and subscribes through the base class's compositeSubscription.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.ExchangeCouponAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class ExchangeCouponPresenter extends BasePresenter<ExchangeCouponAty> {

    public void exchangeCoupon(String exchangeCouponCode){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPUtils.get(mView, "uid", 0));
        map.put("token", SPUtils.get(mView, "token", ""));
         map.put("exchange_code", exchangeCouponCode);
        // No validation is done on the code before this point, so an empty string is sent as
        // given.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().exchangeCoupon(map)
                .compose(new SchedulerMapTransformer<BaseBean>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // onSucceed runs for every response, whatever its status, and before the
                        // status check; the loading state ends here because onCompleted does
                        // nothing.
                        mView.onSucceed();
                        // Only status 200 shows the success toast; any other status ends with no
                        // message.
                        if (baseBean.getStatus() == 200){
                            ToastSingleUtil.showShort(mView,mView.getString(R.string.get_coupon_success));
                        }
                    }
                }));
    }



}
