/*
 * Waits for a driver to accept a shake-matched order, then shows that driver. initData reads the
 * order id and coordinates from the intent and registers for EventBus events. Each event whose
 * JSON data matches this order with event_type 1 makes the presenter fetch driver info. That info
 * comes back through getDriverInfo. The activity unregisters in onDestroy.
 */
package cn.galtenex.seldenor.shake.activity;

import android.view.View;
import android.widget.TextView;

import cn.galtenex.seldenor.shake.presenter.PairingPresenter;
import cn.galtenex.seldenor.shake.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EventData;

/**
 * 摇一摇配对：等待司机接单（订单事件 event_type 1），显示司机，可取消
 */
public class PairingActivity extends BaseActivity<PairingActivity, PairingPresenter> {
    private int orderId;
    private TextView tvState, tvDriver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pairing;
    }

    @Override
    protected PairingPresenter createPresenter() {
        return new PairingPresenter();
    }

    @Override
    protected void initView() {
        tvState = findViewById(R.id.tv_state);
        tvDriver = findViewById(R.id.tv_driver);
        // The click reads orderId when it fires, so it uses the value initData set. A missing
        // extra leaves it 0.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelOrder(orderId);
            }
        });
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("order_id", 0);
        // lat and lon are shown as whatever objects the extras hold, turned into text by
        // String.valueOf.
        tvState.setText(getString(R.string.eb_pairing, String.valueOf(getIntent().getExtras().get("lat")),
                String.valueOf(getIntent().getExtras().get("lon"))));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventData eventData) {
        try {
            // A parse failure drops the event silently. optInt gives 0 for a missing order_id,
            // while a missing event_type throws and is swallowed by the empty catch.
            JSONObject data = new JSONObject(eventData.getData()).getJSONObject("data");
            if (data.optInt("order_id") == orderId && data.getInt("event_type") == 1) {
                presenter.getDriverInfo(orderId);
            }
        } catch (Exception ignored) {
        }
    }

    public void getDriverInfo(DriverInfoBeans bean) {
        // Non-200 replies leave the waiting text in place.
        if (bean.getStatus() != 200) return;
        tvState.setText(R.string.eb_paired);
        tvDriver.setText(getString(R.string.eb_driver_info, bean.data.nickname, bean.data.car_number, bean.data.mobile_phone));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
