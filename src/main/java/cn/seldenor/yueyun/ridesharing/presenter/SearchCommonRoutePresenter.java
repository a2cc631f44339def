/*
 * Loads data for the common-route search screen through RideModel. getPublishStrokeList fetches
 * the passenger stroke list for a common route and hands it to the SearchCommonRouteAty view.
 * getInviteList sends the passenger stroke id, driver stroke id and seat count to
 * RideModel.getInvite. Both calls read uid and token from SPUtils, pass through
 * SchedulerMapTransformer and add their subscription to compositeSubscription. In both, errors are
 * only printed.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonRouteAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class SearchCommonRoutePresenter extends BasePresenter<SearchCommonRouteAty> {

    public void getPublishStrokeList(
            int common_route_id,
            String date_time,
            int no_match,
            int is_rush
    ) {

        // A missing uid or token falls back to 0 or an empty string. The four filter arguments are
        // forwarded in the order received.
        compositeSubscription.add(
                RideModel.getInstance()
                        .getcommonroutepassengerstrokelist((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                                common_route_id,
                                date_time,
                                no_match,
                                is_rush
                        )
                        .compose(new SchedulerMapTransformer<CommonroutepstrokeBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<CommonroutepstrokeBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure gives the view no callback, so the screen keeps
                                // whatever list it already had.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(CommonroutepstrokeBean strokeListBean) {
                                // Only status 200 passes the list to the view; any other status is
                                // dropped without notice.
                                if (strokeListBean.getStatus() == 200) {
                                    mView.onGetPassingPassengerListSuccess(strokeListBean.getData());
                                }
                            }
                        }));

    }


    public void getInviteList(
            int ck_stroke_id,
            int sj_stroke_id,
            int seat_num
    ) {
        // The stroke ids and seat count are forwarded unchanged, after the saved uid and token.
        compositeSubscription.add(
                RideModel.getInstance()
                        .getInvite((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                                ck_stroke_id,
                                sj_stroke_id,
                                seat_num
                        )
                        .compose(new SchedulerMapTransformer<InviteBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<InviteBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // As above, errors are only printed.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(InviteBean inviteBean) {
                                inviteBean.getStatus();
                            }
                        }));

    }
}
