package cn.seldenor.xixianclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.GDLocationService;
import server.BackendServer;
import vellanix.ezcx.net.apublic.common.constant.GlobalState;
import vellanix.ezcx.net.apublic.utils.ActivityController;
import vellanix.ezcx.net.apublic.module.config.ModuleConfig;
import server.State;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, points the app at it and passes the first-run agreement; login()
 * leaves a user logged in as the login screens do.
 */
public abstract class AppTestBase {
    protected BackendServer server;
    protected State.User user;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("app.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
        SpUtil.put(app, "isFirstShowAgreement", false);
        // state of one process: initThirdParty adds the express bus entry once, no user cached
        ModuleConfig.moduleNames.clear();
        GlobalState.emergencyChecked = false;
        App.saveUser(null);
        App.initThirdParty();
    }

    /** A user of the stand-in, logged in on this device with the given token. */
    protected State.User login(String phone, String token) {
        user = server.addUser(phone, "abc12345");
        server.state.tokens.put(token, user);
        UserEntry.DataBean.UserBean bean = new UserEntry.DataBean.UserBean();
        bean.id = user.id;
        bean.nickname = user.nickname;
        bean.mobile_phone = user.mobile_phone;
        SpUtil.put(app, "isLogin", true);
        SpUtil.put(app, "uid", user.id);
        SpUtil.put(app, "token", token);
        SpUtil.put(app, "nickname", user.nickname);
        SpUtil.put(app, "mobile_phone", user.mobile_phone);
        SpUtil.putObject(app, "user", bean);
        return user;
    }

    @After
    public void stopServer() {
        // screens of this test hear no order events of the next one
        List<Activity> open = ReflectionHelpers.getStaticField(ActivityController.class, "activities");
        for (Activity a : open) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
        open.clear();
        server.stop();
    }

    /** The device is where the given amap.* settings say; the location service the main screen starts stores that place. */
    protected void locate(String... settings) {
        for (int i = 0; i < settings.length; i += 2) System.setProperty(settings[i], settings[i + 1]);
        ServiceController<GDLocationService> c = Robolectric.buildService(GDLocationService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        c.destroy();
        for (int i = 0; i < settings.length; i += 2) System.clearProperty(settings[i]);
    }

    protected <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
    }

    protected <T extends Activity> T start(Intent intent, Class<T> c) {
        intent.setClass(app, c);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the answer of the stand-in has arrived. */
    protected void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("no answer in time");
            Thread.sleep(10);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    /** A tap or a long press on the row, as the list's gesture detector sees it. */
    protected static void tap(RecyclerView rv, int index, boolean longPress) {
        View row = rv.getChildAt(index);
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
