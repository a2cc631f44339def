/*
 * Shows nearby cars on an AMap map and keeps them in step with repeated nearby searches.
 * initNearbyQuery starts an asynchronous driving-distance search around a point. nearbyInfoSearch
 * then takes a result and matches it against nearByMarker, the list of car markers keyed by user
 * id. Cars already shown slide to their new spot, cars missing from the result fade out and are
 * removed when the fade ends, and new ids get a marker that fades in and then starts moving.
 * removeAllCar takes every listed marker off the map.
 */
package cn.seldenor.yueyun.expressbus.presenter.Impl;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.model.bean.ExpressbussNearinfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.NearbySearchResult;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;

public class NearbyQueryPresenterImpl extends BasePresenter {
    Context context;
    AMap aMap;
    /**
     * Each entry pairs a SmoothMoveMarker with the car's user id and its last known latitude and
     * longitude; MovePoint uses that position as the start of the car's next slide.
     */
    private List<ExpressbussNearinfo> nearByMarker;

    public NearbyQueryPresenterImpl(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
        nearByMarker = new ArrayList<>();
    }

    public void initNearbyQuery(LatLng latLng) {
        Log.e("NearCarTask", "搜索中");
        Log.e("NearCarTask", "搜索" + latLng.longitude);
        NearbySearch.NearbyQuery mQuery = new NearbySearch.NearbyQuery();
        // LatLonPoint takes latitude first, then longitude.
        mQuery.setCenterPoint(new LatLonPoint(latLng.latitude, latLng.longitude));
        //周边搜索时，可设置搜索方法，坐标类型、坐标地址、搜索半径
        mQuery.setCoordType(1);
        // The radius 3000, time range 2000 and coordinate type 1 are passed to the query as they
        // stand.
        mQuery.setRadius(3000);
        mQuery.setTimeRange(2000);
        mQuery.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH);
        NearbySearch mNearbySearch = NearbySearch.getInstance(context);
        // The result is not returned here; it arrives asynchronously and is processed only when
        // passed to nearbyInfoSearch.
        mNearbySearch.searchNearbyInfoAsyn(mQuery);
    }

    public void nearbyInfoSearch(NearbySearchResult result, int rCode) {
        Log.e("NearCarTask", "搜索结果");
// 获取数据成功
        if (rCode == 1000) {
            // A success code with a null or empty list takes the else branch, which fades out
            // every car currently shown.
            if (result != null && result.getNearbyInfoList() != null && result.getNearbyInfoList().size() > 0) {
                // A copy is made so matched entries can be removed from it while the loops keep
                // indexing the result's own list.
                List<NearbyInfo> nearbyInfoList = new ArrayList<>(result.getNearbyInfoList());
                Log.e("NearCarTask", "搜索个数" + nearbyInfoList.size());
                for (NearbyInfo info : nearbyInfoList) {
                    Log.e("NearCarTask", "车辆id" + info.getUserID());
                }
                List<ExpressbussNearinfo> delete = new ArrayList<>();
                // For each result whose user id matches a stored entry, the car slides from its
                // stored position to the new one. The entry is set aside in delete, and the result
                // is dropped from the copy so it is not added again as a new car.
                for (int i = 0; i < result.getNearbyInfoList().size(); i++) {
                    for (int j = 0; j < nearByMarker.size(); j++) {
                        if (result.getNearbyInfoList().get(i).getUserID().equals(nearByMarker.get(j).getUser_id())) {
                            MovePoint(result.getNearbyInfoList().get(i).getPoint().getLongitude(), result.getNearbyInfoList().get(i).getPoint().getLatitude(), nearByMarker.get(j).getLon(), nearByMarker.get(j).getLat(), nearByMarker.get(j).getMarker(), j);
                            delete.add(nearByMarker.get(j));
                            nearbyInfoList.remove(result.getNearbyInfoList().get(i));
                        }
                    }
                }
                // After removeAll, only cars absent from this result remain, and those are the
                // ones faded out below; addAll then puts the matched cars back.
                nearByMarker.removeAll(delete);
                for (int j = 0; j < nearByMarker.size(); j++) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(500);
                    final ExpressbussNearinfo gone = nearByMarker.get(j);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            gone.getMarker().getMarker().remove();
                            nearByMarker.remove(gone);
                        }
                    });
                    nearByMarker.get(j).getMarker().getMarker().setAnimation(alphaAnimation);
                    nearByMarker.get(j).getMarker().getMarker().startAnimation();
                }
                nearByMarker.addAll(delete);
                // Whatever is left in the copy is a car not seen before, so each one gets a new
                // marker.
                for (int i = 0; i < nearbyInfoList.size(); i++) {
                    NearbyInfo mNearbyItem = nearbyInfoList.get(i);
                    addNearCar(mNearbyItem.getPoint().getLatitude(), mNearbyItem.getPoint().getLongitude(), mNearbyItem.getUserID());
                }
            } else {
                for (int h = 0; h < nearByMarker.size(); h++) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(500);
                    final ExpressbussNearinfo gone = nearByMarker.get(h);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            gone.getMarker().getMarker().remove();
                            nearByMarker.remove(gone);
                        }
                    });
                    nearByMarker.get(h).getMarker().getMarker().setAnimation(alphaAnimation);
                    nearByMarker.get(h).getMarker().getMarker().startAnimation();
                }
            }
        }

    }

    /**
     * Builds a two-point path from the old position to the new one, in the lon, lat, lon, lat
     * order readLatLngs expects. For example, old (lon 116.30, lat 39.90) and new (116.31, 39.91)
     * become [LatLng(39.90, 116.30), LatLng(39.91, 116.31)].
     */
    private void MovePoint(double new_lon, double new_lat, double oldlon, double oldlat, SmoothMoveMarker smoothmarker, int j) {
        double[] points = new double[4];
        points[0] = oldlon;
        points[1] = oldlat;
        points[2] = new_lon;
        points[3] = new_lat;
        List<LatLng> listLat = readLatLngs(points);
        LatLng drivePoint = listLat.get(0);
        // The path is re-anchored at the point nearest drivePoint, the old position, and only the
        // part from that index onward is played.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(listLat, drivePoint);
        listLat.set(pair.first, drivePoint);
        List<LatLng> subList = listLat.subList(pair.first, listLat.size());
        smoothmarker.setPoints(subList);
        smoothmarker.setTotalDuration(3);
        smoothmarker.startSmoothMove();
        // Storing the new position makes it the start of this entry's next slide.
        nearByMarker.get(j).setLat(new_lat);
        nearByMarker.get(j).setLon(new_lon);
    }

    /**
     * A single point becomes a one-point path, so the marker sits at the car's position, and the
     * smooth move started after the fade-in has only that point.
     */
    private void addNearCar(double lat, double lon, String userid) {
        Log.e("addNearCar", "*****");
        double[] points = new double[2];
        points[0] = lon;
        points[1] = lat;
        List<LatLng> listLat = readLatLngs(points);
        final SmoothMoveMarker nearmarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        nearmarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.express_car));
        LatLng drivePoint = listLat.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(listLat, drivePoint);
        listLat.set(pair.first, drivePoint);
        List<LatLng> subList = listLat.subList(pair.first, listLat.size());
        // 设置滑动的轨迹坐标点
        nearmarker.setPoints(subList);
        // 设置滑动的总时间
        nearmarker.setTotalDuration(3);
        // The fade-in starts here, and its end starts the smooth move.
        initAppear(nearmarker);
        ExpressbussNearinfo expressbussNearinfo = new ExpressbussNearinfo();
        expressbussNearinfo.setMarker(nearmarker);
        expressbussNearinfo.setUser_id(userid);
        expressbussNearinfo.setLat(lat);
        expressbussNearinfo.setLon(lon);
        nearByMarker.add(expressbussNearinfo);
    }

    //转义离散点坐标
    private List<LatLng> readLatLngs(double[] points) {
        // Even indexes hold longitudes and odd ones latitudes; the array needs an even length,
        // because each step reads i and i + 1.
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < points.length; i += 2) {
            latLngs.add(new LatLng(points[i + 1], points[i]));
        }
        return latLngs;
    }

    private void initAppear(final SmoothMoveMarker nearmarker) {
        // Fades from 0.8 to full opacity over 500 ms; onAnimationEnd then starts the marker moving
        // along its set points.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                nearmarker.startSmoothMove();
            }
        });
        nearmarker.getMarker().setAnimation(alphaAnimation);
        nearmarker.getMarker().startAnimation();
    }

    /**
     * Markers are taken off the map, but their entries stay in nearByMarker, so a later
     * nearbyInfoSearch still treats those cars as shown.
     */
    public void removeAllCar() {
        if (nearByMarker.size() > 0) {
            for (ExpressbussNearinfo marker : nearByMarker) {
                marker.getMarker().getMarker().remove();
            }
        }
    }
}
