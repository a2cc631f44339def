/*
 * Robolectric tests of express-bus booking on MainActivity against the in-process backend. Before
 * each test a user with phone 13800000005 and token tok5 is logged in. The device is placed in
 * Xi'an through amap.* properties, location permissions are granted, and MainActivity is set up;
 * closeMain tears it down. Helpers drive the screens the way a user would: pickAddress runs
 * SelectAddressActivity and feeds its result back, callCar taps call and waits for the next
 * screen, and driverAt uploads a driver position that the screen's nearby search turns into car
 * markers once the looper is advanced. Assertions check both the visible fields and the orders
 * recorded in server.state.
 */
package cn.seldenor.xixianclient.expressbus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.ui.activity.MainActivity;
import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.activity.Help_OthersActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import server.State;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTestBase {
    /**
     * The located position passed to locate as amap.lat and amap.lon; drivers are placed by
     * offsets from it.
     */
    private static final double LAT = 34.341568, LON = 108.940174;
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void openMain() {
        // Resets the NearbySearch singleton so that driver positions uploaded by an earlier test
        // do not carry over.
        NearbySearch.destroy();
        login("13800000005", "tok5");
        // The location is fixed before MainActivity is built, because the location service stores
        // the place that the main screen then reads.
        locate("amap.lat", String.valueOf(LAT), "amap.lon", String.valueOf(LON), "amap.citycode", "029",
                "amap.city", "西安市", "amap.address", "陕西省西安市莲湖区北大街", "amap.adcode", "610104");
        // Granted before setup, so the activity already holds location permission while it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main = (controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup()).get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeMain() {
        // JUnit runs a subclass's @After methods before the superclass's ones, so the activity is
        // destroyed before AppTestBase stops the server.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the picker from the fragment's view, searches the keyword and picks the first place. */
    private Intent pickAddress(int viewId, int requestCode, String keyword) {
        click(main, viewId);
        // The request code tells which address is being picked; these tests use 1 for the start
        // and 3 for the end.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        Intent open = opened.intent;
        assertEquals(SelectAddressActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records activity starts, so the recorded intent is started here as its
        // own activity.
        SelectAddressActivity sel = start(open, SelectAddressActivity.class);
        ((EditText) sel.findViewById(vellanix.ezcx.net.apublic.R.id.et_search)).setText(keyword);
        // Idling lets the search run, so the list holds results before its first row is clicked.
        ShadowLooper.idleMainLooper();
        ListView list = sel.findViewById(vellanix.ezcx.net.apublic.R.id.lv_address);
        // Picks the first result; the activity answers with RESULT_ADDRESS and an intent carrying
        // address, lat and lng.
        list.performItemClick(null, 0, 0);
        assertEquals(SelectAddressActivity.RESULT_ADDRESS, shadowOf(sel).getResultCode());
        Intent data = shadowOf(sel).getResultIntent();
        // Robolectric delivers no result by itself; receiveResult hands it to main under the
        // request code of the original intent.
        shadowOf(main).receiveResult(open, shadowOf(sel).getResultCode(), data);
        ShadowLooper.idleMainLooper();
        return data;
    }

    private State.Order callCar() throws Exception {
        click(main, R.id.tv_call);
        // The next activity is started only after the backend has answered the order request, so
        // its appearance marks the end of the call.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Takes the first stored order; each test here places at most one.
        return server.state.orders.values().iterator().next();
    }

    private AMap map() {
        return ((TextureMapView) main.findViewById(R.id.map_view)).getMap();
    }

    private List<Marker> cars() {
        List<Marker> cars = new ArrayList<>();
        // Only markers with an icon count as cars, so markers without one are left out.
        for (Marker m : map().getMapScreenMarkers()) if (m.getIcon() != null) cars.add(m);
        return cars;
    }

    private void driverAt(String id, double lat, double lon) {
        UploadInfo info = new UploadInfo();
        info.setUserID(id);
        info.setPoint(new LatLonPoint(lat, lon));
        // Positions are uploaded under the driver id, so a second upload with the same id moves
        // that driver rather than adding a new one.
        NearbySearch.getInstance(app).uploadNearbyInfo(info);
    }

    /** Start and end picked with the address search are shown on the fragment; the map moves to the start. */
    @Test
    public void startAndEndPickedShowOnFragment() {
        // Request code 1 marks the start address.
        Intent start = pickAddress(R.id.tv_start, 1, "钟楼");
        assertTrue(start.getStringExtra("address").contains("钟楼"));
        assertEquals(start.getStringExtra("address"), text(R.id.tv_start));
        // The camera target must equal the picked start to within 1e-6 degrees.
        LatLng target = map().getCameraPosition().target;
        assertEquals(start.getDoubleExtra("lat", 0), target.latitude, 1e-6);
        assertEquals(start.getDoubleExtra("lng", 0), target.longitude, 1e-6);
        Intent end = pickAddress(R.id.tv_end, 3, "大雁塔");
        assertEquals(end.getStringExtra("address"), text(R.id.tv_end));
        // Picking the end leaves the chosen start unchanged.
        assertEquals(start.getStringExtra("address"), text(R.id.tv_start));
    }

    /** Cars near the start appear, follow their uploaded positions and leave when out of range. */
    @Test
    public void nearbyCarsAppearMoveAndLeave() {
        driverAt("d1", LAT + 0.005, LON);
        // One degree north is about 111 km, out of range, so only d1 should appear.
        driverAt("d2", LAT + 1, LON);
        // Advancing the main looper clock by six seconds lets the delayed nearby search run and
        // update the markers.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, cars().size());
        assertEquals(LAT + 0.005, cars().get(0).getPosition().latitude, 1e-9);

        // The same id d1 is moved, so the existing marker must follow it and no second marker may
        // appear.
        driverAt("d1", LAT + 0.008, LON + 0.001);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(1, cars().size());
        assertEquals(LAT + 0.008, cars().get(0).getPosition().latitude, 1e-9);
        assertEquals(LON + 0.001, cars().get(0).getPosition().longitude, 1e-9);

        // Moving d1 far away must remove its marker.
        driverAt("d1", LAT + 1, LON);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(cars().isEmpty());
    }

    /** The place search failing, the start still gets the nearest place from reverse geocoding. */
    @Test
    public void startFallsBackToGeocodeWhenPlaceSearchFails() {
        // The activity from openMain is torn down first, so that a new one starts while the error
        // property is set.
        controller.pause().stop().destroy();
        // The property is cleared in finally, so later tests run without the failing place search
        // even if setup throws.
        System.setProperty("amap.poisearch.error", "1804");
        try {
            main = (controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup()).get();
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("amap.poisearch.error");
        }
        assertEquals("附近地点1", text(R.id.tv_start));
    }

    /** Of several cars shown, the ones gone from a search leave together and the others stay; then the rest all leave. */
    @Test
    public void severalCarsLeaveTogether() {
        // Four drivers at steps of 0.001 degrees north, all within range.
        for (int i = 1; i <= 4; i++) driverAt("d" + i, LAT + 0.001 * i, LON);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(4, cars().size());

        // d1 and d3 leave in the same search round; d2 and d4 stay at LAT+0.002 and LAT+0.004.
        driverAt("d1", LAT + 1, LON);
        driverAt("d3", LAT + 1, LON);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        List<Double> lats = new ArrayList<>();
        for (Marker m : cars()) lats.add(m.getPosition().latitude);
        // Sorted so that the check does not depend on the order of markers on the map.
        Collections.sort(lats);
        assertEquals(2, lats.size());
        assertEquals(LAT + 0.002, lats.get(0), 1e-9);
        assertEquals(LAT + 0.004, lats.get(1), 1e-9);

        driverAt("d2", LAT + 1, LON);
        driverAt("d4", LAT + 1, LON);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(cars().isEmpty());
    }

    /** Calling for another person sends their name, phone and inform flag with the order. */
    @Test
    public void orderForAnotherPersonCarriesTheirNameAndPhone() throws Exception {
        pickAddress(R.id.tv_end, 3, "大雁塔");
        click(main, R.id.tv_passenger);
        // The help screen is started from the recorded intent, as in pickAddress.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Help_OthersActivity help = start(open, Help_OthersActivity.class);
        ((EditText) help.findViewById(R.id.et_name)).setText("李四");
        ((EditText) help.findViewById(R.id.et_phone)).setText("13912345678");
        ((CheckBox) help.findViewById(R.id.cb_inform)).setChecked(true);
        click(help, R.id.tv_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        // Feeding the result back makes main show the other person's name in tv_passenger.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(help).getResultIntent());
        assertTrue(text(R.id.tv_passenger).contains("李四"));

        State.Order o = callCar();
        assertEquals("李四", o.changeName);
        assertEquals("13912345678", o.changeMobile);
        // The checked inform box arrives as 1.
        assertEquals(1, o.isInform);
    }

    /** A scanned driver code fills is_scan and the driver ids; no end address is needed then. */
    @Test
    public void scanResultFillsDriverFields() throws Exception {
        click(main, R.id.tv_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is opened with IntentIntegrator's request code, and the result is returned
        // under that code.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // SCAN_RESULT carries JSON with driver_id as the string "7"; the stored order must hold it
        // as the number 7.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"driver_id\":\"7\",\"driver_user_id\":\"u7\"}"));
        assertEquals(main.getString(R.string.eb_scan_done), text(R.id.tv_scan));

        // No end address was picked: a scanned driver lets the order go through without one.
        State.Order o = callCar();
        assertTrue(o.scan);
        assertEquals(7, o.driver.driver_id);
        assertEquals("u7", o.driverUserId);
        assertEquals(1, o.state);
    }

    /** The title shows the located city; calling a car stores the order with the located address and adcode, and opens WaitAnswerActivity with the order id and double coordinates. */
    @Test
    public void callCarOpensWaitAnswer() throws Exception {
        Intent end = pickAddress(R.id.tv_end, 3, "大雁塔");
        // The start comes from the located place, not from the picker.
        String start = text(R.id.tv_start);
        assertFalse(start.isEmpty());
        assertEquals("西安市", text(R.id.tv_title));
        State.Order o = callCar();
        assertEquals(user.id, o.uid);
        // placeOrderAddress and adcode come from the amap.address and amap.adcode settings given
        // in openMain, not from the shown start.
        assertEquals("陕西省西安市莲湖区北大街", o.placeOrderAddress);
        assertEquals("610104", o.adcode);
        assertEquals(start, o.originAddress);
        assertEquals(end.getStringExtra("address"), o.destAddress);
        assertFalse(o.scan);
        Intent wait = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WaitAnswerActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(o.id, wait.getIntExtra("order_id", 0));
        // startLat is the located latitude LAT.
        assertEquals(LAT, wait.getDoubleExtra("startLat", 0), 1e-6);
        assertEquals(end.getDoubleExtra("lat", 0), wait.getDoubleExtra("endLat", 0), 1e-6);
        assertEquals(end.getStringExtra("address"), wait.getStringExtra("endAddress"));
        assertTrue(wait.getLongExtra("createtime", 0) > 0);
        // Once the order is placed, the end field is cleared.
        assertEquals("", text(R.id.tv_end));
    }

    /** No end address: a toast, no order; a non-200 answer opens nothing and keeps the choices. */
    @Test
    public void orderRefusedWithoutEndOrOnFailure() throws Exception {
        // With neither an end address nor a scan, the call is refused with a toast before any
        // request is sent.
        click(main, R.id.tv_call);
        assertEquals(main.getString(R.string.eb_no_end), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.orders.isEmpty());

        click(main, R.id.tv_scan);
        // A scan with a non-numeric driver_id lets the call go out without an end address; the
        // test then expects no order to be stored.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"driver_id\":\"x\",\"driver_user_id\":\"u\"}"));
        click(main, R.id.tv_call);
        // Waits until the latest dialog is no longer showing, which marks the answer as handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state.orders.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // The scan choice survives the failed call.
        assertEquals(main.getString(R.string.eb_scan_done), text(R.id.tv_scan));
    }

    /** Back first clears the chosen end address on the fragment; only then does it ask to exit. */
    @Test
    public void backPressClearsChoicesFirst() {
        pickAddress(R.id.tv_end, 3, "大雁塔");
        // onKeyDown is called directly with a back key-down event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("", text(R.id.tv_end));
        // The first press clears the end address and shows no toast.
        assertNull(ShadowToast.getLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(cn.seldenor.xixianclient.R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The second press only warns; the activity keeps running.
        assertFalse(main.isFinishing());
    }
}
