/*
 * Lets the user pick trip orders to invoice. Each row toggles its order's state flag, and the
 * adapter totals the selected prices, reporting the count and sum to an OnSelectionChangeListener.
 * Orders arrive through addOrders. Row taps and selectAll both go through updateTotal, which
 * recomputes from scratch and redraws every row. getSelectedOrderIds turns the current selection
 * into a comma-separated id string, and the first row also carries an explanation link that opens
 * AboutAty.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.AboutAty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.utils.DateFormatUtil;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.InvoiceListViewHolder> {
    /**
     * Each order's state field doubles as its selected flag.
     */
    private List<InvoiceListBean.DataBean.OrdersBean> orders = new ArrayList<>();
    private OnSelectionChangeListener selectListener;

    @Override
    public void onBindViewHolder(InvoiceListViewHolder holder, int position) {
        // The description link and its layout appear only on row 0, above the first order.
        holder.descText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.itemLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.selectIcon.setBackgroundResource(orders.get(position).state ? R.mipmap.icon_check_on : R.mipmap.icon_check);
        holder.timeText.setText(DateFormatUtil.formatTime(orders.get(position).created_at));
        holder.startText.setText(orders.get(position).location.address);
        holder.endText.setText(orders.get(position).destination.address);
        holder.priceText.setText(orders.get(position).transaction_price);
        // Both views share ItemClickListener, and onClick tells them apart by view id.
        holder.cardView.setOnClickListener(new ItemClickListener(position));
        holder.descText.setOnClickListener(new ItemClickListener(position));
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectListener = listener;
    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        private ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.card_item:
                    // Flips only this order's flag; the total is then rebuilt over all orders.
                    orders.get(position).state = !orders.get(position).state;
                    updateTotal();
                    break;
                case R.id.shuoming:
                    Intent intent = new Intent(v.getContext(), AboutAty.class);
                    // Passes type 29 as an extra to the About screen.
                    intent.putExtra("type", 29);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                    break;
            }
        }
    }

    public void addOrders(List<InvoiceListBean.DataBean.OrdersBean> orders) {
        synchronized (this) {
            // Appends to the end, so the selection of earlier orders is kept.
            this.orders.addAll(this.orders.size(), orders);
        }
        notifyDataSetChanged();
    }

    @Override
    public InvoiceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        InvoiceListViewHolder viewHolder = new InvoiceListViewHolder(view);
        viewHolder.cardView = view.findViewById(R.id.card_item);
        viewHolder.selectIcon = view.findViewById(R.id.iv_select);
        viewHolder.descText = view.findViewById(R.id.shuoming);
        viewHolder.timeText = view.findViewById(R.id.tx_time);
        viewHolder.startText = view.findViewById(R.id.tx_startlocation);
        viewHolder.endText = view.findViewById(R.id.tx_end_location);
        viewHolder.priceText = view.findViewById(R.id.tx_price);
        viewHolder.itemLayout=view.findViewById(R.id.rl_item);
        return viewHolder;
    }

    class InvoiceListViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView selectIcon;
        TextView descText;
        TextView timeText;
        TextView startText;
        TextView endText;
        TextView priceText;
        RelativeLayout itemLayout;

        private InvoiceListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnSelectionChangeListener {
        public void onSelectionChanged(int orderCount, String priceCount);
    }

    /**
     * Walks every order rather than keeping a running total, so the sum stays correct after
     * selectAll or after new pages are appended.
     */
    private void updateTotal() {
        double priceCount = 0;
        int orderSize = 0;
        for (int k = 0; k < orders.size(); k++) {
            if (orders.get(k).state) {
                // transaction_price must parse as a number; Double.parseDouble throws
                // NumberFormatException otherwise.
                priceCount += Double.parseDouble(orders.get(k).transaction_price);
                orderSize += 1;
            }
        }
        // price stays empty when no listener is set, because formatting happens only for the
        // callback.
        String price = "";
        if (selectListener != null) {
            // The "#.00" pattern drops a leading zero: 0.5 formats as ".50" and 0 as ".00". The
            // check below prefixes "0", giving "0.50" and "0.00". A total of 12.5 plus 3 becomes
            // "15.50".
            DecimalFormat df = new DecimalFormat("#.00");
            price = df.format(priceCount);
            if (price.startsWith(".")) {
                price = "0" + price;
            }
            selectListener.onSelectionChanged(orderSize, price);
        }
        // Redraws the rows so the changed check icons show.
        notifyDataSetChanged();
    }

    public String getSelectedOrderIds() {
        String ids = "";
        for (int k = 0; k < orders.size(); k++) {
            if (orders.get(k).state) {
                // Selected ids 7 and 9, for example, build "7," and then "7,9," before trimming.
                ids = ids + orders.get(k).order_id + ",";
            }
        }
        // Removes the trailing comma; with nothing selected, the result is an empty string.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    public void selectAll(boolean checked) {
        for (int k = 0; k < orders.size(); k++) {
            orders.get(k).state = checked;
        }
        updateTotal();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
