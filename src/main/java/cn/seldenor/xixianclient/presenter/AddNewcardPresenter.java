/*
 * Drives the add-bank-card screen: it checks form input locally, showing a toast and stopping at
 * the first bad field, then calls the API and reports back to the view. A verification code is
 * requested first and starts the view's countdown; binding sends the stored uid and token with the
 * card details. In each request the view gets showLoading, then onSucceed on completion or onError
 * on failure, and RxJava delivers only one of these two to an observer.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.AddNewcradAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.StringUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class AddNewcardPresenter extends BasePresenter<AddNewcradAty> {


    /**
     * 获取验证码
     */
    public void ObtainVerificationCode(String phone) {
        // Phone checks run in order, empty first and then exactly 11 characters, so "123" gets the
        // format toast.
        if (StringUtils.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .ObtainCode(phone, 4)
                .compose(new SchedulerMapTransformer<BaseBean>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only status 200 starts the countdown; other statuses still end in
                        // onCompleted and onSucceed.
                        if (baseBean.getStatus() == 200) {
                            mView.startCodeCountDown();

                        }
                    }
                }));

    }

    /**
     * 绑定银行卡
     */
    public void RegisterPresener(String username, String bank_card, String bank_card_type, String verify_code, String phone, String city, String bankName) {
        // Validation order is card number, card type, phone, code, city; username and bankName are
        // passed without checks.
        if (StringUtils.isEmpty(bank_card)) {
            ToastSingleUtil.showShort(mView, R.string.bankcardno_empty);
            return;
        }
        if (StringUtils.isEmpty(bank_card_type)) {
            ToastSingleUtil.showShort(mView, R.string.bankcardtype_empty);
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        if (phone.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        if (StringUtils.isEmpty(verify_code)) {
            ToastSingleUtil.showShort(mView, R.string.yzm_not_empty);
            return;
        }
        if (StringUtils.isEmpty(city)) {
            ToastSingleUtil.showShort(mView, R.string.city_empty);
            return;
        }

        mView.showLoading();
        // uid and token come from SPUtils with defaults 0 and an empty string, so a request is
        // still sent when neither is stored.
        compositeSubscription.add(ApiModel.getInstance()
                .bindbank(
                        (Integer) SPUtils.get(mView, "uid", 0),
                        (String) SPUtils.get(mView, "token", ""),
                        username,
                        bank_card,
                        bank_card_type,
                        verify_code,
                        phone,
                        city,
                        bankName)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // onBindSuccess fires only for status 200; onSucceed runs after onNext
                        // either way.
                        if (baseBean.getStatus() == 200) {
                            mView.onBindSuccess();
                        }
                    }
                }));

    }


}
