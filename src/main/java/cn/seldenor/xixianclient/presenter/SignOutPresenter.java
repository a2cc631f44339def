/*
 * Runs the two server calls of the settings screen: signing out the stored user and checking for
 * an app update. Each method shows loading, reads what it needs, subscribes to an ApiModel call
 * and adds the subscription to the inherited compositeSubscription. onCompleted or onError then
 * ends the loading state through onSucceed or onError on the screen.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.SettingAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

/**
 * 设置 退出登录
 */
public class SignOutPresenter extends BasePresenter<SettingAty> {
    public void SignOut() {
        mView.showLoading();
        // uid and token come from shared preferences and default to 0 and an empty string when no
        // user is stored.
        compositeSubscription.add(
                ApiModel.getInstance().signOut((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""))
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
                                // logout runs only on status 200; any other status leaves the user
                                // signed in and shows no message.
                                if (baseBean.getStatus() == 200) {
                                    mView.logout();
                                }
                            }
                        })
        );
    }


    /**
     * appVersion is passed through as the third argument, while the first two arguments are fixed
     * at 1 and 0.
     */
    public void checkUpdateInfo(int appVersion) {
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().checkUpdateInfo(1, 0, appVersion)
                        .compose(new SchedulerMapTransformer<UpdateInfoBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<UpdateInfoBean>() {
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
                            public void onNext(UpdateInfoBean updateInfoBean) {
                                // Status 200 opens the update dialog with the returned data.
                                // Status 53 shows a toast whose text is taken from R.array.status
                                // at index 53, so that array needs at least 54 entries. Every
                                // other status is dropped silently.
                                if (updateInfoBean.getStatus() == 200) {
                                    mView.showUpdateDialog(updateInfoBean.getData());
                                } else if (updateInfoBean.getStatus() == 53) {
                                    ToastSingleUtil.showShort(mView.getApplicationContext(),
                                            mView.getApplicationContext().getResources().getStringArray(R.array.status)[updateInfoBean.getStatus()]);
                                }
                            }
                        })
        );
    }


}
