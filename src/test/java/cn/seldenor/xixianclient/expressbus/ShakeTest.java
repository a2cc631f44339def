/*
 * Robolectric tests of the friend-shake flow. One path seeds a friend-shake order in the server's
 * order map and opens PairingActivity with the order's id and origin as intent extras. The other
 * path starts MainActivity after setting preferences, permissions, a location and an
 * accelerometer, then sends one simulated shake reading. Each test calls login first, because
 * shakeOrder reads user.id. The main activity's controller is kept in a field so that closeMain
 * can take it down after each test.
 */
package cn.seldenor.xixianclient.expressbus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cn.galtenex.seldenor.shake.R;
import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.galtenex.seldenor.shake.manager.ShakeManager;
import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.ui.activity.MainActivity;
import server.OrderRoutes;
import server.State;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest extends AppTestBase {
    /**
     * Only shakeOnMain sets this field. It stays null in the pairing tests, which is why closeMain
     * checks for null.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // Takes the activity back down through its lifecycle in order: pause, then stop, then
        // destroy.
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * The order belongs to the logged-in user and is flagged friendshake. It is stored under a
     * fresh id in the server state, so later lookups by id, such as driverAccept, find it.
     */
    private State.Order shakeOrder() {
        State.Order o = new State.Order();
        o.id = server.state.nextId();
        o.uid = user.id;
        o.friendshake = true;
        o.originLat = "34.34";
        o.originLon = "108.94";
        server.state.orders.put(o.id, o);
        return o;
    }

    private PairingActivity pairing(State.Order o) {
        // Origin coordinates go in as strings and the order id as an int. The first test checks
        // that the latitude appears in the state text.
        return start(new Intent().putExtra("lat", o.originLat).putExtra("lon", o.originLon).putExtra("order_id", o.id), PairingActivity.class);
    }

    /** Main screen with the express bus fragment, an accelerometer, the shake switch as given; then one strong shake. */
    private void shakeOnMain(boolean switchOn) {
        // Clears the static singleton field so that this test's MainActivity gets a new
        // ShakeManager, not one left over from an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(ShakeManager.class, "mShakeManager", null);
        user.contacts.add(new State.Contact());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The openShake preference is the switch under test. With true, a shake publishes an
        // order; with false, it must not.
        SpUtil.put(app, "openShake", switchOn);
        // shakeWithSwitchOnPublishesAndOpensPairing later expects latitude 34.3, this place name
        // and adcode 610103 on the published order.
        locate("amap.lat", "34.3", "amap.lon", "108.9", "amap.poi", "西安站", "amap.adcode", "610103");
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The sensor is registered before setup, so the activity can find an accelerometer when it
        // attaches its listener.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(acc);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Runs queued main-looper work, then takes every activity start recorded so far. After
        // this, only starts caused by the shake remain to be read.
        ShadowLooper.idleMainLooper();
        while (nextStarted() != null) ;
        // The reading has x = 20 on top of gravity 9.8 on z, far above a device at rest; it serves
        // as one strong shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[]{20f, 1f, 9.8f}).setTimestamp(1).build());
        // Moves the looper clock on 600 ms so that work the shake posts with a delay can run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Pairing waits for a driver; the driver's acceptance event shows them through getDriverInfo. */
    @Test
    public void pairingShowsTheDriverWhoAccepts() throws Exception {
        login("13800000611", "tok611");
        State.Order o = shakeOrder();
        PairingActivity a = pairing(o);
        // Before any driver accepts, the state text contains the order's origin latitude, 34.34.
        assertTrue(text(a, R.id.tv_state).contains("34.34"));
        server.driverAccept(o.id);
        // The driver is accepted on the server before this event is posted, so the lookup the
        // event triggers finds a driver.
        EventBus.getDefault().post(new EventData("{\"data\":{\"event_type\":1,\"order_id\":" + o.id + "}}"));
        await(() -> text(a, R.id.tv_driver).contains("张师傅"));
        assertEquals(app.getString(R.string.eb_paired), text(a, R.id.tv_state));
    }

    /** Cancel on the pairing screen cancels the order at the stand-in and closes the screen. */
    @Test
    public void pairingCancels() throws Exception {
        login("13800000612", "tok612");
        State.Order o = shakeOrder();
        PairingActivity a = pairing(o);
        click(a, R.id.tv_cancel);
        await(a::isFinishing);
        // The cancel went through the server, which set the order to CANCELLED.
        assertEquals(OrderRoutes.CANCELLED, o.state);
    }

    /** With the switch on, a shake on the express bus screen publishes a friend-shake order at the located place and opens pairing for it. */
    @Test
    public void shakeWithSwitchOnPublishesAndOpensPairing() throws Exception {
        login("13800000613", "tok613");
        shakeOnMain(true);
        // The one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Skips any other starts until one for PairingActivity appears.
        await(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(PairingActivity.class.getName()));
        // The order_id extra is the key into the server's order map.
        State.Order o = server.state.orders.get(next[0].getIntExtra("order_id", 0));
        assertTrue(o.friendshake);
        assertEquals("34.3", o.originLat);
        assertEquals("西安站", o.originAddress);
        assertEquals("610103", o.adcode);
        assertEquals("34.3", next[0].getStringExtra("lat"));
    }

    /** With the switch off, a shake publishes nothing and opens nothing. */
    @Test
    public void shakeWithSwitchOffDoesNothing() throws Exception {
        login("13800000614", "tok614");
        shakeOnMain(false);
        // Twenty rounds of a 50 ms sleep plus a looper idle, about one second in all, give any
        // background publish time to post a start before the check.
        for (int i = 0; i < 20; i++, Thread.sleep(50)) ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        // Every stored order, if there are any, must lack the friendshake flag.
        for (State.Order o : server.state.orders.values()) assertTrue(!o.friendshake);
    }
}
