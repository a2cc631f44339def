/*
 * Runs the trip-publishing screen. It starts AMap location updates and reverse geocoding and
 * passes each location fix or looked-up place back to the PublishStrokeActivity view. It also
 * sends price-estimate and publish requests through RideModel. initLocationClient and
 * initGeocoderSearch create the clients that the listener and queryLocationAsyn rely on, so they
 * must run first. Each network call reads the uid and token saved in SPUtils, passes through
 * SchedulerMapTransformer and adds its subscription to compositeSubscription. The class also
 * builds the seat-count labels and the selected state of each remark tag for StrokeRemarkWindow.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeActivity;
import cn.seldenor.yueyun.ridesharing.widget.StrokeRemarkWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.GDLocationUtil;
import vellanix.ezcx.net.apublic.utils.LUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class PublishStrokePresenter extends BasePresenter<PublishStrokeActivity> {
    /**
     * Created by initGeocoderSearch, and queryLocationAsyn calls straight into it, so that setup
     * has to happen before any query.
     */
    private GeocodeSearch mGeocoderSearch;
    /**
     * Set only by initLocationClient, which is why detach checks it for null before destroying it.
     */
    private GDLocationUtil mGDLocationUtil;


    /**
     * 初始化高德定位客户端
     */
    public void initLocationClient() {
        // The client is given the application context rather than the activity.
        mGDLocationUtil = new GDLocationUtil(mView.getApplicationContext());
        mGDLocationUtil.setLocationListener(new PublishStrokeLocationListener());
        mGDLocationUtil.setLocationOptions(0, true, false);
        // Each fix is delivered to PublishStrokeLocationListener below.
        mGDLocationUtil.startLocation();
    }

    /**
     * 定位监听
     */
    private class PublishStrokeLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // After detach the view can be null, and a late callback is then dropped instead of
            // calling into it.
            if (aMapLocation != null && mView != null) {
                // Only a successful fix reaches the view; a failed one is logged with its code and
                // message, and the screen gets no callback.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // The seven values are passed in the exact parameter order of
                    // onLocationChangedSuccess, so reordering them here would silently swap
                    // fields.
                    mView.onLocationChangedSuccess(
                            aMapLocation.getLatitude(),
                            aMapLocation.getLongitude(),
                            aMapLocation.getCity(),
                            aMapLocation.getCityCode(),
                            aMapLocation.getDistrict(),
                            aMapLocation.getPoiName(),
                            aMapLocation.getAdCode()
                    );
                    LUtil.e(aMapLocation.toString());
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * 初始化高德地址解析区域客户端
     */
    public void initGeocoderSearch() {
        mGeocoderSearch = new GeocodeSearch(mView.getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(listener);
    }

    /**
     * Built as a field initializer, so it already exists when initGeocoderSearch registers it.
     */
    GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Success needs result code 1000, an address and at least one POI. Any other outcome
            // shows the failure toast, including a resolved address that has no POIs.
            if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getPois() != null
                    && !result.getRegeocodeAddress().getPois().isEmpty()) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // The view receives the first POI's coordinates and title, not the queried point,
                // so the reported place can lie anywhere within the query radius of the tapped
                // spot.
                PoiItem poiItem = regeocodeAddress.getPois().get(0);
                // The city is saved under the "city" key before the view is notified.
                SPUtils.put(mView.getApplicationContext(), "city", regeocodeAddress.getCity());
                mView.onQueryLocationAsynSuccess(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude(),
                        regeocodeAddress.getCity(),
                        regeocodeAddress.getCityCode(),
                        regeocodeAddress.getDistrict(),
                        poiItem.getTitle(), regeocodeAddress.getAdCode());
            } else {
                ToastSingleUtil.showShort(mView.getApplicationContext(), "获取位置失败");
            }

        }

        // Forward geocoding is never requested here, so this callback is left empty.
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    };

    /**
     * 异步获取指定坐标点的区域信息
     */
    public void queryLocationAsyn(LatLng position) {
        LatLonPoint point = new LatLonPoint(position.latitude, position.longitude);
        // The search covers a 200 metre radius around the point, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // The call returns at once; the answer comes back through onRegeocodeSearched on the
        // listener field.
        mGeocoderSearch.getFromLocationAsyn(query);
    }


    @Override
    public void detach() {
        if (mGDLocationUtil != null) {
            mGDLocationUtil.destroy();
        }
        // The location client is destroyed first, then the base class detaches.
        super.detach();
    }


    /**
     * 获取人数数据
     */
    public ArrayList<String> getSeatData() {
        ArrayList<String> personList = new ArrayList<>();
        // Produces "1人" to "4人", so list index 0 stands for one seat and index 3 for four.
        for (int i = 0; i < 4; i++) {
            personList.add((i + 1) + "人");
        }
        return personList;
    }


    /**
     * 获取预估价格
     */
    public void getStrokePrice(PublishStrokeInfoBean bean) {


        // The loading view is shown before the request starts. The observer reports the end
        // through onSucceed on completion or onError on failure.
        mView.showLoading(mView.getString(R.string.calculating_price));
        // A missing uid or token falls back to 0 or an empty string, and the request is still sent
        // with those values.
        compositeSubscription.add(
                RideModel.getInstance()
                        .getStrokePrice(

                                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                                bean.getSeatNum(),
                                bean.getOriginCityCode(),
                                bean.getOriginLon(),
                                bean.getOriginLat(),
                                bean.getDestinationLon(),
                                bean.getDestinationLat(),
                                bean.getDestinationCityCode()
                        )
                        .compose(new SchedulerMapTransformer<GetStrokePriceBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<GetStrokePriceBean>() {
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
                            public void onNext(GetStrokePriceBean strokePriceBean) {
                                // A response with any status other than 200 gives no price
                                // callback, but onCompleted still calls onSucceed.
                                if (strokePriceBean.getStatus() == 200) {
                                    mView.onGetStrokePriceSuccess(strokePriceBean.getData());
                                }
                            }
                        }));
    }

    /**
     * 发布行程
     */
    public void publishStroke(PublishStrokeInfoBean bean) {

        // The trip counts as cross-city when the origin and destination city codes differ; equal
        // codes give 0.
        boolean isCross = !bean.getOriginCityCode().equals(bean.getDestinationCityCode());
        // 是否跨城
        bean.setIsTransregional(isCross ? 1 : 0);
        LUtil.e(bean.toString());
        // The whole bean is sent, so the flag set above must be in place before this call.
        compositeSubscription.add(
                RideModel.getInstance()
                        .publishStroke(
                                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                                bean
                        )
                        .compose(new SchedulerMapTransformer<PublishStrokeBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<PublishStrokeBean>() {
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
                            public void onNext(PublishStrokeBean publishStrokeBean) {
                                // Only status 200 passes the new stroke id to the view.
                                if (publishStrokeBean.getStatus() == 200) {
                                    mView.onPublishStrokeSuccess(publishStrokeBean.getData().getStroke_id());
                                }
                            }
                        }));


    }


    /**
     * Builds one tag per entry of the stroke_remark_require array. A tag is selected when it
     * exactly matches one of the comma-separated parts of remark. The second-to-last tag ignores
     * remark and is selected only when isTranRegional is 1. For example, with tags [A, C, X, D],
     * remark "A,B" and isTranRegional 1, the states are A true, C false, X true, D false.
     */
    public List<StrokeRemarkWindow.TagBean> getTagList(String remark, int isTranRegional) {

        // Parts are not trimmed, so "A, C" yields " C", which does not match the tag "C".
        String[] remarks = remark.split(",");

        List<StrokeRemarkWindow.TagBean> list = new ArrayList<>();


        List<String> tagList = Arrays.asList(mView.getResources().getStringArray(R.array.stroke_remark_require));
        int len = tagList.size();

        for (int i = 0; i < len; i++) {
            // With five tags this is index 3.
            if (i == len - 2) {
                list.add(new StrokeRemarkWindow.TagBean(tagList.get(i), isTranRegional == 1));
            } else {
                boolean isClick = false;
                String tag = tagList.get(i);
                // The scan continues after a match, so a tag repeated in remark gives the same
                // result as a single occurrence.
                for (int j = 0; j < remarks.length; j++) {

                    if (tag.equals(remarks[j])) {
                        isClick = true;
                    }
                }
                list.add(new StrokeRemarkWindow.TagBean(tag, isClick));
            }
        }

        return list;

    }


}
