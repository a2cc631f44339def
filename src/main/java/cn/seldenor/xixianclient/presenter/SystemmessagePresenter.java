/*
 * Loads, marks as read and deletes system messages for the message-list fragment. All three
 * methods read uid and token from shared preferences through the fragment's activity, so the
 * fragment must be attached when they run. Each method shows loading and subscribes to a request
 * whose subscription goes into the inherited compositeSubscription. Listing and marking as read go
 * through ApiModel, and deletion goes through RideModel.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.fragment.SystemMessageFragment;
import cn.seldenor.yueyun.ridesharing.model.RideModel;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

/**
 * 信息
 */
public class SystemmessagePresenter extends BasePresenter<SystemMessageFragment> {
    /**
     * page is passed through unchanged and is not echoed back with the result.
     */
    public void Systemmessage(int page) {
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().Message((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", ""), page)
                        .compose(new SchedulerMapTransformer<MessagessBean>(mView.getActivity().getApplicationContext()))
                        .subscribe(new Observer<MessagessBean>() {
                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request calls both onError and getErrorInfo, so the
                                // fragment ends loading and also takes the same error path as a
                                // non-200 status.
                                mView.onError();
                                mView.getErrorInfo();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(MessagessBean messagessBean) {
                               
                                // A non-200 status here is reported through getErrorInfo, while
                                // the other two calls ignore it.
                                if (messagessBean.getStatus() == 200) {
                                    mView.onMessageSuccess(messagessBean.getData());
                                } else {
                                    mView.getErrorInfo();
                                }
                            }
                        })
        );
    }

    /**
     * Only id goes to the server; position, content, time and type are final so the callback can
     * hand them back to the fragment unchanged on status 200.
     */
    public void readmessage(final int position, int id, final String content, final long time, final int type) {
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().readmessage((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", ""), id)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity().getApplicationContext()))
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
                                // Other statuses skip onReadMessageSuccess, and loading still ends
                                // through onSucceed.
                                if (baseBean.getStatus() == 200) {
                                    mView.onReadMessageSuccess(position, content, time, type);
                                }
                            }
                        })
        );

    }

    /**
     * id identifies the message on the server, and position is returned to deleteMessageSuccess
     * only on status 200.
     */
    public void deleteMessage(int id, final int position) {
        mView.showLoading();
        // This transformer gets the activity itself rather than its application context, unlike
        // the two calls above.
        compositeSubscription.add(
                RideModel.getInstance().deleteMessage((int) SPUtils.get(mView.getActivity(), "uid", 0), (String) SPUtils.get(mView.getActivity(), "token", ""), id)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getActivity()))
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
                                if (baseBean.getStatus() == 200) {
                                    mView.deleteMessageSuccess(position);
                                }
                            }
                        })
        );
    }
}
