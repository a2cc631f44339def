/*
 * Starts WebSocketService and GDLocationService under Robolectric and checks what they deliver:
 * order events from the test backend arrive on the EventBus as EventData, the socket connects
 * again after the backend is replaced, and location readings reach App.locationBean and stored
 * preferences. The socket tests take host and port from NetConfig, filled either by the
 * configuration call or directly. Every test destroys its service controller in a finally block,
 * so a failed assertion does not leave the service running for later tests.
 */
package cn.seldenor.xixianclient.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.presenter.GetConfigurationPresenter;
import cn.seldenor.xixianclient.service.GDLocationService;
import cn.seldenor.xixianclient.service.WebSocketService;
import server.BackendServer;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    /**
     * Subscriber that keeps the data string of every EventData posted while it is registered; a
     * CopyOnWriteArrayList lets the posting thread and the polling test thread share the list
     * without locking.
     */
    public static class Events {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventData e) {
            got.add(e.getData());
        }
    }

    /** The socket service connects to the host and port from the config, identifies the user and hands an order event on as EventData. */
    @Test
    public void webSocketDeliversOrderEventsFromTheConfiguredHost() throws Exception {
        login("13800000021", "tok21");
        boolean[] config = {false};
        // The one-element array lets the callback lambda raise a flag; the configuration load
        // fills NetConfig from the server, which the port check confirms.
        new GetConfigurationPresenter(app, () -> config[0] = true).getConfigInfo();
        await(() -> config[0]);
        assertEquals(String.valueOf(server.wsPort()), NetConfig.wokerman_port);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Created, then started with flags 0 and start id 1.
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        try {
            // The server reports the user as connected once the socket has identified them.
            await(() -> server.connected(user.id));
            State.Order o = new State.Order();
            o.id = server.state.nextId();
            o.uid = user.id;
            server.state.orders.put(o.id, o);
            // The server's acceptance pushes an event for the order; its JSON data carries the
            // order_id and event_type 1.
            server.driverAccept(o.id);
            await(() -> events.got.stream().anyMatch(s -> s.contains("\"order_id\":" + o.id) && s.contains("\"event_type\":1")));
        } finally {
            EventBus.getDefault().unregister(events);
            c.destroy();
        }
    }

    /** The server closing the socket, the service started again (as the main screen does on login) connects anew and identifies the user. */
    @Test
    public void webSocketReconnectsAfterTheServerClosedIt() throws Exception {
        login("13800000022", "tok22");
        // Host and port set directly here instead of through the configuration call.
        NetConfig.wokerman_host = "ws://127.0.0.1";
        NetConfig.wokerman_port = String.valueOf(server.wsPort());
        ServiceController<WebSocketService> c = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        try {
            await(() -> server.connected(user.id));
            server.stop();
            // Port 0 lets the new server take any free port, which is why the port is read again
            // below.
            server = new BackendServer().start(0);
            // The login is repeated because the replacement server is a new instance.
            login("13800000022", "tok22");
            NetConfig.wokerman_port = String.valueOf(server.wsPort());
            // Each poll sends another start command, id 2, until the new server sees the user
            // connected.
            await(() -> {
                c.startCommand(0, 2);
                return server.connected(user.id);
            });
        } finally {
            c.destroy();
        }
    }

    /** The location service keeps App.locationBean and the stored location on the device's current place. */
    @Test
    public void locationServiceKeepsTheLocationCurrent() {
        // The location reading follows these properties, as the assertions show: latitude 30.5 and
        // city code "027".
        System.setProperty("amap.lat", "30.5");
        System.setProperty("amap.citycode", "027");
        ServiceController<GDLocationService> c = Robolectric.buildService(GDLocationService.class).create().startCommand(0, 1);
        try {
            ShadowLooper.idleMainLooper();
            assertEquals(30.5, App.locationBean.lat, 1e-9);
            assertEquals("027", App.locationBean.cityCode);
            System.setProperty("amap.lat", "31.25");
            // Three seconds of looper time are enough for a fresh reading to replace 30.5 with
            // 31.25, which is also stored as the string "31.25" under "lat".
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(31.25, App.locationBean.lat, 1e-9);
            assertEquals("31.25", SpUtil.get(app, "lat", ""));
            assertEquals("027", SpUtil.get(app, "citycode", ""));
        } finally {
            // Cleared so later tests in the same JVM do not read them.
            System.clearProperty("amap.lat");
            System.clearProperty("amap.citycode");
            c.destroy();
        }
    }
}
