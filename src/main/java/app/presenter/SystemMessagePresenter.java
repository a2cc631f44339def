/*
 * Backs the message list fragment with three requests: loading a page of messages, marking one as
 * read and loading a message detail. Each reads uid and token from the fragment's activity, shows
 * loading before the request and clears it on completion, and reports success only on status 200.
 * markMessageRead goes through RidesharingClient while the other two use ApiClient.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.fragment.SystemMessageFragment;

import cn.seldenor.yueyun.ridesharing.api.RidesharingClient;
import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * Description : 消息通知
 */
public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {

    /**
     * 加载APP消息通知
     * @param page
     */
    public void loadMessages(final int page) {
        view.showLoading();
        // Both an error and a non-200 status show the empty view; on error the error state is
        // shown as well.
        subscription.add(ApiClient.getInstance().loadMessages(((Integer) SpUtil.get(view.getActivity(), "uid", 0)), (String) SpUtil.get(view.getActivity(), "token", ""), page)
                .compose(new RequestTransformer<MessagessBean>(view.getActivity().getApplicationContext()))
                .subscribe(new ApiCallback<MessagessBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
                view.showEmptyView();
                e.printStackTrace();
            }

            @Override
            public void onNext(MessagessBean messageBean) {
                if (messageBean.getStatus() == 200) {
                    // Only the data payload is handed to the fragment; the page number is sent but
                    // not passed back.
                    view.showMessages(messageBean.getData());
                } else {
                    view.showEmptyView();
                }

            }
        }));
    }

    /**
     * 标记未读为已读
     * @param id
     * @param position
     */
    public void markMessageRead(final int id , final int position) {
        view.showLoading();
        // Only the message id is sent; position is never sent and is only handed back to
        // onMessageRead on status 200.
        subscription.add(RidesharingClient.getInstance().markMessageRead(
                ((Integer) SpUtil.get(view.getActivity(), "uid", 0)),
                (String) SpUtil.get(view.getActivity(), "token", ""), id)
                .compose(new RequestTransformer<BaseBean>(view.getActivity()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    // A failed mark leaves the row as it was, since onMessageRead is called only
                    // on status 200.
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onMessageRead(position);
                        }
                    }
                }));
    }

    /**
     * 加载消息详情
     * @param type
     * @param id
     * @param created_at
     * @param content
     * @param is_read
     */
    public void loadMessageDetail(final int type, final int id,final String created_at,final long content,final int is_read) {
        view.showLoading();
        // Only the id is sent; type, created_at, content and is_read are held by the callback and
        // passed to showMessageDetail unchanged, while the response body beyond its status is not
        // read.
        subscription.add(ApiClient.getInstance().getMessageDetail(((Integer) SpUtil.get(view.getActivity(), "uid", 0)),
                (String) SpUtil.get(view.getActivity(), "token", ""), id)
                .compose(new RequestTransformer<BaseBean>(view.getActivity().getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // is_read is the value given by the caller, not a value refreshed from
                            // the server.
                            view.showMessageDetail(type,created_at,content,is_read);
                        }
                    }
                }));
    }
}
