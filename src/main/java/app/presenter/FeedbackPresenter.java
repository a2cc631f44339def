/*
 * Sends the user's feedback text to the server with the stored uid and token, and tells the
 * activity through onSubmitSuccess when the server answers with status 200.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.FeedBackActivity;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * Description : 反馈
 */
public class FeedbackPresenter extends BasePresenter<FeedBackActivity> {

    /**
     * 提交反馈信息
     * @param contents  反馈内容
     */
    public void submitFeedback (final String contents){
        view.showLoading();
        // Reads uid and token from the application context, defaulting to 0 and an empty string;
        // the content is not checked for emptiness here, so an empty string is sent as is.
        subscription.add(ApiClient.getInstance().submitFeedback(((Integer) SpUtil.get(view.getApplicationContext(), "uid", 0)), (String) SpUtil.get(view.getApplicationContext(), "token", ""), contents).compose(new RequestTransformer<BaseBean>(view.getApplicationContext())).subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onCompleted() {
                // The loading indicator is cleared only on normal completion; the error path shows
                // the error state instead.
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
                    view.onSubmitSuccess();
                }
            }
        }));
    }
}
