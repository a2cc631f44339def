/*
 * Loads one page of the user's trips for MyRouteAty. It reads uid and token from
 * SharedPreferences, requests the page through ApiModel and applies the scheduler transformer. It
 * then reports a success, a failure or a non-200 status back to the view. The subscription is kept
 * in the base class's compositeSubscription.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.MyRouteAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

/**
 * 我的行程
 */
public class MyRoutePresenter extends BasePresenter<MyRouteAty> {

    public void getMyRoute(int page) {
        // Loading is shown before the request is made; onCompleted and onError are the two
        // terminal paths that follow it.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .getMyRoute((Integer) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), page)
                .compose(new SchedulerMapTransformer<OrderEntity>(mView.getApplicationContext()))
                .subscribe(new Observer<OrderEntity>() {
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
                    public void onNext(OrderEntity orderEntity) {
                        // A reply can arrive without any error yet carry a status other than 200;
                        // that case goes to showError rather than onError.
                        if (orderEntity.getStatus() == 200) {
                            mView.onGetMyRouteSuccess(orderEntity.getData().getOrders());
                        } else {
                            mView.showError();
                        }
                    }
                }));
    }
}
