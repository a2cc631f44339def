/*
 * Runs one express-bus order screen from waiting for a driver, through the trip, to payment. The
 * order id, starting state and end address come from the intent. EventBus order events move state
 * forward, and showState redraws every label and button from state, arrived and fare. Taps go to
 * WaitAnswerPresenter, SettingDestinationPresenter or a ReportPresenterImpl, whose results come
 * back through this activity's callbacks. After payment it asks for the evaluation, then opens
 * EvaluateDriverCompleteActivity and finishes. It registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.presenter.EvaluateDriverCompletePresenter;
import cn.seldenor.yueyun.expressbus.presenter.Impl.ReportPresenterImpl;
import cn.seldenor.yueyun.expressbus.presenter.Impl.SettingDestinationPresenter;
import cn.seldenor.yueyun.expressbus.presenter.WaitAnswerPresenter;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.ReportView;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.SettingDestinationView;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.ToPayView;
import cn.seldenor.yueyun.ridesharing.mvp.presenter.OrderDetailPresenter;
import cn.seldenor.yueyun.ridesharing.mvp.view.OrderDetailView;
import cn.seldenor.yueyun.expressbus.weight.PayPopwin;
import cn.seldenor.yueyun.expressbus.weight.StrokeRemarkWindow;
import cn.seldenor.yueyun.expressbus.weight.StrokeTipWindow;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.presenter.view.PayView;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

/**
 * 快巴订单：等待接单、行程中、支付。订单事件来自 WebSocket（EventData）：
 * {"data":{"event_type":事件,"order_id":订单号}}，事件即订单状态（同我的行程）：0 等待接单 1 已接单 2 行程中 3 行程结束（带车费 price）
 * 4 已支付 5 乘客已评价 6 司机已评价 7 订单已完成 8 已取消；另有 10 司机已到达，订单仍为 1
 */
public class WaitAnswerActivity extends BaseActivity<WaitAnswerActivity, WaitAnswerPresenter>
        implements View.OnClickListener, SettingDestinationView, ReportView, ToPayView, PayView, OrderDetailView {
    /**
     * The order of these values matters: showState and onOrderEvent compare them with <, <= and
     * >=. state is also used directly as an index into eb_order_states, so that array needs an
     * entry for every value from 0 to 8.
     */
    public static final int STATE_WAIT = 0;
    public static final int STATE_ANSWERED = 1;
    public static final int STATE_TRIP = 2;
    public static final int STATE_TO_PAY = 3;
    public static final int STATE_PAID = 4;
    public static final int STATE_CANCELED = 8;
    /**
     * An arrival event is not an order state. It only sets arrived, which changes the label while
     * the state is STATE_ANSWERED.
     */
    public static final int EVENT_ARRIVED = 10;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int REQUEST_END = 3;

    private int orderId;
    private int state;
    private String endAddress;
    private int driverUserId;
    /**
     * paid stops paySuccess from running twice, since both the payment result and a STATE_PAID
     * event can call it. arrived is never reset.
     */
    private boolean paid, arrived;
    /**
     * Stays null until an order-detail result or an event with a price sets it. While it is null,
     * showState leaves the pay text unchanged.
     */
    private String fare;
    private TextView tvState, tvDriver, tvEnd, tvCancel, tvTip, tvRemark, tvReport, tvPay;
    private SettingDestinationPresenter destinationPresenter;
    private StrokeTipWindow tipWindow;
    private StrokeRemarkWindow remarkWindow;
    private PayPopwin payPopwin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_answer;
    }

    @Override
    protected WaitAnswerPresenter createPresenter() {
        return new WaitAnswerPresenter();
    }

    @Override
    protected void initView() {
        tvState = findViewById(R.id.tv_state);
        tvDriver = findViewById(R.id.tv_driver);
        tvEnd = findViewById(R.id.tv_end);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTip = findViewById(R.id.tv_tip);
        tvRemark = findViewById(R.id.tv_remark);
        tvReport = findViewById(R.id.tv_report);
        tvPay = findViewById(R.id.tv_pay);
        tvEnd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing. onOrderEvent compares every event's order_id
        // against this value.
        orderId = getIntent().getIntExtra("order_id", 0);
        state = getIntent().getIntExtra("state", STATE_WAIT);
        endAddress = getIntent().getStringExtra("endAddress");
        destinationPresenter = new SettingDestinationPresenter(this);
        // Must be balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        showState();
        // Driver info is fetched for any state from answered up to, but not including, cancelled.
        // For example, state 3 fetches it and state 8 does not.
        if (state >= STATE_ANSWERED && state < STATE_CANCELED) presenter.getDriverInfo(orderId);
        // 已结束的订单从订单详情取车费
        if (state == STATE_TO_PAY) new OrderDetailPresenter(this, this).getOrderDetail((Integer) SPUtils.get(this, "uid", 0),
                (String) SPUtils.get(this, "token", ""), orderId, 2);
    }

    /**
     * Rebuilds the whole screen from state, so it is safe to call after any change. For state 2:
     * the end address can still be edited, cancel and tip are hidden, remark and report are shown,
     * and pay is hidden. For state 3: only report and pay remain, and the end address is disabled.
     */
    private void showState() {
        // While arrived is set and the order is still answered, the arrival text replaces the
        // state text. Once the state moves on, the text from the array is shown again.
        tvState.setText(arrived && state == STATE_ANSWERED ? getString(R.string.eb_driver_arrived)
                : getResources().getStringArray(R.array.eb_order_states)[state]);
        tvEnd.setText(TextUtils.isEmpty(endAddress) ? getString(R.string.eb_set_end) : endAddress);
        tvEnd.setEnabled(state <= STATE_TRIP);
        tvCancel.setVisibility(state <= STATE_ANSWERED ? View.VISIBLE : View.GONE);
        tvTip.setVisibility(state == STATE_WAIT ? View.VISIBLE : View.GONE);
        tvRemark.setVisibility(state <= STATE_TRIP ? View.VISIBLE : View.GONE);
        tvReport.setVisibility(state >= STATE_ANSWERED && state < STATE_CANCELED ? View.VISIBLE : View.GONE);
        tvPay.setVisibility(state == STATE_TO_PAY ? View.VISIBLE : View.GONE);
        // Once the fare is known, the pay button reads as fare label, fare, currency, two spaces
        // and the pay label.
        if (fare != null) tvPay.setText(getString(R.string.car_fare) + fare + getString(R.string.yuan) + "  " + getString(R.string.eb_pay));
    }

    @Override
    public void openOrderDetail(OrderDetaileBean bean) {
        // A non-200 status or an empty order list leaves fare as it was. Otherwise the first
        // order's price is used.
        if (bean.getStatus() != 200 || bean.data.orders.isEmpty()) return;
        fare = bean.data.orders.get(0).price;
        showState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventData eventData) {
        int eventType;
        try {
            // The event's payload is a JSON string holding a nested "data" object. Any JSON error,
            // such as a missing event_type, returns without redrawing.
            JSONObject data = new JSONObject(eventData.getData()).getJSONObject("data");
            // optInt gives 0 when order_id is absent, so such events match only when orderId is
            // itself 0.
            if (data.optInt("order_id") != orderId) return;
            eventType = data.getInt("event_type");
            if (eventType == EVENT_ARRIVED) {
                arrived = true;
            } else {
                // Types outside 0 to 8, and repeats of the current state, are dropped. A duplicate
                // event therefore neither refetches the driver nor repeats payment handling.
                // Arrival events skip this check and redraw every time they arrive.
                if (eventType < STATE_WAIT || eventType > STATE_CANCELED || eventType == state) return;
                state = eventType;
                // A price is read only from events that changed the state.
                if (data.has("price")) fare = data.getString("price");
            }
        } catch (Exception e) {
            return;
        }
        showState();
        // These actions run after the redraw: answered fetches the driver, and paid goes through
        // paySuccess, where the paid flag stops a repeat.
        if (eventType == STATE_ANSWERED) {
            presenter.getDriverInfo(orderId);
        } else if (eventType == STATE_PAID) {
            paySuccess();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_end) {
            // The chosen address comes back through onActivityResult under REQUEST_END.
            SelectAddressActivity.start(this, REQUEST_END, "#F45B5B", 1);
        } else if (id == R.id.tv_cancel) {
            // The order is cancelled only after the user confirms. The negative button just closes
            // the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.eb_cancel_confirm)
                    .setPositiveButton(R.string.eb_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.cancelOrder(orderId);
                        }
                    }).setNegativeButton(R.string.eb_cancel, null).show();
        } else if (id == R.id.tv_tip) {
            // Both popups are built on the first tap and reused, so each listener is attached only
            // once.
            if (tipWindow == null) {
                tipWindow = new StrokeTipWindow(this);
                tipWindow.setOnConfirmListener(new StrokeTipWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(String tip) {
                        presenter.addThankFee(orderId, tip);
                    }
                });
            }
            tipWindow.show();
        } else if (id == R.id.tv_remark) {
            if (remarkWindow == null) {
                remarkWindow = new StrokeRemarkWindow(this);
                remarkWindow.setOnRemarkSelectedCompleteListener(new StrokeRemarkWindow.OnRemarkSelectedCompleteListener() {
                    @Override
                    public void onChangePassenger() {
                    }

                    @Override
                    public void onConfirm(String remark, int payFlag) {
                        presenter.addRemark(orderId, remark, payFlag);
                    }
                });
            }
            remarkWindow.show();
        } else if (id == R.id.tv_report) {
            // labels is final so the dialog listener can pick the chosen label by its index,
            // which.
            final String[] labels = getResources().getStringArray(R.array.eb_report_labels);
            new AlertDialog.Builder(this).setTitle(R.string.eb_report)
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends driverUserId, which stays 0 until showDriverInfo has run. The
                            // report button is shown from state 1, possibly before the driver info
                            // has loaded.
                            new ReportPresenterImpl(WaitAnswerActivity.this, WaitAnswerActivity.this)
                                    .report(driverUserId, orderId, labels[which]);
                        }
                    }).show();
        } else if (id == R.id.tv_pay) {
            // The payment popup is built on first use and reused for later taps.
            if (payPopwin == null) payPopwin = new PayPopwin();
            payPopwin._show(this, tvPay, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, result codes other than RESULT_ADDRESS, and null data are ignored.
        if (requestCode == REQUEST_END && resultCode == SelectAddressActivity.RESULT_ADDRESS && data != null) {
            endAddress = data.getStringExtra("address");
            // Missing coordinates become the string "0.0".
            String lat = String.valueOf(data.getDoubleExtra("lat", 0));
            String lng = String.valueOf(data.getDoubleExtra("lng", 0));
            // 无终点的订单（如扫码）先设终点，已有终点则修改
            if (TextUtils.isEmpty(getIntent().getStringExtra("endAddress"))) {
                // The original intent extra picks the call: setDestination when it was empty,
                // changeDestination otherwise. Note the argument order: setDestination takes lat
                // then lng, while changeDestination takes lng then lat.
                destinationPresenter.setDestination(lat, lng, endAddress, data.getStringExtra("cityCode"),
                        data.getStringExtra("adCode"), String.valueOf(orderId));
            } else {
                destinationPresenter.changeDestination(orderId, lng, lat, endAddress);
            }
        }
    }

    @Override
    public void setDestinationSuccess() {
        // Writing the address back into the intent means a later pick calls changeDestination
        // instead of setDestination.
        getIntent().putExtra("endAddress", endAddress);
        showState();
        ToastSingleUtil.showShort(this, getString(R.string.eb_end_set));
    }

    public void showDriverInfo(DriverInfoBeans bean) {
        DriverInfoBeans.DataBean driver = bean.data;
        // Kept for the report dialog, which sends it with the report.
        driverUserId = driver.driver_id;
        tvDriver.setText(getString(R.string.eb_driver_info, driver.nickname, driver.car_number, driver.mobile_phone));
    }

    public void onCancelSuccess() {
        ToastSingleUtil.showShort(this, getString(R.string.eb_order_canceled));
        finish();
    }

    public void onThankFeeAdded(String fee) {
        ToastSingleUtil.showShort(this, getString(R.string.eb_thank_fee_added, fee));
    }

    public void onRemarkAdded(String remark) {
        ToastSingleUtil.showShort(this, getString(R.string.eb_remark_added));
    }

    @Override
    public void subSuccess() {
        ToastSingleUtil.showShort(this, getString(R.string.eb_report_success));
    }

    @Override
    public void aliPay() {
        // Alipay and balance both go through presenter.pay with different pay codes. WeChat uses
        // its own request.
        presenter.pay(orderId, WaitAnswerPresenter.PAY_ALI);
    }

    @Override
    public void Wxpay() {
        presenter.wxPay(orderId);
    }

    @Override
    public void yuePay() {
        presenter.pay(orderId, WaitAnswerPresenter.PAY_BALANCE);
    }

    public void toAliPay(String orderInfo) {
        PayUtil.zhifubao(this, orderInfo, this);
    }

    public void toWxPay(WXPayBean.DataBean.ChargeBean charge) {
        // If WeChat is not installed, the charge is dropped and only a toast is shown.
        if (!WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
            ToastSingleUtil.showShort(this, getString(R.string.eb_wx_not_installed));
            return;
        }
        PayUtil.WxPay(charge, this);
    }

    @Override
    public void paySuccess() {
        // Later calls return at once, so the toast and the evaluation request happen at most once
        // per activity.
        if (paid) return;
        paid = true;
        // state is set here as well, because payment can succeed before any STATE_PAID event
        // arrives.
        state = STATE_PAID;
        showState();
        ToastSingleUtil.showShort(this, getString(R.string.eb_pay_success));
        new EvaluateDriverCompletePresenter().getEvaluation(orderId, this);
    }

    @Override
    public void payFailure() {
        ToastSingleUtil.showShort(this, getString(R.string.eb_pay_failure));
    }

    public void onGetEvaluationSuccess(EvaluatefinishBean.DataBean data) {
        Intent intent = new Intent(this, EvaluateDriverCompleteActivity.class);
        intent.putExtra("order_id", orderId);
        // The evaluation is sent as JSON under "evaluation", which EvaluateDriverCompleteActivity
        // parses back into the same DataBean class.
        intent.putExtra("evaluation", new Gson().toJson(data));
        startActivity(intent);
        // Finishing means pressing back on the evaluation screen does not return to this order.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no more order events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
