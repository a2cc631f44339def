/*
 * Sends the stored user's edited personal profile to the server and, on success, shows a toast and
 * lets the screen save the returned user data. The nickname is checked first. Only if it passes is
 * the request built from uid, token and the profile fields and subscribed, with the subscription
 * kept in the inherited compositeSubscription.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.PersonnalMessageAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.CheckTextUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

/**
 * 个人资料
 */
public class UpdatePresonnalPresenter extends BasePresenter<PersonnalMessageAty> {
    /**
     * type is not sent to the server; it is passed back to saveUserInfo along with the returned
     * data.
     */
    public void getPersonalinformation(final int type, String nickname, int gender,
                                       String age, String signature, String profession, String hometown, String hobby, String avatar) {
        // Loading is shown before the check, so the path for a failed check has to hide it again
        // before returning.
        mView.showLoading();
        // Only the nickname is checked here; the other fields are sent as given.
        boolean isNext = CheckTextUtil.getInstance(mView).check(nickname);
        if (!isNext) {
            mView.hideLoading();
            return;
        }
        compositeSubscription.add(
                ApiModel.getInstance().getUpdatepresonnal(
                        (int) SPUtils.get(mView.getApplicationContext(), "uid", 0)
                        , (String) SPUtils.get(mView.getApplicationContext(), "token", "")
                        , nickname
                        , gender
                        , age
                        , signature
                        , profession
                        , hometown
                        , hobby
                        ,  avatar)
                        .compose(new SchedulerMapTransformer<UserEntry>(mView.getApplicationContext()))
                        .subscribe(new Observer<UserEntry>() {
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
                            public void onNext(UserEntry userEntry) {
                                // Other statuses produce neither the toast nor the save, and
                                // onCompleted still ends loading through onSucceed.
                                if (userEntry.getStatus() == 200) {
                                    ToastSingleUtil.showShort(mView, mView.getString(R.string.update_success));
                                    mView.saveUserInfo(type, userEntry.getData());
                                }
                            }
                        })
        );
    }

}
