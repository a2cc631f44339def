/*
 * Submits a feedback text for the user identified by the stored uid and token and reports the
 * outcome to FeedBackActivity. The loading state starts before the request. onFeedbackSuccess
 * fires only for status 200, then onSucceed ends loading on completion, or onError does on
 * failure.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.FeedBackActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class FeedBackPresenter extends BasePresenter<FeedBackActivity> {

    /**
     * The feedback text is sent as given, with no emptiness or length check here.
     */
    public void feedback(String feedback) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().
                feedback((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), feedback)
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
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
                        // A non-200 status gives no success callback, but onCompleted still calls
                        // onSucceed.
                        if (baseBean.getStatus() == 200) {

                            mView.onFeedbackSuccess();
                        }
                    }
                }));
    }
}
