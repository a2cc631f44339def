/*
 * Shows a paged history of invoice requests and opens a detail screen for a tapped entry. Pages
 * arrive through addInvoices, which appends them and refreshes the whole list. onBindViewHolder
 * formats the date, state, service label and trip count for each row. A per-row click listener
 * copies the invoice fields into intent extras for InvoiceDetailsActivity. The context used for
 * strings and for starting the activity is captured in onCreateViewHolder, so binding and clicks
 * rely on a holder having been created first.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.InvoiceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;
import vellanix.ezcx.net.apublic.utils.DateFormatUtil;

public class InvoiceHistoryAdapter extends RecyclerView.Adapter<InvoiceHistoryAdapter.InvoiceHistoryViewHolder>{
    /**
     * Starts empty and only grows; nothing in this adapter removes entries.
     */
    List<InvoiceHistoryBean.DataBean.InvoicesBean> invoices = new ArrayList<>();
    private Context context;

    @Override
    public InvoiceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Stored for later use by onBindViewHolder and the click listener.
      context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoicehistory, parent, false);
        InvoiceHistoryViewHolder viewHolder = new InvoiceHistoryViewHolder(view);
        // Child views are looked up once here and cached on the holder, whose constructor does no
        // lookups.
        viewHolder.itemText=view.findViewById(R.id.tx_item);
        viewHolder.timeText= view.findViewById(R.id.tx_time);
        viewHolder.typeText=view.findViewById(R.id.tx_type);
        viewHolder.priceText=view.findViewById(R.id.tx_price);
        viewHolder.carTypeText=view.findViewById(R.id.tx_cartype);
        viewHolder.invoiceTimeText=view.findViewById(R.id.tx_invoicetime);
        viewHolder.itemLayout=view.findViewById(R.id.ll_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( InvoiceHistoryAdapter.InvoiceHistoryViewHolder holder, int position) {
        // With items present this always holds, since the bound position is below the size.
        if(invoices.size()>0){
           // itemText shows only on the final row; with 3 invoices, only position 2 shows it.
           if(position==invoices.size()-1){
               holder.itemText.setVisibility(View.VISIBLE);
           }else{
               holder.itemText.setVisibility(View.GONE);
           }
            holder.timeText.setText(DateFormatUtil.formatTime(invoices.get(position).created_at));
            // State 0 shows the waiting text; every other value shows the sent text.
            holder.typeText.setText(invoices.get(position).state==0?context.getString(R.string.wait_invoice):context.getString(R.string.send_invoice));
            // Only service types 2, 5 and 6 have a car type text. Any other type shows none.
            holder.carTypeText.setText("");
            if(invoices.get(position).service_type==2){
                holder.carTypeText.setText(context.getString(R.string.yuan_invoice)+" | "+context.getString(R.string.specializecar));
            }
            if(invoices.get(position).service_type==5){
                holder.carTypeText.setText(context.getString(R.string.yuan_invoice)+"| "+context.getString(R.string.carrental));
            }
            if(invoices.get(position).service_type==6){
                holder.carTypeText.setText(context.getString(R.string.yuan_invoice)+" | "+context.getString(R.string.expressage));
            }
            // Appends order_num followed by a literal trip-count suffix.
            holder.invoiceTimeText.setText(context.getString(R.string.one_invoice)+invoices.get(position).order_num+"个行程");
            // Each bind creates a new listener that records this row's position.
            holder.itemLayout.setOnClickListener(new InvoiceDetailClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

     /**
      * Looks up the invoice at the stored position when clicked, so it reads the list as it is at
      * click time.
      */
     class InvoiceDetailClickListener implements View.OnClickListener {
        int position;

        public InvoiceDetailClickListener(int position) {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, InvoiceDetailsActivity.class);
            intent.putExtra("location",invoices.get(position).location);
            intent.putExtra("detailed_address",invoices.get(position).detailed_address);
            intent.putExtra("name",invoices.get(position).recipient_name);
            intent.putExtra("phone",invoices.get(position).phone);
            intent.putExtra("state",invoices.get(position).state);
            intent.putExtra("company_name",invoices.get(position).company_name);
            intent.putExtra("invoice_content",invoices.get(position).invoice_content);
            intent.putExtra("invoice_amount",invoices.get(position).invoice_amount);
            intent.putExtra("time",invoices.get(position).created_at);
            // order_num is passed as a String, by concatenating it with an empty string, unlike
            // the other extras.
            intent.putExtra("num",""+invoices.get(position).order_num);
            // The new-task flag is set before the captured context starts the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    class InvoiceHistoryViewHolder extends RecyclerView.ViewHolder{
        TextView itemText;
        TextView timeText;
        TextView typeText;
        TextView priceText;
        TextView carTypeText;
        TextView invoiceTimeText;
        LinearLayout itemLayout;

        public InvoiceHistoryViewHolder(View itemView) {
            super(itemView);

        }

    }

    public void addInvoices(List<InvoiceHistoryBean.DataBean.InvoicesBean> invoices) {

        synchronized (InvoiceHistoryAdapter.class) {
            // Appends after the existing items, so successive pages keep their arrival order.
            this.invoices.addAll(this.invoices.size(), invoices);
        }
        // Refreshes every row, not only the inserted range.
        notifyDataSetChanged();
    }
}
