/*
 * Drives MainActivity under Robolectric against the test backend `server` and its `user`, and
 * checks what the screen shows and which screens or services it starts, both logged out and logged
 * in. Each test seeds server state first (login, orders, contacts, coupons, adverts, messages) and
 * only then builds the activity, because the checks depend on what the screen loads during setup.
 * Every activity built through mainController() is recorded in `started` and torn down after the
 * test. A replacement SecurityManager, installed before each test, turns System.exit into a
 * recorded status plus an exception, so the exit path of the back-press test can run without
 * ending the JVM.
 */
package cn.seldenor.xixianclient.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.tencent.imsdk.TIMManager;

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

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.service.WebSocketService;
import cn.seldenor.xixianclient.ui.activity.AboutAty;
import cn.seldenor.xixianclient.ui.activity.CustomerServiceAty;
import cn.seldenor.xixianclient.ui.activity.MainActivity;
import cn.seldenor.xixianclient.ui.activity.MyCouponAty;
import cn.seldenor.xixianclient.ui.activity.MyMessageAty;
import cn.seldenor.xixianclient.ui.activity.MyRouteAty;
import cn.seldenor.xixianclient.ui.activity.MyWalletAty;
import cn.seldenor.xixianclient.ui.activity.PersonalCenterAty;
import cn.seldenor.xixianclient.ui.activity.RecommendActivity;
import cn.seldenor.xixianclient.ui.activity.SettingAty;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.ui.fragment.ExpressbusFragment;
import server.OrderRoutes;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Every controller built by mainController(), in build order, so closeMain() can pause, stop
     * and destroy each one even when a test built two activities.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * The security manager in force before the test; closeMain() puts it back.
     */
    private SecurityManager manager;
    /**
     * Status passed to System.exit as caught by the replacement manager; -1 means no exit was
     * attempted, which backTwiceWithinTwoSecondsExits checks before its final press.
     */
    private int exit = -1;

    @Before
    public void oneProcess() throws Exception {
        // no back press pending from an earlier test
        Field pressed = MainActivity.class.getDeclaredField("backPressed");
        // The field is static, as the null target of setBoolean requires, so its value would
        // otherwise carry over between tests in the same class; getDeclaredField with
        // setAccessible lets it be written whatever its access.
        pressed.setAccessible(true);
        pressed.setBoolean(null, false);
        // Both location permissions are granted before any activity is built, so permission checks
        // made during setup find them held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        manager = System.getSecurityManager();
        // checkPermission is emptied so the manager refuses nothing else, including putting the
        // saved manager back in closeMain().
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Records the status and throws instead of returning, since a normal return from
                // checkExit lets the exit go ahead and end the test JVM.
                exit = status;
                throw new SecurityException("exit");
            }
        });
    }

    @After
    public void closeMain() {
        // Restored first, so a failure while destroying activities cannot leave the replacement
        // manager installed.
        System.setSecurityManager(manager);
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    private ActivityController<MainActivity> mainController() {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views can be looked up as soon as this returns.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        started.add(c);
        return c;
    }

    private MainActivity main() {
        return mainController().get();
    }

    /**
     * Builds an order owned by the logged-in user with the given status and friend-shake flag and
     * stores it under its fresh id in server.state.orders; the origin is fixed, and
     * orderStatusesThatDoAndDoNotPrompt checks that the 34.34 latitude reaches the PairingActivity
     * intent.
     */
    private State.Order order(int status, boolean friendshake) {
        State.Order o = new State.Order();
        o.id = server.state.nextId();
        o.uid = user.id;
        o.state = status;
        o.friendshake = friendshake;
        o.originLat = "34.34";
        o.originLon = "108.94";
        o.originAddress = "钟楼";
        server.state.orders.put(o.id, o);
        return o;
    }

    /**
     * Gives the user one blank emergency contact; tests call it before building the activity,
     * while emergencyPromptThenAdvertOpensItsPage leaves it out and gets the contact prompt first.
     */
    private void addContact() {
        user.contacts.add(new State.Contact());
    }

    private PopupWindow popup() {
        // The latest PopupWindow shown anywhere in the application; it can be null before any
        // popup, which is why the waits below test for null first.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Logged out: stored city as title, the express bus tab and fragment alone, menu; drawer and messages ask for login. */
    @Test
    public void loggedOutMainShowsCityTabAndAsksLoginForDrawer() {
        // Stored before the activity is built, so the title is filled from it during setup.
        SpUtil.put(app, "city", "西安市");
        MainActivity a = main();
        assertEquals("西安市", text(a, R.id.tv_title));
        XTabLayout tabs = a.findViewById(R.id.tabstrip);
        assertEquals(1, tabs.getTabCount());
        assertEquals(a.getString(R.string.expressbus), tabs.getTabAt(0).getText().toString());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExpressbusFragment);

        // Logged out, the function menu popup lists a single service type.
        click(a, R.id.iv_function);
        RecyclerView menu = popup().getContentView().findViewById(R.id.rvServiceType);
        assertTrue(popup().isShowing());
        assertEquals(1, menu.getAdapter().getItemCount());

        // Logged out, the left menu opens no drawer and starts LoginActivity for a result under
        // REQUEST_LOGIN instead; loginResultStartsImOrderCheckAndSocket answers such a request.
        click(a, R.id.title_bar_left_menu);
        assertFalse(((DrawerLayout) a.findViewById(R.id.activity_main)).isDrawerOpen(GravityCompat.START));
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(ResultCodes.REQUEST_LOGIN, login.requestCode);
        click(a, R.id.title_bar_right_menu);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logged in: the drawer opens with name, grade and avatar from the stand-in, and its items open their screens. */
    @Test
    public void loggedInDrawerShowsUserAndOpensItsScreens() throws Exception {
        // Grade 2 and the avatar are set on the server before the build, so the first profile load
        // carries them; grade 2 gives the elite_meber label.
        login("13800000011", "tok11");
        user.grade = 2;
        user.avatar = server.url() + "img/a.png";
        addContact();
        final MainActivity a = main();
        // Waits for the profile to reach the drawer header before checking the grade label and the
        // avatar URL kept under the "avator" key.
        await(() -> text(a, R.id.left_name3).equals(user.nickname));
        assertEquals(a.getString(R.string.elite_meber), text(a, R.id.left_level));
        assertEquals(user.avatar, SpUtil.get(a, "avator", ""));
        click(a, R.id.title_bar_left_menu);
        DrawerLayout drawer = a.findViewById(R.id.activity_main);
        // The drawer opens through a scroller, so each of the 40 rounds advances the main looper
        // 20 ms and calls computeScroll; 800 ms in all lets it settle open before the check.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.left_avatar, R.id.left_order, R.id.left_wallet, R.id.left_person, R.id.left_setting,
                R.id.left_recommend, R.id.left_service, R.id.left_aboutus, R.id.title_bar_right_menu};
        Class<?>[] screens = {PersonalCenterAty.class, MyRouteAty.class, MyWalletAty.class, AboutAty.class, SettingAty.class,
                RecommendActivity.class, CustomerServiceAty.class, AboutAty.class, MyMessageAty.class};
        while (nextStarted() != null) ;
        // Items and screens pair by index, so items[i] must open screens[i]; the loop just above
        // drains starts left from setup, so each nextStarted() here belongs to its own click.
        for (int i = 0; i < items.length; i++) {
            click(a, items[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The IM login uses the user's mobile number, so TIMManager reports it once that login
        // completes.
        await(() -> user.mobile_phone.equals(TIMManager.getInstance().getLoginUser()));
    }

    /** An express bus order in progress at start prompts; the prompt opens WaitAnswerActivity for it. */
    @Test
    public void orderInProgressPromptsThenOpensWaitAnswer() throws Exception {
        login("13800000012", "tok12");
        addContact();
        State.Order o = order(1, false);
        main();
        // The prompt is a dialog shown only after the startup order check returns, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The tv_cancel view of this prompt both dismisses it and leads on to WaitAnswerActivity,
        // as the checks below show.
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing());
        // A one-element array, because the lambda may write into a slot of a captured array but
        // not assign a captured local.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and keeps going until it is the
        // WaitAnswerActivity one, skipping any other starts.
        await(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(WaitAnswerActivity.class.getName()));
        assertEquals(o.id, next[0].getIntExtra("order_id", 0));
        assertEquals(1, next[0].getIntExtra("state", -1));
    }

    /** A gift coupon from the advert call is received through the window and stored by the stand-in. */
    @Test
    public void giftCouponIsReceivedFromTheWindow() throws Exception {
        login("13800000013", "tok13");
        addContact();
        // One gift coupon on offer, so the popup below reports exactly one.
        State.GiftCoupon g = server.addGiftCoupon("新人券", "5", "满10可用", 2);
        MainActivity a = main();
        await(() -> popup() != null && popup().isShowing());
        PopupWindow w = popup();
        assertEquals("送您1张优惠券", ((TextView) w.getContentView().findViewById(R.id.tv_count)).getText().toString());
        RecyclerView rv = w.getContentView().findViewById(R.id.rv_redenvelope);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // depends on this.
        layout(rv);
        // Obtaining the only row closes the popup; the server then records the gift id and gives
        // the user one coupon.
        rv.getChildAt(0).findViewById(R.id.iv_obtain).performClick();
        await(() -> !w.isShowing());
        assertTrue(user.receivedGifts.contains(g.id));
        assertEquals(1, user.coupons.size());
        assertEquals(a.getString(R.string.main_coupon_received), ShadowToast.getTextOfLatestToast());
        // the received coupon reads its days of validity on the coupon list
        final RecyclerView list = start(MyCouponAty.class).findViewById(R.id.coupon_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.coupon_remark)).getText().toString().endsWith("领取后30天内有效"));
    }

    /** A user without emergency contacts is prompted first; closing the prompt loads the advert, whose image opens its page. */
    @Test
    public void emergencyPromptThenAdvertOpensItsPage() throws Exception {
        login("13800000014", "tok14");
        // Advert with an image path, the page URL to open and its name.
        server.addAdvert("img/ad.png", server.url() + "page/ad1", "春节活动");
        main();
        // The first popup is the emergency-contact prompt, recognised by its btn_setting view,
        // because this user has no contact.
        await(() -> popup() != null && popup().isShowing());
        PopupWindow prompt = popup();
        assertTrue(prompt.getContentView().findViewById(R.id.btn_setting) != null);
        prompt.getContentView().findViewById(R.id.close).performClick();
        // Compares window identity: the advert is a new popup, so waiting for a showing popup that
        // is not `prompt` cannot match the closed prompt.
        await(() -> popup() != prompt && popup().isShowing());
        ViewPager pager = popup().getContentView().findViewById(R.id.vp_advert);
        // Pages of the ViewPager need layout too before getChildAt(0) returns one.
        layout(pager);
        pager.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(AboutAty.class.getName(), page.getComponent().getClassName());
        // The advert page opens in AboutAty with type -1 and the advert's URL and name as extras.
        assertEquals(-1, page.getIntExtra("type", 0));
        assertEquals(server.url() + "page/ad1", page.getStringExtra("url"));
        assertEquals("春节活动", page.getStringExtra("name"));
    }

    /** Login result: IM login, the order check and the WebSocket service start. */
    @Test
    public void loginResultStartsImOrderCheckAndSocket() throws Exception {
        MainActivity a = main();
        click(a, R.id.title_bar_left_menu);
        // Captures the login request the left menu starts while logged out, so its result can be
        // delivered later.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The login, a contact and a status-0 order are all set on the server after the activity
        // exists, so only the login result makes the screen load them.
        login("13800000015", "tok15");
        addContact();
        order(0, false);
        // Delivers RESULT_LOGIN_SUCCESS for the captured request, as a successful login screen
        // would.
        shadowOf(a).receiveResult(req.intent, ResultCodes.RESULT_LOGIN_SUCCESS, null);
        // Other services may be started first, so started services are taken one by one until the
        // WebSocketService one.
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(WebSocketService.class.getName())) service = shadowOf(app).getNextStartedService();
        // The dialog is the prompt for the status-0 order found by the order check that the login
        // result started.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        await(() -> user.mobile_phone.equals(TIMManager.getInstance().getLoginUser()));
    }

    /** Badge: the count from 1 to 99, "99+" above, none at 0. */
    @Test
    public void unreadBadgeCounts() throws Exception {
        login("13800000016", "tok16");
        addContact();
        // One unread message exists before the build, so the badge starts at "1".
        server.addMessage(user.mobile_phone, 1, "t", "c");
        ActivityController<MainActivity> c = mainController();
        TextView badge = c.get().findViewById(R.id.tv_unread_msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
        // As totals: 1 + 98 = 99 shows "99", one more makes 100 and shows "99+", and the negative
        // entry adds nothing, since the inner loop does not run, but clears all messages, so the
        // badge is hidden.
        int[] added = {98, 1, -100};
        String[] shown = {"99", "99+", null};
        for (int i = 0; i < added.length; i++) {
            for (int k = 0; k < added[i]; k++) server.addMessage(user.mobile_phone, 1, "t", "c");
            if (added[i] < 0) user.messages.clear();
            final String want = shown[i];
            // The count is read again on resume, as the waits rely on, so pause and resume act as
            // a return to the screen.
            c.pause().resume();
            await(() -> want == null ? badge.getVisibility() == View.GONE
                    : badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(want));
        }
    }

    /** Grades 0, 1, 2 give the three member labels; another grade keeps the label shown. */
    @Test
    public void gradeLabels() throws Exception {
        login("13800000017", "tok17");
        addContact();
        ActivityController<MainActivity> c = mainController();
        MainActivity a = c.get();
        // The stored "grade" matches the server's before the loop starts.
        await(() -> (int) SpUtil.get(a, "grade", -1) == user.grade);
        // Grade 7 matches no label and expects elite_meber only because grade 2 ran just before
        // it, so these entries must stay in this order.
        int[] grades = {0, 1, 2, 7};
        int[] labels = {R.string.normal_meber, R.string.good_mener, R.string.elite_meber, R.string.elite_meber};
        for (int i = 0; i < grades.length; i++) {
            user.grade = grades[i];
            final String want = a.getString(labels[i]);
            c.pause().resume();
            // Waiting on the stored grade as well proves this round's refresh ran, since for grade
            // 7 the label alone would already match.
            await(() -> (int) SpUtil.get(a, "grade", -1) == user.grade && text(a, R.id.left_level).equals(want));
        }
    }

    /** Two back presses more than two seconds apart only warn; two within two seconds finish and exit. */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity a = main();
        // One ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // 2500 ms of looper time passes, past the two-second window, so the next press counts as a
        // first press again.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Toasts are cleared, so the next check sees a new warning rather than the first one.
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Only 1500 ms this time, inside the window.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(-1, exit);
        // The third press finishes the activity and calls System.exit(0); checkExit records 0 and
        // throws the SecurityException caught here.
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
        }
        assertEquals(0, exit);
        assertTrue(a.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** Only orders underway at status 0 to 3 prompt; a friend-shake order at status 0 goes to pairing. */
    @Test
    public void orderStatusesThatDoAndDoNotPrompt() throws Exception {
        login("13800000018", "tok18");
        addContact();
        // OrderRoutes.PAID is a status that must not prompt.
        State.Order o = order(OrderRoutes.PAID, false);
        MainActivity a = main();
        // Waiting for the drawer name means the user has loaded, so the quiet period below starts
        // after startup requests are under way.
        await(() -> text(a, R.id.left_name3).length() > 0);
        // Nothing can be awaited when nothing should appear, so 20 rounds of a 25 ms real sleep
        // plus looper idling, at least 500 ms, let late responses arrive and be handled before
        // asserting no dialog.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The paid order is cancelled so the second activity finds only the friend-shake order.
        o.state = OrderRoutes.CANCELLED;
        State.Order shake = order(0, true);
        // A second MainActivity is built so its startup check sees the new state; closeMain tears
        // down both.
        main();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Other started intents are skipped until the PairingActivity one, which carries the order
        // id and the origin latitude under "lat".
        Intent pairing = nextStarted();
        while (pairing != null && !pairing.getComponent().getClassName().equals(PairingActivity.class.getName())) pairing = nextStarted();
        assertEquals(shake.id, pairing.getIntExtra("order_id", 0));
        assertEquals("34.34", String.valueOf(pairing.getExtras().get("lat")));
    }
}
