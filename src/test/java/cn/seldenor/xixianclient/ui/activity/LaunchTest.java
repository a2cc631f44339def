/*
 * Drives the splash screen's steps after the licence refusal against the test server: loading
 * configuration into NetConfig, the update dialog in its optional and required forms, the car-type
 * and advert lookup, and the advert screen's skip and countdown. Each splash test builds
 * SplashActivity, dismisses its refusal dialog, then attaches a fresh CheckVersionPresenter to it,
 * so the later steps are called one at a time on that presenter. Server state is set before each
 * call. Results are read from NetConfig, SpUtil, the download queue and the next started activity.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.CheckVersionPresenter;
import cn.seldenor.xixianclient.presenter.GetConfigurationPresenter;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.utils.AppInfoUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's steps after the licence check, started directly behind the (refusing) check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    /**
     * Rebuilt by splash() in each test that uses it; steps is attached to this activity, so its
     * callbacks act on it.
     */
    private SplashActivity splash;
    private CheckVersionPresenter steps;

    /** The splash stopped at the refusal; its later steps run on a presenter attached to it. */
    private void splash() {
        // setup() runs the whole create, start and resume cycle. Idling the main looper lets the
        // licence check post its refusal dialog. That dialog is dismissed so later latest-dialog
        // lookups only find dialogs raised by the steps under test.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        steps = new CheckVersionPresenter();
        steps.attach(splash);
    }

    /**
     * Makes the server report a version one above the installed code (installed 3 means server 4),
     * so checkUpdateInfo finds an update. It then waits for an AlertDialog to show and checks that
     * its title is the find_new_version text followed by "2.0". The required flag decides whether
     * the update can be put off.
     */
    private AlertDialog updateDialog(boolean required) throws Exception {
        int code = AppInfoUtil.getVersionCode(splash);
        server.setLatestVersion(code + 1, "2.0", required);
        steps.checkUpdateInfo(code);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.find_new_version) + "2.0",
                ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        return d;
    }

    /** Config fills the socket and Redis hosts, phone, service site and switches from the stand-in. */
    @Test
    public void configFillsNetConfig() throws Exception {
        splash();
        // Emptied first, so the wait below only ends once the configuration responses have written
        // fresh values.
        NetConfig.wokerman_port = NetConfig.redis_host = NetConfig.phone = "";
        // Both switches start false, so the final assertTrue shows the configuration turned them
        // on.
        NetConfig.isOpenTim = false;
        NetConfig.isWithdrawOpen = false;
        server.state.faceSwitch = "open";
        GetConfigurationPresenter config = new GetConfigurationPresenter(splash, splash);
        config.getConfigInfo();
        // Both requests are started; the wait covers values from each of them.
        config.getEncryptstate();
        await(() -> !NetConfig.phone.isEmpty() && !NetConfig.wokerman_port.isEmpty());
        // The websocket port comes from the server's ws port, and the host is the loopback
        // address.
        assertEquals(String.valueOf(server.wsPort()), NetConfig.wokerman_port);
        assertEquals("ws://127.0.0.1", NetConfig.wokerman_host);
        assertEquals("127.0.0.1", NetConfig.redis_host);
        assertEquals(6379, NetConfig.redis_port);
        assertEquals(server.state.servicePhone, NetConfig.phone);
        assertEquals(server.url() + "page/service", NetConfig.kefu);
        assertTrue(NetConfig.isOpenTim && NetConfig.isWithdrawOpen && NetConfig.isOpenFace);
        assertEquals("订单已确认", NetConfig.confirm);
    }

    /** An update not required can be put off: car type is stored, then the launch advert opens. */
    @Test
    public void updateNotRequiredThenCarTypeAndAdvert() throws Exception {
        splash();
        // This id must reach SpUtil under the key "serviceID" once the update is put off.
        server.state.serviceId = "5";
        // The negative button puts the update off, which continues to the car type and the advert.
        updateDialog(false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A one-element array lets the lambda hand the started intent out, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals("5", SpUtil.get(splash, "serviceID", ""));
        assertEquals(AdvertActivity.class.getName(), next[0].getComponent().getClassName());
        // The advert screen gets the server's splash image URL as its "url" extra, and the splash
        // finishes behind it.
        assertEquals(server.url() + "img/splash.png", next[0].getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    /** A required update offers no way past it; updating downloads the stand-in's apk. No update and no advert, or no network, go to Main. */
    @Test
    public void updateRequiredAndNoAdvert() throws Exception {
        splash();
        AlertDialog d = updateDialog(true);
        // When the update is required, the negative button is hidden, so the dialog can only be
        // answered with update.
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Update enqueues a DownloadManager request. Querying all downloads and reading the first
        // row shows that its URI is the server's apk. No activity is started while the download
        // runs.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager dm = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        assertEquals(server.url() + "download/app.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertNull(nextStarted());

        // The server's latest is still installed + 1, so passing installed + 1 makes it no newer
        // and no dialog appears. With the guide images cleared there is no advert, and the splash
        // goes straight to MainActivity.
        server.state.guideImages.clear();
        steps.checkUpdateInfo(AppInfoUtil.getVersionCode(splash) + 1);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // car type and advert unreachable: on to Main all the same
        server.stop();
        // With the server stopped, the car-type request fails, and the splash still opens
        // MainActivity.
        steps.getCarType();
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The advert counts down; skip takes a logged-in user to Main, the end of the countdown logs a stale session out. */
    @Test
    public void advertSkipAndCountdown() throws Exception {
        login("13800001234", "tok1");
        AdvertActivity ad = start(new Intent().putExtra("url", server.url() + "img/splash.png"), AdvertActivity.class);
        // One second of idle time lets the countdown tick, so the label reads the skip text, a
        // space, then the remaining count.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) ad.findViewById(R.id.tx_time)).getText().toString().startsWith(ad.getString(R.string.skip) + " "));
        // Skip with a logged-in user finishes the advert and opens MainActivity.
        click(ad, R.id.tx_time);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Marks the user as not logged in, so the end of the countdown logs the session out. This
        // advert has no url extra and still counts down.
        SpUtil.put(app, "isLogin", false);
        ad = start(new Intent(), AdvertActivity.class);
        // It is still open after two seconds and finished after five in total, so the countdown
        // ends between the two.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ad.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The logout leaves the stored token as an empty string.
        assertEquals("", SpUtil.get(app, "token", "x"));
    }
}
