/*
 * Reacts to ride-sharing socket messages. receiverData parses the JSON and, based on the
 * event_type number, opens the stroke detail screen, broadcasts order_id and event_type, shows a
 * cancel-order dialog, or fetches a stroke and shows it in a popup. The fetch path goes from
 * getOrderDetail through onGetOrderDetailSuccess to showNearbyStrokeWindow. Screens are reached
 * through ActivityController's current activity rather than through a view. mContext is used for
 * broadcasts and for saved preferences, and mShowWindow holds the single popup shared across
 * calls.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.WaitAcceptOrderActivity;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.RideSharingSokectBean;
import vellanix.ezcx.net.apublic.utils.ActivityController;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.TimeUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

import rx.Observer;

/**
 * No view type is given, so this presenter works through mContext and ActivityController instead
 * of mView.
 */
public class RidesharingOrderDataPresenter extends BasePresenter {

    /**
     * Given at construction. It sends the broadcasts, serves the SPUtils reads and is passed into
     * getOrderDetail.
     */
    Context mContext;


    public RidesharingOrderDataPresenter(Context context) {
        mContext = context;
    }


    /**
     * 接受sokect数据
     */
    public void receiverData(String data) {
        // Null or empty payloads are ignored.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        RideSharingSokectBean socketBean = JsonUtils.parseJsonToBean(data, RideSharingSokectBean.class);
        // If parsing fails or the data part is missing, nothing happens.
        if (socketBean != null && socketBean.data != null) {

            RideSharingSokectBean.DataBean sokectDataBean = socketBean.data;

            // Event types without a case here are ignored.
            switch (sokectDataBean.event_type) {
                case 7:
                    // The detail screen is started from the current top activity with the order
                    // id, but only if it is not already in the stack.
                    if (!ActivityController.hasAdded(StrokeDetailActivity.class.getName())) {
                        StrokeDetailActivity.actionStart(ActivityController.getCurrActivity(), sokectDataBean.order_id);
                    }
                    // If the waiting screen is present, every activity except the named main
                    // activity and the detail screen is finished. The detail screen is started
                    // first, so it survives this step.
                    if (ActivityController.hasAdded(WaitAcceptOrderActivity.class.getName())) {
                        ActivityController.finishIgnoreTag("cn.seldenor.xixianclient.ui.activity.MainActivity", StrokeDetailActivity.class.getName());

                    }
                    break;
                case 3:
                case 10:
                    // Events 3 and 10 share one action, and receivers tell them apart by the
                    // event_type extra.
                    Intent intent = new Intent("cn.seldenor.xixianclient.DRIVER_ARRIVE");
                    intent.putExtra("order_id", sokectDataBean.order_id);
                    intent.putExtra("event_type", sokectDataBean.event_type);
                    mContext.sendBroadcast(intent);
                    break;
                case 20:

                    String stroke_info = sokectDataBean.stroke_info;

                    if (TextUtils.isEmpty(stroke_info)) {
                        return;
                    }

                    // stroke_info is itself a JSON string, and the stroke id is read from its
                    // sj_stroke_id field.
                    String stroke_id = JsonUtils.getFieldValue(stroke_info, "sj_stroke_id");
                    if (TextUtils.isEmpty(stroke_id)) {
                        return;
                    }
                    // The request carries the saved location, so nothing is asked before one is saved.
                    if (TextUtils.isEmpty((String) SPUtils.get(mContext, "lat", "")) || TextUtils.isEmpty((String) SPUtils.get(mContext, "lon", ""))) {
                        return;
                    }

                    // Nothing follows the switch, so the early returns above behave like break.
                    getOrderDetail(mContext, Integer.parseInt(stroke_id));

                    break;

                case 4:
                    showCancelOrderDialog();
                    break;
                case 5:
                    // Events 5, 15, 16 and 17 all send this same action with the same extras, so
                    // event_type is the only thing that separates them.
                    intent = new Intent("cn.seldenor.xixianclient.PASSENGER_GET_ON");
                    intent.putExtra("order_id", sokectDataBean.order_id);
                    intent.putExtra("event_type", sokectDataBean.event_type);
                    mContext.sendBroadcast(intent);
                    break;
                case 15:
                case 16:
                    intent = new Intent("cn.seldenor.xixianclient.PASSENGER_GET_ON");
                    intent.putExtra("order_id", sokectDataBean.order_id);
                    intent.putExtra("event_type", sokectDataBean.event_type);
                    mContext.sendBroadcast(intent);
                    break;
                case 17:
                    intent = new Intent("cn.seldenor.xixianclient.PASSENGER_GET_ON");
                    intent.putExtra("order_id", sokectDataBean.order_id);
                    intent.putExtra("event_type", sokectDataBean.event_type);
                    mContext.sendBroadcast(intent);
                    break;
            }
        }
    }

    /**
     * 司机取消订单提示
     */
    private void showCancelOrderDialog() {
        // The dialog attaches to whichever activity is on top when the event arrives.
        final Activity currActivity = ActivityController.getCurrActivity();

        View view = View.inflate(currActivity, R.layout.dialog_driver_cancel_order, null);


        // The dialog cannot be cancelled, so the ensure button is the only way to close it.
        final AlertDialog cancelDialog = new AlertDialog.Builder(currActivity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                // After the dialog closes, all activities except the named main activity are
                // finished.
                ActivityController.finishIgnoreTag("cn.seldenor.xixianclient.ui.activity.MainActivity");
            }
        });
        cancelDialog.show();
    }

    /**
     * 行程详情
     *
     * @param stroke_id 指定行程id
     */
    public void getOrderDetail(Context context, int stroke_id) {
        // The saved lat and lon strings are parsed here, and receiverData checks that both are
        // non-empty before calling. This request sends no uid or token.
        compositeSubscription.add(
                RideModel.getInstance()
                        .requestdesignatingdetail(
                                Double.parseDouble((String) SPUtils.get(context, "lat", "")),
                                Double.parseDouble((String) SPUtils.get(context, "lon", "")),
                                stroke_id
                        )
                        .compose(new SchedulerMapTransformer<FellowtravelerBean>(context))
                        .subscribe(new Observer<FellowtravelerBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                // Failures are only printed, and the user sees nothing.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(FellowtravelerBean orderDetailBean) {
                                // Responses with any status other than 200 are dropped.
                                if (orderDetailBean.getStatus() == 200) {
                                    onGetOrderDetailSuccess(orderDetailBean.getData().getStroke());
                                }
                            }
                        }));
    }


    public void onGetOrderDetailSuccess(List<FellowtravelerBean.DataBean.StrokeBean> list) {
        // Only the first stroke of the returned list is shown.
        showNearbyStrokeWindow(list.get(0));
    }

    /**
     * The click handlers read this field at click time rather than capturing the window they were
     * built with.
     */
    private CustomPopupWindow mShowWindow;

    /**
     * 显示附近行程弹窗
     */
    private void showNearbyStrokeWindow(final FellowtravelerBean.DataBean.StrokeBean strokeBean) {
        // Captured as final so the click handlers can start activities and send broadcasts from
        // it.
        final Activity currActivity = ActivityController.getCurrActivity();

        // The window, its texts and its click handlers are set up for this stroke on the current
        // activity. One left from an earlier call is closed first.
        if (mShowWindow != null) {
            mShowWindow.dismiss();
        }
        mShowWindow = new CustomPopupWindow(currActivity)
                .setPopLayoutId(R.layout.pop_ride_nearby_order)
                .create();
        View view = mShowWindow.getContentView();
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(TimeUtil.formatDate2(strokeBean.getStart_time()));
        TextView tv_start = view.findViewById(R.id.tv_start);
        tv_start.setText(strokeBean.getOrigin());
        TextView tv_end = view.findViewById(R.id.tv_end);
        tv_end.setText(strokeBean.getDestination());
        TextView tv_seat_number = view.findViewById(R.id.tv_seat_number);
        // A seat count of 2 shows as "2人".
        tv_seat_number.setText(strokeBean.getSeat_num() + "人");

        view.findViewById(R.id.iv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the passenger route screen is not open, it is started in a new task with the
                // stroke and from "nearby", and the popup closes. Otherwise the same extras go out
                // as a SEND_ORDERS broadcast for the open screen, and the popup stays visible.
                if (!ActivityController.hasAdded(PassengerRouteDetailedAty.class.getName())) {
                    Intent intent = new Intent(currActivity, PassengerRouteDetailedAty.class);
                    intent.putExtra("stroke", strokeBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "nearby");
                    currActivity.startActivity(intent);
                    mShowWindow.dismiss();
                } else {
                    Intent intent = new Intent("cn.seldenor.xixianclient.SEND_ORDERS");
                    intent.putExtra("stroke", strokeBean);
                    intent.putExtra("from", "nearby");
                    currActivity.sendBroadcast(intent);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowWindow.dismiss();
            }
        });
        mShowWindow.show();
    }
}
