/*
 * Runs the wallet screens against the test server for a logged-in user: balance and records,
 * monthly income and expense lists with paging, withdrawal through its password, account and
 * confirm dialogs, account binding, adding and picking bank cards with an SMS code, coupons,
 * real-name authentication and the server's withdraw switch. setUp logs in and stores a matching
 * user bean locally, and each test seeds server data through server and user before it starts a
 * screen. Screens that return results are started from the intents their caller recorded. Their
 * results are fed back by calling onActivityResult by hand, with request code 1 for the card list
 * and 2 for the withdraw account screen.
 */
package cn.seldenor.xixianclient.wallet;

import cn.seldenor.xixianclient.AppTestBase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.AddNewcradAty;
import cn.seldenor.xixianclient.ui.activity.BalenceAty;
import cn.seldenor.xixianclient.ui.activity.IncomeAndExpensesAty;
import cn.seldenor.xixianclient.ui.activity.MyBankCardAty;
import cn.seldenor.xixianclient.ui.activity.MyCouponAty;
import cn.seldenor.xixianclient.ui.activity.MyWalletAty;
import cn.seldenor.xixianclient.ui.activity.RelanameAuthAty;
import cn.seldenor.xixianclient.ui.activity.WithdrawAty;
import cn.seldenor.xixianclient.ui.activity.WithdrawManageAty;
import server.State;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.widget.AuthDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet jobs 19-25 on the backend stand-in, with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        // The real name is set both on the server's user and on the bean the screens read from
        // SpUtil under "user", so local checks and server data agree. autonym is left unset on the
        // bean, which the withdrawal test relies on to reach authentication.
        login(PHONE, "tokw");
        user.real_name = "张三";
        UserEntry.DataBean.UserBean bean = new UserEntry.DataBean.UserBean();
        bean.id = user.id;
        bean.mobile_phone = PHONE;
        bean.real_name = "张三";
        SpUtil.putObject(app, "user", bean);
    }

    @Test
    public void balanceShowsThisMonthsRecords() throws Exception {
        // One income of 100 this month gives a balance containing 100, one bill row and a coupon
        // count of 0.
        server.addIncome(PHONE, "100", "行程收入");
        MyWalletAty wallet = start(new Intent(), MyWalletAty.class);
        click(wallet, R.id.wallet_balance);
        assertEquals(BalenceAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        final BalenceAty a = start(new Intent(), BalenceAty.class);
        await(() -> text(a, R.id.account_balance).contains("100"));
        assertEquals(1, count(a, R.id.bill_list));
        assertTrue(text(a, R.id.coupon_num).contains("0"));
        tap(a, R.id.bill_list, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("行程收入", detail.getStringExtra("title"));
        // The detail screen gets the amount with two decimals: "100" becomes "100.00".
        assertEquals("100.00", detail.getStringExtra("amount"));
    }

    @Test
    public void incomeAndExpensesByMonthAndType() throws Exception {
        // One expense record plus eleven incomes makes twelve records. The first page shows ten,
        // so the scroll must fetch the remaining two.
        user.records.add(new State.Record("提现", 3, 0, "10.00", "提现", "W1"));
        for (int i = 0; i < 11; i++) server.addIncome(PHONE, "50", "行程收入");
        final IncomeAndExpensesAty a = start(new Intent(), IncomeAndExpensesAty.class);
        await(() -> count(a, R.id.record_list) == 10);
        // scrolled to its end, the list adds the next page
        ((RecyclerView) a.findViewById(R.id.record_list)).scrollBy(0, 5000);
        await(() -> count(a, R.id.record_list) == 12);
        // The expense filter leaves the single expense record.
        click(a, R.id.tv_type_expend);
        await(() -> count(a, R.id.record_list) == 1);
        // The previous month has no records, so the list is empty and the empty view shows.
        click(a, R.id.tv_prev_month);
        await(() -> count(a, R.id.record_list) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void withdrawToBankCardLowersBalance() throws Exception {
        server.addIncome(PHONE, "100", "行程收入");
        // Both cards have the same type. The second gets another number and is preset on the
        // withdrawal, so the confirm dialog showing the first card's number proves the pick took
        // effect.
        State.Card card = addCard();
        State.Card other = addCard();
        other.bank_card = "6228480099887766";
        WithdrawAty a = startWithdraw(other);
        // the ICBC card picked on the card list: its number is the one confirmed
        click(a, R.id.bankcardName);
        final MyBankCardAty picker = start(shadowOf(a).getNextStartedActivityForResult().intent, MyBankCardAty.class);
        await(() -> count(picker, R.id.bankcard_list) == 2);
        // Row 0 is the first card added.
        tap(picker, R.id.bankcard_list, 0);
        // The picker's recorded result is passed back by hand under request code 1, because the
        // two activities are not linked.
        a.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) a.findViewById(R.id.et_money)).setText("30");
        chooseBankCardAndCommit(a, card);
        // Withdrawing 30 from 100 leaves both put_balance and balance at 70.
        await(() -> user.put_balance.intValue() == 70);
        assertEquals(70, user.balance.intValue());
        await(a::isFinishing);
    }

    @Test
    public void withdrawAboveWithdrawableIsRefused() throws Exception {
        server.addIncome(PHONE, "100", "行程收入");
        State.Card card = addCard();
        WithdrawAty a = startWithdraw(card);
        ((EditText) a.findViewById(R.id.et_money)).setText(".");
        click(a, R.id.immediate_withdrawal);
        assertEquals(a.getString(R.string.correct_withdrawal), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_money)).setText("300");
        // 300 exceeds the 100 available. The server's refusal arrives as a toast, put_balance
        // stays 100 and the screen stays open.
        chooseBankCardAndCommit(a, card);
        await(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.put_balance.intValue());
        assertFalse(a.isFinishing());
    }

    @Test
    public void bindAndUnbindAccounts() throws Exception {
        final WithdrawManageAty a = start(new Intent(), WithdrawManageAty.class);
        // Binding sets the id on the server's user and stores it in SpUtil; the wait checks both.
        click(a, R.id.add_wx);
        await(() -> !user.wx_openid.isEmpty() && !"".equals(SpUtil.get(app, "wx_openid", "")));
        assertEquals(a.getString(R.string.bind), text(a, R.id.add_wx));
        click(a, R.id.add_zfb);
        await(() -> !user.ali_userid.isEmpty() && user.ali_userid.equals(SpUtil.get(app, "ali_userid", "")));

        // The second tap raises the auth choice, and the choice is made by calling onAuthSelected
        // directly.
        click(a, R.id.add_wx);
        a.onAuthSelected(AuthDialog.AuthType.auth_wx);
        // Unbinding clears both the server's id and the stored value.
        await(() -> user.wx_openid.isEmpty() && "".equals(SpUtil.get(app, "wx_openid", "")));
        assertEquals(a.getString(R.string.unbind), text(a, R.id.add_wx));
    }

    @Test
    public void addCardWithCodeThenPickIt() throws Exception {
        final MyBankCardAty list = start(new Intent(), MyBankCardAty.class);
        // With no cards, the list shows its empty view.
        await(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_add_bankcard);
        assertEquals(AddNewcradAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        final AddNewcradAty a = start(new Intent(), AddNewcradAty.class);
        // The cardholder is filled from the real name in the stored user bean.
        assertEquals("张三", text(a, R.id.cardholder));
        ((EditText) a.findViewById(R.id.bankcardphone)).setText(PHONE);
        click(a, R.id.bankcardselect);
        // Requesting a code makes the server record one for the phone and disables the button
        // while it counts down.
        await(() -> server.smsCode(PHONE) != null && !a.findViewById(R.id.bankcardselect).isEnabled());
        // Lets the countdown run one second before the form is filled in.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((EditText) a.findViewById(R.id.bankcardno)).setText("6222020200112233");
        click(a, R.id.bankcardtype);
        android.app.Dialog type = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) type.findViewById(vellanix.ezcx.net.apublic.R.id.picker_options)).setValue(1);
        type.findViewById(vellanix.ezcx.net.apublic.R.id.picker_confirm).performClick();
        assertEquals(a.getString(R.string.icbc), text(a, R.id.bankcardtype));
        click(a, R.id.bankcardcity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("陕西省西安市新城区", text(a, R.id.bankcardcity));

        ((EditText) a.findViewById(R.id.bankcardcode)).setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        click(a, R.id.bankcardcommit);
        // Waits for the latest dialog to close; the wrong code adds no card.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, user.cards.size());

        ((EditText) a.findViewById(R.id.bankcardcode)).setText(server.smsCode(PHONE));
        click(a, R.id.bankcardcommit);
        await(a::isFinishing);
        assertEquals(1, user.cards.size());
        assertEquals("中国工商银行", user.cards.get(0).bank_card_type);
        assertEquals("陕西省西安市新城区", user.cards.get(0).city);

        final MyBankCardAty picker = start(new Intent(), MyBankCardAty.class);
        await(() -> count(picker, R.id.bankcard_list) == 1);
        tap(picker, R.id.bankcard_list, 0);
        // The picker returns RESULT_OK with the card's label and id.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(a.getString(R.string.icbc), result.getStringExtra("bankcard_name"));
        assertEquals(user.cards.get(0).id, result.getIntExtra("bankcard_id", 0));
    }

    @Test
    public void couponsListedOrEmpty() throws Exception {
        final MyCouponAty empty = start(new Intent(), MyCouponAty.class);
        await(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        State.Coupon c = new State.Coupon();
        c.id = 7;
        c.name = "快车券";
        c.value = "5";
        c.use_limit = "10";
        c.use_date = "3";
        // Times are in seconds: the coupon runs from now for 86400 s, one day.
        c.start_at = System.currentTimeMillis() / 1000;
        c.end_at = c.start_at + 86400;
        user.coupons.add(c);
        final MyCouponAty a = start(new Intent(), MyCouponAty.class);
        await(() -> count(a, R.id.coupon_list) == 1);
        RecyclerView rv = a.findViewById(R.id.coupon_list);
        assertEquals("快车券", ((TextView) rv.getChildAt(0).findViewById(R.id.coupon_name)).getText().toString());
    }

    @Test
    public void realNameAuthentication() throws Exception {
        final RelanameAuthAty a = start(new Intent(), RelanameAuthAty.class);
        ((EditText) a.findViewById(R.id.et_real_name)).setText("李四");
        ((EditText) a.findViewById(R.id.et_id_card)).setText("123");
        click(a, R.id.auth_commit);
        assertEquals(a.getString(R.string.wallet_id_card_wrong), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_id_card)).setText("11010119900307123X");
        click(a, R.id.auth_commit);
        await(a::isFinishing);
        assertEquals(1, user.autonym);
        UserEntry.DataBean.UserBean stored = (UserEntry.DataBean.UserBean) SpUtil.readObject(app, "user");
        assertEquals(1, stored.getAutonym());
        assertEquals("李四", stored.getReal_name());
    }

    /** Without a real name the withdrawal opens authentication; with one, it waits for the record to load. */
    @Test
    public void withdrawNeedsRealNameAndLoadedRecord() throws Exception {
        server.addIncome(PHONE, "10", "行程收入");
        final BalenceAty a = start(new Intent(), BalenceAty.class);
        await(() -> count(a, R.id.bill_list) == 1);
        // The stored bean is not authenticated, so the withdrawal opens RelanameAuthAty first.
        click(a, R.id.immediate_withdrawal);
        assertEquals(RelanameAuthAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // verified, but the record failed to load: no withdrawable amount, nothing opens
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtil.readObject(app, "user");
        // The bean is marked authenticated and the token replaced, so this screen's record load
        // fails.
        bean.autonym = 1;
        SpUtil.putObject(app, "user", bean);
        SpUtil.put(app, "token", "expired");
        BalenceAty failed = start(new Intent(), BalenceAty.class);
        // The latest dialog closing marks the end of the failed load.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(failed, R.id.immediate_withdrawal);
        // Nothing is started, since no withdrawable amount was loaded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A card picked on the account screen comes back to the withdrawal under its name and number. */
    @Test
    public void cardPickedOnAccountScreenIsWithdrawnTo() throws Exception {
        server.addIncome(PHONE, "100", "行程收入");
        State.Card card = addCard();
        // Preset with an amount but no card, so the card is chosen through the account screen.
        WithdrawAty a = start(new Intent().putExtra("type", 0).putExtra("amount", 100.0), WithdrawAty.class);
        ((EditText) a.findViewById(R.id.et_money)).setText("40");
        click(a, R.id.immediate_withdrawal);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WithdrawManageAty manage = start(shadowOf(a).getNextStartedActivityForResult().intent, WithdrawManageAty.class);
        // Here add_yhk opens the card list for a result.
        click(manage, R.id.add_yhk);
        final MyBankCardAty picker = start(shadowOf(manage).getNextStartedActivityForResult().intent, MyBankCardAty.class);
        await(() -> count(picker, R.id.bankcard_list) == 1);
        tap(picker, R.id.bankcard_list, 0);
        // The results are passed back innermost first: the card list to the account screen under
        // code 1, then the account screen to the withdrawal under code 2.
        manage.onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        a.onActivityResult(2, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals(card.bank_card_type, text(a, R.id.bankcardName));
        View dialog = ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString().contains(card.bank_card));
        dialog.findViewById(R.id.tv_commit).performClick();
        // Withdrawing 40 from 100 leaves put_balance at 60, and the screen finishes.
        await(() -> user.put_balance.intValue() == 60 && a.isFinishing());
    }

    /** The withdraw switch of the server config hides the withdrawal on the balance screen. */
    @Test
    public void withdrawSwitchClosedByConfig() throws Exception {
        server.state.withdrawSwitch = "close";
        // Only getEncryptstate is called, on the application with an empty callback; it is the
        // request that reads the withdraw switch.
        new cn.seldenor.xixianclient.presenter.GetConfigurationPresenter(app, () -> { }).getEncryptstate();
        try {
            await(() -> !NetConfig.isWithdrawOpen);
            BalenceAty a = start(new Intent(), BalenceAty.class);
            assertEquals(View.GONE, a.findViewById(R.id.immediate_withdrawal).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.rl_withdraw).getVisibility());
        } finally {
            // NetConfig fields are static and outlive this test, so the switch is turned back on
            // even when an assertion fails.
            NetConfig.isWithdrawOpen = true;
        }
    }

    // ---- helpers ----

    private State.Card addCard() {
        State.Card card = new State.Card();
        // The id is taken from the server state, so each added card gets its own.
        card.id = server.state.nextId();
        card.bank_card = "6222020200112233";
        card.bank_card_type = "中国工商银行";
        user.cards.add(card);
        return card;
    }

    /**
     * The extras preset the card's type, id and number, and an available amount of 100.0 passed as
     * a double.
     */
    private WithdrawAty startWithdraw(State.Card card) {
        Intent i = new Intent();
        i.putExtra("type", 0);
        i.putExtra("BankCardName", card.bank_card_type);
        i.putExtra("BankCardId", card.id);
        i.putExtra("BankCardNumber", card.bank_card);
        i.putExtra("amount", 100.0);
        return start(i, WithdrawAty.class);
    }

    /** Password dialog, then the withdraw account screen returns the bank card, then the confirm dialog, which commit closes. */
    private void chooseBankCardAndCommit(WithdrawAty a, State.Card card) {
        click(a, R.id.immediate_withdrawal);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent manageIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WithdrawManageAty.class.getName(), manageIntent.getComponent().getClassName());
        // Built from the intent WithdrawAty recorded, so the extras it passed reach the account
        // screen.
        WithdrawManageAty manage = Robolectric.buildActivity(WithdrawManageAty.class, manageIntent).setup().get();
        click(manage, R.id.add_yhk);
        // With this intent, add_yhk returns the card at once and finishes the account screen.
        assertTrue(manage.isFinishing());
        // Request code 2 is the one WithdrawAty expects back from the account screen. Its result
        // raises the confirm dialog.
        a.onActivityResult(2, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        View dialog = confirm.getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString().contains(card.bank_card));
        dialog.findViewById(R.id.tv_commit).performClick();
        // Commit closes the confirm dialog; the withdrawal request itself finishes later, which
        // callers wait for.
        assertFalse(confirm.isShowing());
    }

    private static int count(Activity a, int id) {
        // A null adapter counts as 0 rows, so waits can poll before the list's data has arrived.
        return ((RecyclerView) a.findViewById(id)).getAdapter() == null ? 0 : ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** A tap on a row of a list that uses OnRecyclerItemClickListener. */
    private static void tap(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        View row = rv.getChildAt(position);
        // Aims at the middle of the row. If the row has zero height, y is still one pixel below
        // its top.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + Math.max(1, row.getHeight() / 2f);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a scroll or a long
        // press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling the touch posted, before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }
}
