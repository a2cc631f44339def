/*
 * Submits a complaint about a user on an order. report puts its arguments and the stored session
 * values into a parameter map and posts it through ApiModel.complain2. It calls the ReportView's
 * subSuccess when the server answers with status 200. A progress dialog made in the constructor
 * covers the request.
 */
package cn.seldenor.yueyun.expressbus.presenter.Impl;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.presenter.interfaceview.ReportPresenter;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.ReportView;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class ReportPresenterImpl extends BasePresenter implements ReportPresenter {
    Context context;
    ReportView view;
    private final ProgressDialogs progressDialogs;

    public ReportPresenterImpl(Context context, ReportView view) {
        this.context = context;
        this.view = view;
        progressDialogs = new ProgressDialogs(context);
    }


    @Override
    public void report(int uid, int order_id,  String label) {
        progressDialogs.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPUtils.get(context, "uid", 0));
        map.put("token", SPUtils.get(context, "token", ""));
        map.put("user_id", uid);
        map.put("order_id", order_id);
        map.put("is_driver", 0);
        map.put("label", label);

        compositeSubscription.add(
                ApiModel.getInstance().complain2(map)
                        .compose(new SchedulerMapTransformer<BaseBean>(context))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                progressDialogs.closeDialog();
                            }

                            // A failed request closes the dialog and shows a submit-failed toast.
                            @Override
                            public void onError(Throwable e) {
                                progressDialogs.closeDialog();
                                ToastSingleUtil.showShort(context,"提交失败");
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                progressDialogs.closeDialog();
                                // Statuses other than 200 close the dialog but give the user no
                                // message.
                                if(baseBean.getStatus()==200){
                                    view.subSuccess();
                                }
                            }
                        })
        );
    }
}
