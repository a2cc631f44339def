/*
 * Drives the main screen: tab setup, a location prompt, and separate requests for adverts, user
 * info, unread count and coupon claims. Each request reads uid and token through the private
 * helpers, runs through RequestTransformer and is added to the inherited subscription set. Only a
 * status-200 reply reaches the view. The three load calls have empty error handlers, while
 * receiveCoupon reports failures through showError.
 */
package app.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.ui.activity.MainActivity;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UnreadCountBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.module.config.ModuleConfig;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 主界面
 */
public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * Stored uid cast to int, 0 when absent. It is read on every request, so values saved by a
     * later login are used.
     */
    private int uid() {
        return (int) SpUtil.get(view, "uid", 0);
    }

    /**
     * Stored token, or an empty string when absent.
     */
    private String token() {
        return (String) SpUtil.get(view, "token", "");
    }

    /**
     * 服务tab来自已启用的模块；定位未开启时提示
     */
    public void initData() {
        // Tabs come from ModuleConfig.moduleNames as it stands at this moment. The GPS dialog
        // shows only when App reports location as off.
        view.initTabs(ModuleConfig.moduleNames);
        if (!App.isLocationEnabled(view)) {
            view.showGpsDialog();
        }
    }

    /**
     * 广告与赠送的优惠券
     */
    public void loadAdvert() {
        // The stored citycode, empty by default, is sent with the request. showAdvert runs only
        // when the reply has status 200 and non-null data.
        subscription.add(ApiClient.getInstance().getAdvert(uid(), token(), (String) SpUtil.get(view, "citycode", ""))
                .compose(new RequestTransformer<AdvertBean>(view))
                .subscribe(new ApiCallback<AdvertBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AdvertBean advertBean) {
                        if (advertBean.getStatus() == 200 && advertBean.data != null) {
                            view.showAdvert(advertBean.data);
                        }
                    }
                }));
    }

    public void loadUserInfo() {
        subscription.add(ApiClient.getInstance().getUserInfo(uid(), token())
                .compose(new RequestTransformer<UserEntry>(view))
                .subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        // Only the data part of the entry is passed to onUserLoaded.
                        if (userEntry.getStatus() == 200) {
                            view.onUserLoaded(userEntry.getData());
                        }
                    }
                }));
    }

    public void loadUnreadCount() {
        subscription.add(ApiClient.getInstance().getUnreadCount(uid(), token())
                .compose(new RequestTransformer<UnreadCountBean>(view))
                .subscribe(new ApiCallback<UnreadCountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UnreadCountBean bean) {
                        // A null data object is skipped even with status 200, so setUnreadCount is
                        // not called.
                        if (bean.getStatus() == 200 && bean.data != null) {
                            view.setUnreadCount(bean.data.count);
                        }
                    }
                }));
    }

    /**
     * 领取优惠券
     *
     * @param couponId 优惠券id
     */
    public void receiveCoupon(int couponId) {
        subscription.add(ApiClient.getInstance().receiveCoupon(uid(), token(), couponId)
                .compose(new RequestTransformer<BaseBean>(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success the toast comes before the coupon window is dismissed. Other
                        // statuses leave the window open.
                        if (baseBean.getStatus() == 200) {
                            ToastUtil.showRes(view, R.string.main_coupon_received);
                            view.dismissCouponWindow();
                        }
                    }
                }));
    }
}
