/*
 * Checks the profile screens for messages, trips, sharing and customer service, each started after
 * logging in as the same user with token "tok1". Tests seed the test backend's state, start the
 * screen, wait for its loaded content, then check views, started intents or the state the server
 * recorded. The message test also keeps a MainActivity alive to watch its unread badge change as
 * messages are read.
 */
package cn.seldenor.xixianclient.profile;

import cn.seldenor.xixianclient.AppTestBase;
import org.junit.Before;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.ShareAction;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.CustomerServiceAty;
import cn.seldenor.xixianclient.ui.activity.MainActivity;
import cn.seldenor.xixianclient.ui.activity.MyMessageAty;
import cn.seldenor.xixianclient.ui.activity.MyRouteAty;
import cn.seldenor.xixianclient.ui.activity.RecommendActivity;
import cn.seldenor.xixianclient.ui.fragment.SystemMessageFragment;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTripsTest extends AppTestBase {

    @Before
    public void logIn() {
        // failedMessageLoadIsShown removes this token from the server to force a failed load.
        login("13800000001", "tok1");
    }

    @Test
    public void recommendationIsSharedWithTheStandInsText() throws Exception {
        // The static list of share actions is cleared, so entry 0 below is this test's share.
        ShareAction.shared.clear();
        // Storage permissions are granted before the share.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecommendActivity aty = start(RecommendActivity.class);
        click(aty, R.id.recommend_btn_share);
        await(() -> !ShareAction.shared.isEmpty());
        ShareAction share = ShareAction.shared.get(0);
        assertEquals("邀请好友一起出行", share.getMedia().getTitle());
        assertEquals(user.nickname + "邀请您乘坐快巴", share.getMedia().getDescription());
        // The shared link starts with the server's share page path followed by the user id.
        assertTrue(share.getMedia().toUrl().startsWith(server.url() + "page/share_" + user.id));
    }

    @Test
    public void customerServiceDialsAndTakesAComplaint() throws Exception {
        // Set before the activity starts, so the number shown on create is this one.
        NetConfig.phone = "4001234567";
        final CustomerServiceAty aty = start(CustomerServiceAty.class);
        assertEquals("4001234567", ((TextView) aty.findViewById(R.id.tv_service_phone)).getText().toString());
        // ACTION_DIAL with a tel: URI opens the dialer with the number but places no call.
        click(aty, R.id.ll_service_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // Empty content is refused locally with a toast.
        click(aty, R.id.btn_complaint_commit);
        assertEquals(aty.getString(R.string.profile_complaint_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) aty.findViewById(R.id.et_complaint_content)).setText("车内有异味");
        click(aty, R.id.btn_complaint_commit);
        await(() -> !server.state.complaints.isEmpty());
        // Each complaint is stored as an array with the content at index 3.
        assertEquals("车内有异味", server.state.complaints.get(0)[3]);
        // The field is cleared once the server has accepted the complaint.
        await(() -> ((EditText) aty.findViewById(R.id.et_complaint_content)).getText().length() == 0);
    }

    private RecyclerView messageList(MyMessageAty aty) {
        return (RecyclerView) aty.findViewById(R.id.rv_message);
    }

    @Test
    public void messagesListedReadAndDeleted() throws Exception {
        server.addMessage(user.mobile_phone, 1, "系统通知", "欢迎使用");
        // `latest` is added second and is listed first.
        State.Message latest = server.addMessage(user.mobile_phone, 1, "优惠活动", "周末五折");
        // One contact, so MainActivity does not open the emergency prompt.
        user.contacts.add(new State.Contact());
        // MainActivity is kept alive for its unread badge, which reads "2" for the two unread
        // messages.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        final TextView badge = main.get().findViewById(R.id.tv_unread_msg_count);
        await(() -> "2".equals(badge.getText().toString()));
        // Paused while the messages screen is in front and resumed later to refresh the badge.
        main.pause();
        final MyMessageAty aty = start(MyMessageAty.class);
        final RecyclerView rv = messageList(aty);
        await(() -> rv.getAdapter().getItemCount() == 2);
        SystemMessageFragment fragment = (SystemMessageFragment) aty.getSupportFragmentManager()
                .findFragmentById(R.id.fl_message_container);

        layout(rv);
        // A short tap on row 0, the newest message, opens it in an AlertDialog and marks it read.
        tap(rv, 0, false);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // newest first
        assertEquals(1, latest.is_read);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        layout(rv);
        // Row 0, now read, hides its state marker; row 1, still unread, shows it.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_message_state).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.tv_message_state).getVisibility());
        // On resume the badge reads the count again: two unread minus the one read gives "1".
        main.resume();
        await(() -> "1".equals(badge.getText().toString()));

        // a page beyond the end adds nothing
        fragment.loadMore();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rv.getAdapter().getItemCount());

        // Recorded dialogs are cleared, so getLatestDialog below returns the delete confirmation.
        ShadowDialog.reset();
        // A long tap on row 1, the older message, asks for deletion.
        tap(rv, 1, true);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Only `latest` is left on the server.
        assertEquals(1, server.user(user.mobile_phone).messages.size());
        assertEquals(latest, server.user(user.mobile_phone).messages.get(0));
        // Torn down here, since nothing else in this class destroys this activity.
        main.pause().stop().destroy();
    }

    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        final MyMessageAty aty = start(MyMessageAty.class);
        final View empty = aty.findViewById(R.id.tv_message_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedMessageLoadIsShown() throws Exception {
        // Without the token the server rejects the request and the screen shows the error toast.
        server.state.tokens.remove("tok1");
        final MyMessageAty aty = start(MyMessageAty.class);
        await(() -> aty.getString(R.string.profile_message_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tripsListedWithTheirStates() throws Exception {
        // 16 plain orders plus `done` make 17; the first page shows 10 and the second the
        // remaining 7.
        for (int i = 0; i < 16; i++) {
            State.Order o = new State.Order();
            o.id = server.state.nextId();
            o.uid = user.id;
            server.state.orders.put(o.id, o);
        }
        State.Order done = new State.Order();
        done.id = server.state.nextId();
        done.uid = user.id;
        // Status 3 reads as workcomplete; no destination is set, so the end address shows
        // nosetting_destination.
        done.state = 3;
        done.price = "12.5";
        done.seatNum = 1;
        done.originAddress = "火车站";
        done.originLat = "34.2";
        done.originLon = "108.9";
        server.state.orders.put(done.id, done);
        final MyRouteAty aty = start(MyRouteAty.class);
        final RecyclerView rv = aty.findViewById(R.id.rv_my_route);
        await(() -> rv.getAdapter().getItemCount() == 10);
        // scrolled to its end, the list adds the next page
        rv.scrollBy(0, 5000);
        await(() -> rv.getAdapter().getItemCount() == 17);
        // Back at the top, row 0 is `done`, the order added last, as the texts below show.
        rv.scrollToPosition(0);
        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals(aty.getString(R.string.expressbus), ((TextView) row.findViewById(R.id.item_route_type)).getText().toString());
        assertEquals(aty.getString(R.string.workcomplete), ((TextView) row.findViewById(R.id.item_route_status)).getText().toString());
        assertEquals("火车站", ((TextView) row.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals(aty.getString(R.string.nosetting_destination), ((TextView) row.findViewById(R.id.tv_end_address)).getText().toString());
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, aty.findViewById(R.id.tv_route_empty).getVisibility());
    }

    @Test
    public void noTripsShowTheEmptyView() throws Exception {
        final MyRouteAty aty = start(MyRouteAty.class);
        final View empty = aty.findViewById(R.id.tv_route_empty);
        // The empty view appears only once the empty load has returned, hence the wait.
        await(() -> empty.getVisibility() == View.VISIBLE);
    }
}
