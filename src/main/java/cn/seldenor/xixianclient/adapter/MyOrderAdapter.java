/*
 * Binds one trip order per row: service label, start time, seats and pooling, start and end
 * addresses, fare and status text. Each field is derived from numeric codes or raw strings on the
 * bean. A missing start time or destination has a fallback, while unmapped service or status codes
 * leave those labels null.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.utils.DateFormatUtil;

/**
 * @Description : 我的行程
 */
public class MyOrderAdapter extends BaseRecyclerAdapter<OrderEntity.DataBean.OrdersBean> {

    public MyOrderAdapter(Context context, List<OrderEntity.DataBean.OrdersBean> orders, int layout) {
        super(context, orders, layout);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderEntity.DataBean.OrdersBean bean) {
        // Service type 2 is the only one split by pooling. Type 2 with is_pooling 1 shows the
        // express label, a middle dot, then the carpool label.
        String routeType = null;
        if (bean.getService_type() == 2) {
            if (bean.getIs_pooling() == 1) {
                routeType = mContext.getString(R.string.expressbus)+"·"+mContext.getString(R.string.pinche);
            } else {
                routeType = mContext.getString(R.string.expressbus);
            }
        } else if (bean.getService_type() == 3) {
            routeType = mContext.getString(R.string.specializecar);
        } else if (bean.getService_type() == 11) {
            routeType = mContext.getString(R.string.ridesharing);
        }else if (bean.getService_type() == 12) {
            routeType = mContext.getString(R.string.taxi);
        }else if (bean.getService_type() == 13) {
            routeType = mContext.getString(R.string.expressage);
        }else if (bean.getService_type() == 4) {
            routeType = mContext.getString(R.string.driving);
        }else if (bean.getService_type() == 15) {
            routeType = mContext.getString(R.string.carrental);
        }

        // unknown service types show no route type
        holder.setText(R.id.item_route_type, routeType);
        String startTimeText = bean.getStart_time() ;
        long startTime=0;
        // An empty or null start time is formatted as 0. Otherwise the string must hold a whole
        // number, since Long.parseLong throws on anything else.
        if (TextUtils.isEmpty(startTimeText)) {
            startTime=0;
        }else{
            startTime=Long.parseLong(startTimeText);
        }
        holder.setText(R.id.tv_time, DateFormatUtil.formatDateTime(startTime));
        // Leading spaces pad the text, and the seat count is followed by a person suffix, a dot
        // and the pooling or non-pooling label.
        holder.setText(R.id.tv_ispool, "     " + bean.getSeat_num() + "人" + "·" + (bean.getIs_pooling() == 1 ? mContext.getString(R.string.pooling) : mContext.getString(R.string.no_pooling)));
        // getLocation is used without a null check, so every order needs a start location.
        holder.setText(R.id.tv_start_address, bean.getLocation().getAddress());
        String endSite = null;
        // A null destination and an empty address both fall back to the not-set text.
        if (bean.getDestination() != null) {
            endSite = bean.getDestination().getAddress();
        }
        if (TextUtils.isEmpty(endSite)) {
            endSite = mContext.getString(R.string.nosetting_destination);
        }
        holder.setText(R.id.tv_end_address, endSite);
        // The fare is shown as a prefix, the raw price, then the yuan suffix.
        holder.setText(R.id.tv_future_prices, mContext.getString(R.string.car_fare)+bean.getPrice()+mContext.getString(R.string.yuan));
        String routeStatus = null;
        // Status codes 0 to 8 each map to one label, so a code of 4 shows the paid text. Any other
        // code leaves routeStatus null.
        switch (bean.getOrder_status()) {
            case 0:
                routeStatus = mContext.getString(R.string.customer_order);
                break;
            case 1:
                routeStatus = mContext.getString(R.string.confirms);
                break;
            case 2:
                routeStatus = mContext.getString(R.string.underway);
                break;
            case 3:
                routeStatus = mContext.getString(R.string.workcomplete);
                break;
            case 4:
                routeStatus = mContext.getString(R.string.haspayment);
                break;
            case 5:
                routeStatus = mContext.getString(R.string.use_has_evaluation);
                break;
            case 6:
                routeStatus = mContext.getString(R.string.driver_has_evaluation);
                break;
            case 7:
                routeStatus = mContext.getString(R.string.end_of_the_order);
                break;
            case 8:
                routeStatus = mContext.getString(R.string.order_cancel);
                break;
        }
        holder.setText(R.id.item_route_status, routeStatus);
    }

}
