/*
 * Manages the signed-in user's emergency contacts for EmergencyContactActivity: listing, adding,
 * deleting and setting a contact's checked flag. Each call reads uid and token through SPUtils,
 * sends the request through ApiModel, and adds the subscription to the base class's
 * compositeSubscription. The list, add and delete methods call showLoading before the request.
 * They end with onSucceed on completion or onError on failure, and call a specific success
 * callback only when the response status is 200. addEmergency shows no loading state itself; on
 * status 200 it reruns getEmergencyContactList, so that refresh drives both the loading state and
 * the view update.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.EmergencyContactActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class EmergencyContactPresenter extends BasePresenter<EmergencyContactActivity> {


    /**
     * Passes the emergency_contact list from the response data to the view; onSucceed follows in
     * onCompleted, so the view gets the list before the loading state ends.
     */
    public void getEmergencyContactList() {
        mView.showLoading();
        // The (int) cast unboxes the stored uid; with the default 0 the request carries uid 0 when
        // no user id has been stored.
        compositeSubscription.add(ApiModel.getInstance().
                getEmergencyContactList((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<EmergencyContactListBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so onSucceed always follows any success callback; it
                        // is skipped on error, where onError takes its place.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(EmergencyContactListBean emergencyContactListBean) {
                        // A non-200 response reaches onCompleted without any list callback, so the
                        // view only sees the loading state end.
                        if (emergencyContactListBean.getStatus() == 200) {

                            mView.onGetEmergencyContactListSuccess(emergencyContactListBean.getData().getEmergency_contact());
                        }
                    }
                }));
    }


    /**
     * Adds a contact with the given mobile and name; on status 200 the view is told through
     * onAddEmergencyContactSuccess.
     */
    public void addEmergencyContact(String mobile, String name) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().
                addEmergencyContact((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), mobile, name)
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
                        if (baseBean.getStatus() == 200) {

                            mView.onAddEmergencyContactSuccess();
                        }
                    }
                }));
    }


    /**
     * Deletes the contact with id etId for the stored user, using the same loading and status-200
     * pattern as the add and list calls.
     */
    public void deleteEmergencyContact(int etId) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().
                deleteEmergencyContact((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), etId)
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
                        if (baseBean.getStatus() == 200) {

                            mView.onDeleteEmergencyContactSuccess();
                        }
                    }
                }));
    }


    /**
     * Sends a form map of uid, token, id and checked; isChecked is passed through as an int with
     * no range check, so the caller decides its values.
     */
    public void addEmergency(int emergencyId, int isChecked) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", SPUtils.get(mView.getApplicationContext(), "uid", 0));
        map.put("token", SPUtils.get(mView.getApplicationContext(), "token", ""));
        map.put("id", emergencyId);
        map.put("checked", isChecked);
        compositeSubscription.add(ApiModel.getInstance().addEmergency(map)
                .compose(new SchedulerMapTransformer<>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // Refetching the whole list is how the view learns the new checked
                            // state; this call is also what shows and clears the loading state for
                            // this action.
                            getEmergencyContactList();
                        }
                    }
                }));
    }
}
