/*
 * Sends a customer complaint to the server and reports success back through a CustomerView
 * callback. The constructor stores the context and view and creates a progress dialog. complain
 * shows that dialog and builds the contact request from the stored uid and token plus the caller's
 * text, label and email. It then subscribes into the base class's compositeSubscription, and
 * closes the dialog on completion or on error. onComplainSuccess fires only when the response
 * status is 200.
 */
package cn.seldenor.xixianclient.presenter;

import android.content.Context;
import android.util.Log;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class CustomerServicePresenter extends BasePresenter {
    CustomerView view;
    Context context;
    /**
     * Created once per presenter in the constructor, so repeated complain calls reuse the same
     * dialog.
     */
    private final ProgressDialogs progressDialogs;

    public CustomerServicePresenter(Context context,CustomerView view) {
        this.context=context;
        progressDialogs = new ProgressDialogs(context);
        this.view=view;
    }


    public void complain(String text ,String label,String email){
        Log.i("qjb", "onClick: "+text+"****"+label+"&&&&"+email);
        progressDialogs.showDialog();
        // uid is cast to Integer and token to String; 0 and "" are the defaults passed to
        // SPUtils.get for when nothing was stored under those keys.
        compositeSubscription.add(ApiModel.getInstance().contact(
                ((Integer) SPUtils.get(context, "uid", 0))
                , (String) SPUtils.get(context, "token", ""), text, label, email)
                .compose(new SchedulerMapTransformer<>(context))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        progressDialogs.closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here as well, because in RxJava onCompleted is not
                        // called after onError.
                        progressDialogs.closeDialog();
                        ToastSingleUtil.showShort(context, context.getString(R.string.commiterror));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Any status other than 200 leaves the view untouched; the dialog still
                        // closes in onCompleted.
                        if (baseBean.getStatus()
                                == 200) {
                            view.onComplainSuccess();
                        }
                    }
                }));
    }
}
