/*
 * Robolectric tests of the express-bus trip screen WaitAnswerActivity, run against the test
 * server's order state. Each test logs in, seeds an order with order() and opens the screen with
 * open(). It then clicks views, picks items in the latest popup window or dialog, and checks both
 * the screen text and the order fields on the server. Order events reach the screen in one of two
 * ways: through a real WebSocketService connected to the server's socket port, or posted directly
 * on EventBus by event(). A started socket service is kept in a field so that closeSocket can
 * destroy it after the test.
 */
package cn.seldenor.xixianclient.expressbus;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import cn.seldenor.xixianclient.AppTestBase;
import cn.seldenor.xixianclient.service.WebSocketService;
import cn.seldenor.xixianclient.ui.activity.MyRouteAty;
import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.activity.EvaluateDriverCompleteActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import server.OrderRoutes;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripTest extends AppTestBase {
    /**
     * Only the WebSocket test starts the service; in every other test this stays null.
     */
    private ServiceController<WebSocketService> socket;

    @After
    public void closeSocket() {
        if (socket != null) socket.destroy();
    }

    /**
     * Seeds an order at the given status for the logged-in user, with a fixed origin and, when
     * withEnd is true, a destination. Any status that compares >= ANSWERED is given the server's
     * first driver, so the screen has a driver to show.
     */
    private State.Order order(int status, boolean withEnd) {
        State.Order o = new State.Order();
        o.id = server.state.nextId();
        o.uid = user.id;
        o.state = status;
        o.originLat = "34.34";
        o.originLon = "108.94";
        o.originAddress = "钟楼";
        if (withEnd) {
            o.destLat = "34.22";
            o.destLon = "108.95";
            o.destAddress = "小寨";
        }
        if (status >= OrderRoutes.ANSWERED) o.driver = server.state.drivers.get(0);
        server.state.orders.put(o.id, o);
        return o;
    }

    /** WaitAnswerActivity as MainActivity.openOrderDetail starts it. */
    private WaitAnswerActivity open(State.Order o) {
        // The start coordinates are doubles that match order()'s origin strings. An order without
        // a destination sends an empty endAddress rather than null, which is the case
        // setThenChangeDestination starts from.
        Intent i = new Intent().putExtra("order_id", o.id).putExtra("state", o.state)
                .putExtra("startLat", 34.34).putExtra("startLon", 108.94)
                .putExtra("endAddress", o.destAddress == null ? "" : o.destAddress);
        return start(i, WaitAnswerActivity.class);
    }

    private View popup(int id) {
        // Fails unless the most recent popup is still showing. A click meant for a popup that has
        // already been dismissed therefore fails here instead of hitting a stale view.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(id);
    }

    private static void press(View v) {
        // Running the looper after the click lets work posted by the click finish before the next
        // step reads anything.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * For each digit in turn, presses every keyboard child whose tag equals that digit as a
     * string. A digit with no matching key is skipped without error. For example, "201" presses
     * the keys tagged "2", "0" and "1", in that order.
     */
    private static void keys(ViewGroup keyboard, String digits) {
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                if (String.valueOf(c).equals(keyboard.getChildAt(i).getTag())) press(keyboard.getChildAt(i));
            }
        }
    }

    /**
     * Posts an order event with status 200 and the given event type on the default EventBus, then
     * idles so main-thread subscribers run. Tests use it where no socket service is started.
     */
    private void event(State.Order o, int type) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventData(
                "{\"status\":200,\"msg\":\"order\",\"data\":{\"event_type\":" + type + ",\"order_id\":" + o.id + "}}"));
        ShadowLooper.idleMainLooper();
    }

    /** Driver accepts, arrives, starts and finishes: the events come over the real WebSocket service and the screen follows with My trips' names,
     *  showing the driver, then the fare; paid by balance with no evaluation from the driver, no evaluation opens, and My trips reads the same. */
    @Test
    public void orderEventsOverWebSocketFollowTheTrip() throws Exception {
        login("13800000601", "tok601");
        server.addIncome("13800000601", "50", "充值");
        // Host and port are set before the service is built, so that it connects to the local test
        // server's socket.
        NetConfig.wokerman_host = "ws://127.0.0.1";
        NetConfig.wokerman_port = String.valueOf(server.wsPort());
        // startCommand is called with flags 0 and start id 1. The wait that follows holds until
        // the server reports this user connected, so later driver actions are delivered over the
        // socket.
        socket = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        await(() -> server.connected(user.id));
        State.Order o = order(OrderRoutes.WAITING, true);
        WaitAnswerActivity a = open(o);
        assertEquals(app.getString(R.string.customer_order), text(a, R.id.tv_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tip).getVisibility());

        // Every server action below is followed by a wait on the screen text, because each update
        // reaches the screen asynchronously over the socket.
        server.driverAccept(o.id);
        await(() -> text(a, R.id.tv_driver).contains("张师傅"));
        assertEquals(app.getString(R.string.confirms), text(a, R.id.tv_state));
        assertTrue(text(a, R.id.tv_driver).contains("陕A12345"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_tip).getVisibility());
        server.driverArrive(o.id);
        await(() -> app.getString(R.string.eb_driver_arrived).equals(text(a, R.id.tv_state)));
        // Arrival changes the screen text but leaves the server status at ANSWERED.
        assertEquals(OrderRoutes.ANSWERED, o.state);
        server.startTrip(o.id);
        await(() -> app.getString(R.string.underway).equals(text(a, R.id.tv_state)));
        // Once the trip is underway, the cancel button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_cancel).getVisibility());
        server.finishTrip(o.id, "12");
        await(() -> app.getString(R.string.workcomplete).equals(text(a, R.id.tv_state)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_pay).getVisibility());
        // The fare "12" is shown with two decimals, as 12.00, between the car_fare and yuan
        // strings.
        assertTrue(text(a, R.id.tv_pay).startsWith(app.getString(R.string.car_fare) + "12.00" + app.getString(R.string.yuan)));

        click(a, R.id.tv_pay);
        press(popup(R.id.tv_payment_balance));
        await(() -> app.getString(R.string.haspayment).equals(text(a, R.id.tv_state)));
        // Twenty idles with 25 ms sleeps, about half a second, give an evaluation screen time to
        // open. None should open, because the driver left no evaluation.
        for (int i = 0; i < 20; i++, Thread.sleep(25)) ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        MyRouteAty trips = start(MyRouteAty.class);
        RecyclerView rv = trips.findViewById(cn.seldenor.xixianclient.R.id.rv_my_route);
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Lays the list out so that getChildAt(0) returns a bound row, whose status label must
        // equal the trip screen's final state.
        layout(rv);
        assertEquals(text(a, R.id.tv_state), ((TextView) rv.getChildAt(0).findViewById(cn.seldenor.xixianclient.R.id.item_route_status)).getText().toString());
    }

    /** Cancel while waiting: confirmed in the dialog, the stand-in cancels and the screen closes. */
    @Test
    public void cancelWhileWaiting() throws Exception {
        login("13800000602", "tok602");
        State.Order o = order(OrderRoutes.WAITING, true);
        WaitAnswerActivity a = open(o);
        click(a, R.id.tv_cancel);
        // Cancel first opens a confirmation AlertDialog; the cancel request is sent only from its
        // positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
        assertEquals(OrderRoutes.CANCELLED, o.state);
    }

    /** An order without a destination gets one from SelectAddressActivity, then a second choice changes it. */
    @Test
    public void setThenChangeDestination() throws Exception {
        login("13800000603", "tok603");
        State.Order o = order(OrderRoutes.ANSWERED, false);
        WaitAnswerActivity a = open(o);
        assertEquals(app.getString(R.string.eb_set_end), text(a, R.id.tv_end));
        click(a, R.id.tv_end);
        // The end field starts SelectAddressActivity for a result, and 1001 is the request code
        // sent back with the chosen address.
        Intent asked = nextStarted();
        assertEquals(SelectAddressActivity.class.getName(), asked.getComponent().getClassName());
        // The result carries address, lat, lng, cityCode and adCode. The server stores the
        // latitude as the string "34.21".
        shadowOf(a).receiveResult(asked, 1001, new Intent().putExtra("address", "大雁塔")
                .putExtra("lat", 34.21).putExtra("lng", 108.96).putExtra("cityCode", "029").putExtra("adCode", "610113"));
        await(() -> "大雁塔".equals(o.destAddress));
        assertEquals("029", o.destCityCode);
        assertEquals("34.21", o.destLat);
        await(() -> "大雁塔".equals(text(a, R.id.tv_end)));

        click(a, R.id.tv_end);
        // This second result has no cityCode, yet destCityCode stays "029": a missing code does
        // not clear the earlier one.
        shadowOf(a).receiveResult(nextStarted(), 1001, new Intent().putExtra("address", "钟楼")
                .putExtra("lat", 34.26).putExtra("lng", 108.94));
        await(() -> "钟楼".equals(o.destAddress) && "钟楼".equals(text(a, R.id.tv_end)));
        assertEquals("108.94", o.destLon);
        assertEquals("029", o.destCityCode);
    }

    /** A preset tip and remarks while waiting, then a report of the driver once answered, all reach the stand-in. */
    @Test
    public void tipRemarkAndReportReachTheStandIn() throws Exception {
        login("13800000604", "tok604");
        State.Order o = order(OrderRoutes.WAITING, true);
        WaitAnswerActivity a = open(o);
        click(a, R.id.tv_tip);
        // Choosing the preset 10 and confirming stores thankFee as the string "10" on the server.
        press(popup(R.id.tv_tip_10));
        press(popup(R.id.tv_confirm));
        await(() -> "10".equals(o.thankFee));

        click(a, R.id.tv_remark);
        PopupWindow remark = shadowOf(app).getLatestPopupWindow();
        // Choosing the pay-by-me option and confirming sets the remark to the last entry of
        // stroke_remark_require, sets tollFlag to "1" and dismisses the popup.
        press(remark.getContentView().findViewById(R.id.tv_pay_by_me));
        press(remark.getContentView().findViewById(R.id.tv_confirm));
        String[] tags = app.getResources().getStringArray(R.array.stroke_remark_require);
        await(() -> tags[tags.length - 1].equals(o.remark));
        assertEquals("1", o.tollFlag);
        assertFalse(remark.isShowing());

        server.driverAccept(o.id);
        // No socket service runs in this test, so the ANSWERED event is posted directly. The event
        // type passed is the status constant itself.
        event(o, OrderRoutes.ANSWERED);
        await(() -> text(a, R.id.tv_driver).contains("张师傅"));
        click(a, R.id.tv_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        await(() -> server.state.complaints.size() == 1);
        assertEquals(String.valueOf(o.id), server.state.complaints.get(0)[1]);
        assertEquals(app.getResources().getStringArray(R.array.eb_report_labels)[0], server.state.complaints.get(0)[2]);
        await(() -> app.getString(R.string.eb_report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opened on an ended order, the fare from the order detail shows; Alipay answers unpaid and WeChat finds no app: the order stays unpaid; balance then pays it and the evaluation screen shows score, words and emergency number. */
    @Test
    public void payUnpaidByAlipayAndWechatThenByBalanceAndSeeEvaluation() throws Exception {
        login("13800000605", "tok605");
        server.addIncome("13800000605", "50", "充值");
        State.Order o = order(OrderRoutes.FINISHED, true);
        // Price 12 plus thank fee 5 gives the 17.00 fare shown. Paying by balance takes 17 from
        // 50, leaving 33.
        o.price = "12";
        o.thankFee = "5";
        // An evaluation from the driver, score 4, exists before the screen opens. This is why
        // paying leads to the evaluation screen here.
        server.orders.evaluate(o.id, 4, "准时", "乘客很准时");
        WaitAnswerActivity a = open(o);
        await(() -> text(a, R.id.tv_pay).startsWith(app.getString(R.string.car_fare) + "17.00"));

        click(a, R.id.tv_pay);
        // Alipay ends in a pay-failure toast and WeChat in a toast saying the app is not
        // installed. Neither changes the order status or the balance of 50.
        press(popup(R.id.tx_alipay));
        await(() -> app.getString(R.string.eb_pay_failure).equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.tv_pay);
        press(popup(R.id.weixin_pay));
        await(() -> app.getString(R.string.eb_wx_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderRoutes.FINISHED, o.state);
        assertEquals(new BigDecimal("50"), user.balance);

        click(a, R.id.tv_pay);
        press(popup(R.id.tv_payment_balance));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(OrderRoutes.PAID, o.state);
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 33 and 33.00 would not be equal.
        assertEquals(0, new BigDecimal("33").compareTo(user.balance));
        assertEquals(EvaluateDriverCompleteActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());

        EvaluateDriverCompleteActivity e = start(next[0], EvaluateDriverCompleteActivity.class);
        assertTrue(text(e, R.id.tv_evaluation).contains("4"));
        assertTrue(text(e, R.id.tv_evaluation).contains("乘客很准时"));
        await(() -> text(e, R.id.tv_emergency).contains("110"));
        click(e, R.id.tv_emergency);
        // The emergency view starts an intent whose data is tel:110.
        assertEquals("tel:110", nextStarted().getData().toString());
    }

    /** Balance lower than the fare: the stand-in refuses, the screen says so, nothing is paid or taken. */
    @Test
    public void balanceTooLowLeavesOrderUnpaid() throws Exception {
        login("13800000606", "tok606");
        // A balance of 3 against a fare of 12 is refused with the server's message. Status and
        // balance are left unchanged, and no further screen starts.
        server.addIncome("13800000606", "3", "充值");
        State.Order o = order(OrderRoutes.FINISHED, true);
        o.price = "12";
        WaitAnswerActivity a = open(o);
        click(a, R.id.tv_pay);
        press(popup(R.id.tv_payment_balance));
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderRoutes.FINISHED, o.state);
        assertEquals(new BigDecimal("3"), user.balance);
        assertNull(nextStarted());
    }

    /** Paid by balance while the evaluation request fails: the error is shown and the loading dialog closes. */
    @Test
    public void evaluationFailureClosesTheLoadingDialog() throws Exception {
        login("13800000608", "tok608");
        server.addIncome("13800000608", "50", "充值");
        State.Order o = order(OrderRoutes.FINISHED, true);
        o.price = "12";
        // Every call to the evaluation route throws, and the app shows this as a network-error
        // toast. The order still reaches PAID because payment completed first, and the latest
        // dialog, the loading one, must be closed.
        server.on("api/order/evaluation", r -> {
            throw new IllegalStateException("down");
        });
        WaitAnswerActivity a = open(o);
        click(a, R.id.tv_pay);
        press(popup(R.id.tv_payment_balance));
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderRoutes.PAID, o.state);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Tip entry keeps whole amounts from 1 to 200 only: a leading 0, 201 and 2000 are refused; 200 reaches the stand-in. */
    @Test
    public void tipBoundsOneToTwoHundred() throws Exception {
        login("13800000607", "tok607");
        State.Order o = order(OrderRoutes.WAITING, true);
        WaitAnswerActivity a = open(o);
        click(a, R.id.tv_tip);
        // Choosing "other" opens a second popup with an amount field and a digit keyboard.
        press(popup(R.id.tv_tip_other));
        PopupWindow input = shadowOf(app).getLatestPopupWindow();
        TextView money = input.getContentView().findViewById(R.id.tv_tip_money);
        ViewGroup keyboard = input.getContentView().findViewById(R.id.pkb_bottom);
        // A leading 0 is dropped and the field stays empty. Confirming with an empty field shows
        // please_input_tip.
        keys(keyboard, "0");
        assertEquals("", money.getText().toString());
        press(input.getContentView().findViewById(R.id.tv_tip_confirm));
        assertEquals(app.getString(R.string.please_input_tip), ShadowToast.getTextOfLatestToast());
        // Typing 2, 0, 1 gives "20", because the 1 would make 201, which is over 200, and is
        // refused.
        keys(keyboard, "201");
        assertEquals("20", money.getText().toString());
        // The first 0 makes 200; the second would make 2000 and is refused.
        keys(keyboard, "00");
        assertEquals("200", money.getText().toString());
        press(input.getContentView().findViewById(R.id.tv_tip_confirm));
        // Confirming 200 stores it as thankFee, shows eb_thank_fee_added formatted with "200", and
        // closes the popup.
        await(() -> "200".equals(o.thankFee) && app.getString(R.string.eb_thank_fee_added, "200").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isShowing());
    }
}
