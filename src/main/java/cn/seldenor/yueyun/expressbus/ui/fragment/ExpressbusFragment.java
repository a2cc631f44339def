/*
 * Home screen of the express bus service: it shows a map centered on the stored location, lets the
 * user pick start and end points, a passenger and a scanned driver, and places the order. Trip
 * state lives in the start, end, passenger and scan fields. setAddress, setPassengerInfo and
 * onScanResult fill them from results the host activity forwards, and showViews copies them to the
 * labels. While resumed, a Handler repeats a nearby-car search every five seconds, and shake
 * detection runs if it is enabled. A successful call opens WaitAnswerActivity and clears every
 * trip field except the start.
 */
package cn.seldenor.yueyun.expressbus.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galtenex.seldenor.shake.manager.ShakeManager;
import cn.galtenex.seldenor.shake.presenter.PublishFriendshakePresenter;
import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.presenter.Impl.CallCarPresenterImpl;
import cn.seldenor.yueyun.expressbus.presenter.Impl.NearbyQueryPresenterImpl;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.CallCarView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.google.zxing.integration.android.IntentIntegrator;

import org.json.JSONObject;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.utils.PoiSearchUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

/**
 * 快巴首页：地图、起终点、乘车人、扫码、叫车
 */
public class ExpressbusFragment extends Fragment implements View.OnClickListener, CallCarView,
        NearbySearch.NearbyListener, ShakeManager.ShakerListener {
    /**
     * Request codes for the start and end address pickers; setAddress uses the same values to
     * decide which end a result fills.
     */
    public static final int REQUEST_START = 1;
    public static final int REQUEST_END = 3;
    /**
     * Request code under which the host activity starts WaitAnswerActivity, so the result arrives
     * in the activity, not in this fragment.
     */
    public static final int REQUEST_ORDER = 11;
    /**
     * Delay in milliseconds between nearby-car searches.
     */
    private static final long NEARBY_INTERVAL = 5000;

    /**
     * Host navigation; it must be set through setCallback before the start, end or passenger label
     * is clicked.
     */
    private Callback callback;
    private TextureMapView mapView;
    private AMap aMap;
    private Marker locationMarker;
    private TextView tvStart, tvEnd, tvPassenger, tvScan;
    private NearbyQueryPresenterImpl nearbyPresenter;
    private CallCarPresenterImpl callCarPresenter;

    /**
     * Coordinates are kept as strings and parsed with Double.parseDouble only when used; an empty
     * startLat or startLng disables camera moves and nearby searches.
     */
    private String startCityCode, startAddress, startLat, startLng, startAdCode;
    private String endCityCode, endAddress, endLat, endLng, endAdCode;
    private String passengerName, passengerPhone;
    private int isInform;
    /**
     * Filled only from a scanned driver code; isScan lets an order go without an end point and
     * makes the waiting screen use the server's coordinates.
     */
    private String driverId, driverUserId;
    private boolean isScan;
    // 附近车辆定时刷新
    private final Handler nearbyHandler = new Handler();
    /**
     * Reposts itself after each search, so one post from onResume keeps a search running every
     * 5000 ms until onPause removes it.
     */
    private final Runnable nearbyTask = new Runnable() {
        @Override
        public void run() {
            searchNearbyCar();
            nearbyHandler.postDelayed(this, NEARBY_INTERVAL);
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expressbus, container, false);
        mapView = view.findViewById(R.id.map_view);
        // The map view gets onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        tvStart = view.findViewById(R.id.tv_start);
        tvEnd = view.findViewById(R.id.tv_end);
        tvPassenger = view.findViewById(R.id.tv_passenger);
        tvScan = view.findViewById(R.id.tv_scan);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        tvPassenger.setOnClickListener(this);
        tvScan.setOnClickListener(this);
        view.findViewById(R.id.tv_call).setOnClickListener(this);
        nearbyPresenter = new NearbyQueryPresenterImpl(getContext(), aMap);
        callCarPresenter = new CallCarPresenterImpl(this, getContext());
        // Registered here and removed in onDestroyView; search results arrive in
        // onNearbyInfoSearched.
        NearbySearch.getInstance(getContext()).addNearbyListener(this);
        // Called before refresh so the passenger and scan labels show their defaults even when no
        // location is stored.
        showViews();
        refresh();
        return view;
    }

    /**
     * 以当前定位为起点，并刷新附近车辆
     */
    public void refresh() {
        // Returns early before onCreateView, when there is no map to update.
        if (mapView == null) return;
        String lat = (String) SPUtils.get(getContext(), "lat", "");
        String lon = (String) SPUtils.get(getContext(), "lon", "");
        // With no stored location, nothing is moved and no start is set.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) return;
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        // One marker is created, then moved on later refreshes instead of a new one being added.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            locationMarker.setPosition(latLng);
        }
        // The current location becomes the start only while no start address is set, so a start
        // the user chose is kept.
        if (TextUtils.isEmpty(startAddress)) {
            startLat = lat;
            startLng = lon;
            startCityCode = (String) SPUtils.get(getContext(), "citycode", "");
            startAdCode = (String) SPUtils.get(getContext(), "adcode", "");
            PoiSearchUtil.search(startCityCode, latLng, new PoiSearchUtil.PoiSearchListener() {
                @Override
                public void onPoiSearched(PoiItem poiItem) {
                    // The POI search is asynchronous, so the empty check is repeated to let a
                    // start picked meanwhile win; tvStart guards against views already destroyed.
                    if (TextUtils.isEmpty(startAddress) && tvStart != null) {
                        startAddress = poiItem.getTitle();
                        showViews();
                    }
                }

                @Override
                public void onNearPoiItemSearched(List<PoiItem> poiItems) {
                }
            });
        }
        moveToStart();
    }

    private void searchNearbyCar() {
        // No search runs until a start point exists.
        if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLng)) return;
        nearbyPresenter.initNearbyQuery(new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLng)));
    }

    private void moveToStart() {
        if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLng)) return;
        // Zoom level 15 around the start, then an immediate search so cars appear without waiting
        // for the timer.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLng)), 15));
        searchNearbyCar();
    }

    public void setAddress(String city, String cityCode, String address, String lat, String lng, int requestCode, String adCode) {
        // requestCode selects which end is replaced; any other code stores nothing and only
        // refreshes the labels.
        if (requestCode == REQUEST_START) {
            startCityCode = cityCode;
            startAddress = address;
            startLat = lat;
            startLng = lng;
            startAdCode = adCode;
            // aMap is null until onCreateView, so a result arriving earlier only stores the
            // values.
            if (aMap != null) moveToStart();
        } else if (requestCode == REQUEST_END) {
            endCityCode = cityCode;
            endAddress = address;
            endLat = lat;
            endLng = lng;
            endAdCode = adCode;
        }
        showViews();
    }

    public void onSelectAddressResult() {
        moveToStart();
    }

    public void setPassengerInfo(String name, String phone, int is_inform) {
        passengerName = name;
        passengerPhone = phone;
        isInform = is_inform;
        showViews();
    }

    /**
     * 司机二维码内容：{"driver_id":"..","driver_user_id":".."}
     */
    public void onScanResult(String contents) {
        try {
            // Example: {"driver_id":"7","driver_user_id":"9"} sets driverId "7", driverUserId "9"
            // and isScan true. Bad JSON or a missing key shows the invalid-code toast and leaves
            // isScan unchanged. driverId is read first, so a payload lacking only driver_user_id
            // still replaces driverId.
            JSONObject json = new JSONObject(contents);
            driverId = json.getString("driver_id");
            driverUserId = json.getString("driver_user_id");
            isScan = true;
        } catch (Exception e) {
            ToastSingleUtil.showShort(getContext(), getString(R.string.eb_scan_invalid));
        }
        showViews();
    }

    /**
     * 已选终点、乘车人或扫码时，返回键先清除它们
     */
    public boolean handleBackPressed() {
        // Returns true when the press was consumed. The start point is kept, so a second press
        // with nothing else set returns false.
        if (!TextUtils.isEmpty(endAddress) || !TextUtils.isEmpty(passengerName) || isScan) {
            clearOrder();
            return true;
        }
        return false;
    }

    private void clearOrder() {
        // The start fields are not cleared, so the next order reuses the same start.
        endCityCode = endAddress = endLat = endLng = endAdCode = null;
        passengerName = passengerPhone = null;
        isInform = 0;
        driverId = driverUserId = null;
        isScan = false;
        showViews();
    }

    private void showViews() {
        // tvStart is null before onCreateView and after onDestroyView, so late calls from results
        // or the POI callback skip the view update.
        if (tvStart == null) return;
        tvStart.setText(startAddress);
        tvEnd.setText(endAddress);
        // With no passenger name the label shows the self string; otherwise it shows the name and
        // phone separated by a space.
        tvPassenger.setText(TextUtils.isEmpty(passengerName) ? getString(R.string.eb_passenger_self)
                : passengerName + " " + passengerPhone);
        tvScan.setText(isScan ? getString(R.string.eb_scan_done) : getString(R.string.eb_scan));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            // The color and address-type arguments differ per end; the end picker also receives
            // the current end address as its default.
            callback.openSelectAddress(getActivity(), REQUEST_START, "#1AAD19", 0);
        } else if (id == R.id.tv_end) {
            callback.openSelectAddressWithDefault(getActivity(), REQUEST_END, "#F45B5B", 1, endAddress);
        } else if (id == R.id.tv_passenger) {
            // The uid defaults to 0 when none is stored.
            callback.openHelpOthers((Integer) SPUtils.get(getContext(), "uid", 0));
        } else if (id == R.id.tv_scan) {
            // IntentIntegrator starts the scan from the activity, so the scan result is delivered
            // to the activity's onActivityResult rather than to this fragment.
            if (checkLogin()) new IntentIntegrator(getActivity()).initiateScan();
        } else if (id == R.id.tv_call) {
            callCar();
        }
    }

    private boolean checkLogin() {
        // The host activity must be a BaseActivity; passing true opens the login screen when the
        // user is logged out.
        return ((BaseActivity<?, ?>) getActivity()).checkLogin(true);
    }

    private void callCar() {
        if (!checkLogin()) return;
        // A start address is required; it stays empty until the POI search or the address picker
        // fills it.
        if (TextUtils.isEmpty(startAddress)) {
            ToastSingleUtil.showShort(getContext(), getString(R.string.eb_no_start));
            return;
        }
        // 扫码上车可不设终点
        if (TextUtils.isEmpty(endAddress) && !isScan) {
            ToastSingleUtil.showShort(getContext(), getString(R.string.eb_no_end));
            return;
        }
        // The order timestamp is in seconds, for example 12345678 ms becomes "12345"; the
        // passenger fields stay null when no other passenger was chosen.
        callCarPresenter.callCar((Integer) SPUtils.get(getContext(), "uid", 0), (String) SPUtils.get(getContext(), "token", ""),
                0, 0, startLng, startLat, startAddress, startCityCode,
                endLng, endLat, endAddress, String.valueOf(System.currentTimeMillis() / 1000), 1, "",
                0, "android", 1, passengerName, passengerPhone, 0, isInform, driverId, isScan,
                driverUserId, startAdCode);
    }

    @Override
    public void callCar(CallCarBean callCarBean) {
        CallCarBean.DataBean data = callCarBean.data;
        Intent intent = new Intent(getActivity(), WaitAnswerActivity.class);
        intent.putExtra("order_id", data.order_id);
        intent.putExtra("state", data.state);
        intent.putExtra("stroke_status", 0);
        intent.putExtra("is_pooling", 0);
        // With a scanned driver, the coordinates and end address come from the response, since no
        // end may have been chosen; otherwise the local fields are used.
        intent.putExtra("startLat", parse(isScan ? data.startLat : startLat));
        intent.putExtra("startLon", parse(isScan ? data.startLon : startLng));
        intent.putExtra("endLat", parse(isScan ? data.endLat : endLat));
        intent.putExtra("endLon", parse(isScan ? data.endLon : endLng));
        intent.putExtra("endAddress", isScan ? data.endAddress : endAddress);
        intent.putExtra("createtime", System.currentTimeMillis());
        // Cleared only after every extra has been read, because clearOrder nulls the end fields
        // and resets isScan.
        clearOrder();
        // Started from the activity so its result returns there under REQUEST_ORDER.
        getActivity().startActivityForResult(intent, REQUEST_ORDER);
    }

    private double parse(String s) {
        // An empty or null string gives 0; "31.5" gives 31.5.
        return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
    }

    @Override
    public void onUserInfoCleared(int resultCode) {
    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode) {
        // Results are handed to the presenter built with this fragment's aMap.
        nearbyPresenter.nearbyInfoSearch(nearbySearchResult, resultCode);
    }

    @Override
    public void onNearbyInfoUploaded(int resultCode) {
    }

    @Override
    public void shakeSuccess() {
        // Reached only while registered in onResume, and publishing also requires login.
        if (checkLogin()) new PublishFriendshakePresenter().publishOrder(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The timer's first search comes 5000 ms after resuming; moveToStart already ran the
        // immediate one.
        nearbyHandler.postDelayed(nearbyTask, NEARBY_INTERVAL);
        // 设置中打开摇一摇时才监听
        if ((Boolean) SPUtils.get(getContext(), "openShake", Boolean.FALSE)) {
            ShakeManager.getInstace().regist(this);
        }
    }

    @Override
    public void onPause() {
        // Shake listening and the timer stop before the map pauses, so no search runs while
        // paused.
        ShakeManager.getInstace().unregist();
        nearbyHandler.removeCallbacks(nearbyTask);
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        NearbySearch.getInstance(getContext()).removeNearbyListener(this);
        // Car markers and the nearby listener are removed before the map is destroyed.
        nearbyPresenter.removeAllCar();
        mapView.onDestroy();
        // Nulling tvStart makes showViews and the POI callback skip the destroyed views.
        tvStart = null;
        super.onDestroyView();
    }

    /**
     * Navigation the host implements: address pickers given a request code, color and address
     * type, and the passenger screen given the account id.
     */
    public interface Callback {
        void openSelectAddress(Context context, int requestCode, String color, int addressType);

        void openSelectAddressWithDefault(Context context, int requestCode, String color, int addressType, String defaultAddress);

        void openHelpOthers(int accountId);
    }
}
