/*
 * Binds each transaction record to a list row: title, formatted creation time, a status label and
 * a signed amount. The record's type picks both the label set and the sign. Type 1 gets a plus
 * sign with the general audit, success and fail strings. Types 2 and 3 get a minus sign with the
 * expense or withdrawal strings, chosen by state 0, 1 or 2. Types 4 and 5 show the record's own
 * details text.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.TimeUtil;

public class TransactionRecordAdapter extends BaseRecyclerAdapter<TransactionRecordBean.DataBean.AccountsBean> {
    public TransactionRecordAdapter(Context context, List<TransactionRecordBean.DataBean.AccountsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Per-row hook overridden from the base adapter; it writes into the views of the layout id
     * passed to the constructor.
     */
    @Override
    public void bindItem(RecyclerViewHolder holder, TransactionRecordBean.DataBean.AccountsBean accountsBean) {
        holder.setText(R.id.withdraw_title, accountsBean.getTitle());
        holder.setText(R.id.withdraw_time, TimeUtil.format(accountsBean.getCreated_at()));
        int type=accountsBean.getType();
        // The status view is fetched directly because its text comes either from a string resource
        // id or from the record's details string.
        TextView withdrawStatue = (TextView) holder.getView(R.id.withdraw_statue);
        if (type == 1){
            // States other than 0, 1 and 2 set no status text here, and the same holds in the type
            // 2 and 3 branches.
            if (accountsBean.getState() == 0) {
                withdrawStatue.setText(R.string.audit);
            } else if (accountsBean.getState() == 1) {
                withdrawStatue.setText(R.string.success);
            } else if (accountsBean.getState() == 2) {
                withdrawStatue.setText(R.string.fail);
            }
            // The amount is concatenated as returned, so an amount of 50 shows as "+50".
            holder.setText(R.id.withdraw_price,"+"+ accountsBean.getAmount());
        }else if (type==2){
            if (accountsBean.getState() == 0) {
                withdrawStatue.setText(R.string.expend_audit);
            } else if (accountsBean.getState() == 1) {
                withdrawStatue.setText(R.string.expend_success);
            } else if (accountsBean.getState() == 2) {
                withdrawStatue.setText(R.string.expend_fail);
            }
            holder.setText(R.id.withdraw_price,"-"+ accountsBean.getAmount());
        }else if (type==3){
            if (accountsBean.getState() == 0) {
                withdrawStatue.setText(R.string.withdrawal_audit);
            } else if (accountsBean.getState() == 1) {
                withdrawStatue.setText(R.string.withdrawal_success);
            } else if (accountsBean.getState() == 2) {
                withdrawStatue.setText(R.string.withdrawal_fail);
            }
            holder.setText(R.id.withdraw_price,"-"+ accountsBean.getAmount());
        }else if (type==4||type==5){
            withdrawStatue.setText(accountsBean.getDetails());
            holder.setText(R.id.withdraw_price,"-"+ accountsBean.getAmount());
        }
    }
}
