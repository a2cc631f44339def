/*
 * Binds each bank card to a list row, showing the card type and the card number masked down to its
 * last four characters.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.BankCardBean;

/**
 * 银行卡列表，卡号只显示后四位
 */
public class BankCardAdapter extends BaseRecyclerAdapter<BankCardBean.DataBean> {
    public BankCardAdapter(Context context, List<BankCardBean.DataBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BankCardBean.DataBean bean) {
        String card = bean.getBank_card();
        holder.setText(R.id.tv_bank_name, bean.getBank_card_type());
        // Cards of four characters or fewer are shown whole after the mask, and longer ones keep
        // only their tail, e.g. 6222021234 becomes "**** **** **** 1234".
        holder.setText(R.id.tv_bank_number, "**** **** **** " + (card.length() > 4 ? card.substring(card.length() - 4) : card));
    }
}
