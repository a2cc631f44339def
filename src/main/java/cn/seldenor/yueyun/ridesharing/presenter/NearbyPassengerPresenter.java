/*
 * Loads the district list for an area and the list of nearby passengers for NearbyPassengerAty.
 * Each call reads uid, token and the stored lon and lat strings from SPUtils. Both requests go
 * through RideModel and SchedulerMapTransformer. The Observer callbacks pass data to the view only
 * on status 200. getPublishStrokeList also sends citycode, and it skips the request entirely for
 * type 2 when there is no destination.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.bean.AreaBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.NearbyPassengerAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class NearbyPassengerPresenter extends BasePresenter<NearbyPassengerAty> {


    /**
     * Starts no loading indicator. It sends area together with the stored lon and lat, which are
     * read with empty-string defaults.
     */
    public void getDistrictlist(int area){
        compositeSubscription.add(RideModel.getInstance().getDistrictlist(
          (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
          (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
               area, (String) SPUtils.get(mView.getApplicationContext(), "lon", ""),(String) SPUtils.get(mView.getApplicationContext(), "lat", ""))
                .compose(new SchedulerMapTransformer<AreaBean>(mView.getApplicationContext()))
                .subscribe(new Observer<AreaBean>() {
                    @Override
                    public void onCompleted() {
                        // Called after the response has been handled, whether or not its status
                        // was 200.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AreaBean areaBean) {
                        if (areaBean.getStatus() == 200) {
                            // Only the district list inside the data object is passed to the view.
                            mView.onGetAreaListSuccess(areaBean.getData().getDistrict());

                        }
                    }
                }));
    }

    /**
     * 加载时调用的接口
     */
    public void getPublishStrokeList(int type, String destination, int sort, int by_no) {
        // This guard runs before showLoading, so a rejected call leaves the view untouched. For
        // example, type 2 with a null or empty destination returns at once, while type 1 with a
        // null destination still sends a request.
        if (type == 2 && (destination == null || destination.isEmpty())) {//类型2需要目的地
            return;
        }
        mView.showLoading();

        // Arguments go to getNearbyPassenger in this order: uid, token, lon, lat, citycode, then
        // the caller's type, destination, sort and by_no unchanged.
        compositeSubscription.add(RideModel.getInstance()
                .getNearbyPassenger((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        (String) SPUtils.get(mView.getApplicationContext(), "lon", ""),
                        (String) SPUtils.get(mView.getApplicationContext(), "lat", ""),
                        (String) SPUtils.get(mView.getApplicationContext(), "citycode", ""),
                        type,

                        destination, sort, by_no)
                .compose(new SchedulerMapTransformer<FellowtravelerBean>(mView.getApplicationContext()))
                .subscribe(new Observer<FellowtravelerBean>() {
                               @Override
                               public void onCompleted() {
                                   mView.onSucceed();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failed request reports onError, and onSucceed is not called
                                   // afterwards.
                                   mView.onError();
                                   e.printStackTrace();
                               }

                               @Override
                               public void onNext(FellowtravelerBean strokeListBean) {
                                   if (strokeListBean.getStatus() == 200) {
                                       // On status 200, the whole data payload goes to the view as
                                       // the passenger list.
                                       mView.onGetNearbyPassengerListSuccess(strokeListBean.getData());

                                   }
                               }
                           }));
    }
}
