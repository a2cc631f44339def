/*
 * Drives the vehicle-use screen: it feeds AMap location fixes and the results of order, site,
 * lock, unlock and door requests back to the attached ToUseCarActivity. initLocationClient must
 * run before startLocation, which does nothing while the location helper is null. The location
 * helper is the only state the presenter keeps itself; detach destroys it. Each network request
 * reads the saved uid and token, runs through SchedulerMapTransformer, and is added to the
 * inherited compositeSubscription. On the view, onCompleted maps to onSucceed, onError to onError,
 * and the specific success callback fires only when the response status is 200.
 */
package cn.seldenor.share.newenergy.presenter;

import android.util.Log;

import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.data.model.NewEnergyModel;
import cn.seldenor.share.newenergy.ui.activity.ToUseCarActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.GDLocationUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class ToUseCarPresenter extends BasePresenter<ToUseCarActivity> {

    // 高德定位工具
    private GDLocationUtil mGDLocationUtil;

    /**
     * Can be called again; any existing helper is destroyed first so only one client keeps
     * delivering fixes to the view. The settings passed are a first argument of 10 * 1000 = 10000
     * and the flags true and false.
     */
    public void initLocationClient() {
        //初始化定位
        if (mGDLocationUtil != null) mGDLocationUtil.destroy();
        mGDLocationUtil = new GDLocationUtil(mView.getApplicationContext());
        //设置定位回调监听
        mGDLocationUtil.setLocationListener(new MyLocationListener());
        //设置定位参数
        mGDLocationUtil.setLocationOptions(10 * 1000,true,false);
    }

    public void startLocation() {
        // Quietly does nothing if initLocationClient has not run yet.
        if (null != mGDLocationUtil) {
            //启动定位
            mGDLocationUtil.startLocation();
        }
    }

    //高德定位回调
    private class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A callback can still arrive after the view is gone, so a null view drops the fix
            // instead of failing.
            if (null != aMapLocation && null != mView) {
                // An error code of 0 is the only case forwarded as a position; every other code is
                // just logged, and the view hears nothing.
                if (aMapLocation.getErrorCode() == 0) {
                    mView.onLocationChangedSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * 获取订单信息
     */
    public void getOrderDetail(int id) {
        // The uid and token come from SPUtils with defaults 0 and "", so a logged-out user still
        // sends a request with those defaults. The trailing 2 is passed through to the model
        // unchanged.
        compositeSubscription.add(NewEnergyModel.getInstance().getOrderDetail(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                id, 2
        ).compose(new SchedulerMapTransformer<OrderDetailBean>(mView.getApplicationContext())).subscribe(new Observer<OrderDetailBean>() {
            @Override
            public void onCompleted() {
                // Runs after onNext for any completed stream, even one whose status was not 200.
                // The view can therefore get onSucceed without onGetOrderDetailSuccess.
                mView.onSucceed();
            }

            @Override
            public void onError(Throwable e) {
                mView.onError();
                e.printStackTrace();
            }

            @Override
            public void onNext(OrderDetailBean orderDetailBean) {
                // A status other than 200 is dropped without a callback, so the view relies on
                // onSucceed alone to finish its loading state.
                if (orderDetailBean.getStatus() == 200) {
                    mView.onGetOrderDetailSuccess(orderDetailBean.getData());
                }
            }
        }));
    }


    /**
     * 获取所有站点
     */
    public void getAllSite() {
        compositeSubscription.add(NewEnergyModel.getInstance().getAllSite(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", "")
        ).compose(new SchedulerMapTransformer<AllSiteBean>(mView.getApplicationContext())).subscribe(new Observer<AllSiteBean>() {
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
            public void onNext(AllSiteBean allSiteBean) {
                if (allSiteBean.getStatus() == 200) {
                    // Passes only the nested result list from the data wrapper to the view.
                    mView.onAllSiteSuccess(allSiteBean.getData().getResult());
                }
            }
        }));
    }


    /**
     * 车辆开锁
     */
    public void unlock(String deviceId) {
        // Loading is shown before the request is built; onSucceed or onError on the view is the
        // only path that follows.
        mView.showLoading();
        compositeSubscription.add(NewEnergyModel.getInstance().unlock(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                deviceId
        ).compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext())).subscribe(new Observer<BaseBean>() {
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
                if(baseBean.getStatus() == 200) {
                    mView.onUnlockSuccess();
                }
            }
        }));
    }


    /**
     * 车辆落锁
     */
    public void lock(String deviceId) {
        // Mirrors unlock: the same loading, credentials and status-200 check, but it ends in
        // onLockSuccess.
        mView.showLoading();
        compositeSubscription.add(NewEnergyModel.getInstance().lock(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                deviceId
        ).compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext())).subscribe(new Observer<BaseBean>() {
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
                if(baseBean.getStatus() == 200) {
                    mView.onLockSuccess();
                }
            }
        }));
    }


    /**
     * 设置车门状态
     */
    public void setDoorState(int id,int state) {
        // No loading indicator is shown here, unlike lock and unlock.
        compositeSubscription.add(NewEnergyModel.getInstance().setDoorState(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                id,state
        ).compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext())).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {
                mView.onSucceed();
            }

            @Override
            public void onError(Throwable e) {
                mView.onError();
                e.printStackTrace();
            }

            // The response body is ignored, so the view learns the outcome only through onSucceed
            // or onError.
            @Override
            public void onNext(BaseBean baseBean) {
            }
        }));
    }

    @Override
    public void detach() {
        // The location client is released before the base class detaches the view, so no fix is
        // delivered to a detached view.
        if (mGDLocationUtil != null) mGDLocationUtil.destroy();
        super.detach();
    }

}
