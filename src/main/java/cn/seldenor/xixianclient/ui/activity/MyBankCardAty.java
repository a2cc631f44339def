/*
 * Lists the user's bank cards and acts as a picker: tapping a card returns its type, id and number
 * to the caller and closes the screen. The presenter is asked for cards on every onResume, so the
 * list is fetched at start and again whenever the user comes back, for example from the add-card
 * screen. Results come back through showBankCards, which refills the list the adapter was built
 * with and toggles the empty label.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.presenter.MyBankCardPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.BankCardAdapter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.BankCardBean;

/**
 * 我的银行卡：选中一张返回 bankcard_name、bankcard_id、bankcard_number
 */
public class MyBankCardAty extends BaseActivity<MyBankCardAty, MyBankCardPresenter> {
    /**
     * Final and only cleared and refilled, so it stays the same list that was handed to the
     * adapter in initView.
     */
    private final List<BankCardBean.DataBean> cards = new ArrayList<>();
    private BankCardAdapter adapter;
    private View tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bankcard;
    }

    @Override
    protected MyBankCardPresenter createPresenter() {
        return new MyBankCardPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_bankcard_title, null, false, 0, null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView cardList = findViewById(R.id.bankcard_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter(this, cards, R.layout.item_bank_card);
        cardList.setAdapter(adapter);
        cardList.addOnItemTouchListener(new OnRecyclerItemClickListener(cardList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as an index into cards, the list the
                // adapter was built from.
                BankCardBean.DataBean card = cards.get(vh.getLayoutPosition());
                Intent intent = new Intent();
                intent.putExtra("bankcard_name", card.getBank_card_type());
                intent.putExtra("bankcard_id", card.getId());
                intent.putExtra("bankcard_number", card.getBank_card());
                // RESULT_OK carries the three extras; if the user leaves with back instead, no
                // result is set here.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        findViewById(R.id.tv_add_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBankCardAty.this, AddNewcradAty.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView, so loading happens both at
        // start and after returning from another screen.
        presenter.loadBankCards();
    }

    /**
     * Presenter callback; a null list counts as empty, which clears the list and shows tv_empty.
     */
    public void showBankCards(List<BankCardBean.DataBean> list) {
        cards.clear();
        if (list != null) {
            cards.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
