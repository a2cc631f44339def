/*
 * Drives the driver's publish-trip screen. It tracks the device location, reverse-geocodes a map
 * point into an address, offers seat counts, and submits the trip. Location fixes arrive through
 * PublishStrokeLocationListener and geocoding results through listener. Both forward latitude,
 * longitude, city, city code, district, place name and ad code to PublishStrokeDriverActivity.
 * initGeocoderSearch must run before queryLocationAsyn, which uses mGeocoderSearch. detach
 * releases the location client that initLocationClient creates.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeDriverActivity;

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

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.GDLocationUtil;
import vellanix.ezcx.net.apublic.utils.LUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class PublishStrokeDriverPresenter extends BasePresenter<PublishStrokeDriverActivity> {
    /**
     * Created in initGeocoderSearch and null until then.
     */
    private GeocodeSearch mGeocoderSearch;
    /**
     * Created in initLocationClient, destroyed in detach.
     */
    private GDLocationUtil mGDLocationUtil;

    /**
     * 初始化定位服务
     */
    public void initLocationClient() {
        // The listener and options are set before startLocation, so fixes after the start go to
        // PublishStrokeLocationListener.
        mGDLocationUtil = new GDLocationUtil(mView.getApplicationContext());
        mGDLocationUtil.setLocationListener(new PublishStrokeLocationListener());
        mGDLocationUtil.setLocationOptions(0, true, false);
        mGDLocationUtil.startLocation();
    }

    /**
     * 初始化地址搜索服务
     */
    public void initGeocoderSearch() {
        // Registers the listener field declared below. It is an instance field set during
        // construction, so it already exists when this runs.
        mGeocoderSearch = new GeocodeSearch(mView.getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(listener);

    }

    /**
     * 异步方式查询位置
     */
    public void queryLocationAsyn(LatLng latLng) {
        // Copies the map LatLng into the search API's LatLonPoint, latitude first.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // In the AMap search API, 200 is the search radius in meters and "autonavi" selects AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // Returns immediately. The result arrives later in listener.onRegeocodeSearched.
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // 1000 is the AMap search success code. The POI list must also be non-empty, because
            // its first entry supplies the coordinates and title. For example, rCode 1000 with an
            // empty POI list still falls through to the toast.
            if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getPois() != null
                    && !result.getRegeocodeAddress().getPois().isEmpty()) {

                RegeocodeAddress address = result.getRegeocodeAddress();
                PoiItem poi = address.getPois().get(0);
                // Latitude and longitude come from the first POI, not from the LatLng passed to
                // queryLocationAsyn. City, city code, district and ad code come from the address.
                mView.onQueryLocationAsynSuccess(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(),
                        address.getCity(), address.getCityCode(), address.getDistrict(), poi.getTitle(), address.getAdCode());
            } else {
                ToastSingleUtil.showShort(mView.getApplicationContext(), "获取位置失败");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    };

    private class PublishStrokeLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Skips null fixes and fixes that arrive while mView is null.
            if (amapLocation != null && mView != null) {
                // Only a successful fix reaches the view. Failures are logged with their error
                // code and info.
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    mView.onLocationChangedSuccess(amapLocation.getLatitude(), amapLocation.getLongitude(),
                            amapLocation.getCity(), amapLocation.getCityCode(), amapLocation.getDistrict(),
                            amapLocation.getPoiName(), amapLocation.getAdCode());
                    LUtil.e(amapLocation.toString());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // The null check covers a detach without a prior initLocationClient.
        if (mGDLocationUtil != null) mGDLocationUtil.destroy();
    }

    /**
     * 获得发布行程的座位数据
     */
    public ArrayList<String> getSeatData() {
        // Builds six labels, "1座" through "6座": i runs from 0 to 5, and each label uses i + 1.
        ArrayList<String> seat = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            seat.add((i + 1) + "座");
        }
        return seat;
    }

    /**
     * 发布一个行程
     */
    public void publishStroke(PublishStrokeInfoBean info) {
        // Equal city codes set the flag to 0 and different codes set it to 1; two codes with the
        // same value give 0. getOriginCityCode must not return null, or equals throws
        // NullPointerException.
        info.setIsTransregional(info.getOriginCityCode().equals(info.getDestinationCityCode()) ? 0 : 1);
        LUtil.e(info.toString());
        // uid and token are read at send time. info already carries the flag set just above.
        compositeSubscription.add(RideModel.getInstance()
                .publishStrokeDriver((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                        info)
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
                        // On 200, only the new stroke_id goes to the view. Status 21 shows a
                        // toast, and any other status gives no message.
                        if (publishStrokeBean.getStatus() == 200) {
                            mView.onPublishStrokeSuccess(publishStrokeBean.getData().getStroke_id());

                        } else if (publishStrokeBean.getStatus() == 21){//没有您驾驶的车辆
                            ToastSingleUtil.showShort(mView, "没有您驾驶的车辆");
                        }
                    }
                }));
    }
}
