/*
 * Loads and saves the user's common addresses, both authenticated by the uid and token kept in
 * SPUtils, with defaults 0 and an empty string. A save that returns status 200 starts a fresh list
 * fetch, so the view is refreshed through onGetCommonAddressSuccess rather than from the save
 * reply. Both requests give the transformer the application context and report through onSucceed
 * or onError.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.CommonAddressActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressEntity;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class CommonAddressPresenter extends BasePresenter<CommonAddressActivity> {

    /**
     * 获取常用地址列表
     */
    public void getCommonAddress() {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getCommonAddress(
                        (Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<CommonAddressEntity>(mView.getApplicationContext()))
                .subscribe(new Observer<CommonAddressEntity>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(CommonAddressEntity commonAddressEntity) {
                        if (commonAddressEntity.getStatus() == 200) {
                            // Only status 200 delivers the list, taken from data.common_address.
                            mView.onGetCommonAddressSuccess(commonAddressEntity.getData().getCommon_address());
                        }
                    }
                }));
    }

    /**
     * 设置常用地址, type 0 家 1 公司; 成功后重新获取列表
     */
    public void saveCommonAddress(int type, String address, double lat, double lng, String adCode) {
        // Coordinates and adCode are sent as given, without range or empty checks.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .setCommonAddress(
                        (Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        type, address, lat, lng, adCode)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // The refresh starts inside onNext, so its showLoading runs before
                            // this save's onCompleted calls onSucceed; a second onSucceed follows
                            // when the refresh completes.
                            getCommonAddress();
                        }
                    }
                }));
    }
}
