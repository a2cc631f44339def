/*
 * Fetches the referral share content for the stored user and hands status-200 data to the
 * recommend screen's shareRecommend. uid and token come from SpUtil through the application
 * context. Loading is shown before the request and hidden in onCompleted. Failures show the error
 * view and print the stack trace.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.RecommendActivity;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * Description : 推荐有礼
 */
public class RecommendPresenter extends BasePresenter<RecommendActivity> {

    /**
     * 获取分享内容
     */
    public void getRecommendInfo() {
        view.showLoading();
        subscription.add(ApiClient.getInstance().getRecommendInfo(((Integer) SpUtil.get(view.getApplicationContext(), "uid", 0)), (String) SpUtil.get(view.getApplicationContext(), "token", ""))
                .compose(new RequestTransformer<RecommendBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<RecommendBean>() {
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
                    public void onNext(RecommendBean recommendBean) {
                        // Any other status shares nothing and shows no message.
                        if (recommendBean.getStatus() == 200) {
                            view.shareRecommend(recommendBean.getData());
                        }
                    }
                }));
    }
}
