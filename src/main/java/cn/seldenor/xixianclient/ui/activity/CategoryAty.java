/*
 * A single-choice picker over a fixed list of fourteen industry categories. initData builds the
 * EvaluateBean entries, each unselected, and shows them in a RecyclerView. It then flags the entry
 * whose title equals the "oldtitle" extra so the earlier choice appears highlighted. Tapping an
 * unflagged row clears every flag and flags only that row, then returns its title with RESULT_OK
 * and finishes. Tapping a flagged row only clears the flags. All of this goes through the shared
 * categories list, which the adapter renders from its isOnclick flags.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.CategoryAdapter;
import cn.seldenor.yueyun.ridesharing.bean.EvaluateBean;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;

/**
 * There is no presenter (createPresenter returns null), and all data is built locally from string
 * resources.
 */
public class CategoryAty extends BaseActivity {

    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * The adapter holds this list, so flag changes made here appear after notifyDataSetChanged.
     */
    List<EvaluateBean> categories = new ArrayList<EvaluateBean>();
    private CategoryAdapter categoryAdapter;
    String oldTitle = "";
    /**
     * Starts empty and is set only when a flagged row is found after a tap. Nothing resets it back
     * to empty.
     */
    String selectedTitle = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_category;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title chosen on an earlier visit, compared with each row's title below to restore
        // the highlight.
        oldTitle = getIntent().getStringExtra("oldtitle");
        Log.i("CategoryAty", "initData:oldtitle== " + oldTitle);
        //软件
        EvaluateBean categories1 = new EvaluateBean();
        categories1.setTitle(getString(R.string.software));
        categories1.setOnclick(false);
        categories.add(categories1);
        //硬件
        EvaluateBean categories2 = new EvaluateBean();
        categories2.setTitle(getString(R.string.hardware));
        categories2.setOnclick(false);
        categories.add(categories2);
        //建筑
        EvaluateBean categories3 = new EvaluateBean();
        categories3.setTitle(getString(R.string.building));
        categories3.setOnclick(false);
        categories.add(categories3);
        //传媒
        EvaluateBean categories4 = new EvaluateBean();
        categories4.setTitle(getString(R.string.media));
        categories4.setOnclick(false);
        categories.add(categories4);
        //金融
        EvaluateBean categories5 = new EvaluateBean();
        categories5.setTitle(getString(R.string.financial));
        categories5.setOnclick(false);
        categories.add(categories5);
        //消费
        EvaluateBean categories6 = new EvaluateBean();
        categories6.setTitle(getString(R.string.consumption));
        categories6.setOnclick(false);
        categories.add(categories6);

        //汽车
        EvaluateBean categories7 = new EvaluateBean();
        categories7.setTitle(getString(R.string.car));
        categories7.setOnclick(false);
        categories.add(categories7);
        //教育
        EvaluateBean categories8 = new EvaluateBean();
        categories8.setTitle(getString(R.string.education));
        categories8.setOnclick(false);
        categories.add(categories8);
        //物流
        EvaluateBean categories9 = new EvaluateBean();
        categories9.setTitle(getString(R.string.logistics));
        categories9.setOnclick(false);
        categories.add(categories9);
        //医疗
        EvaluateBean categories10 = new EvaluateBean();
        categories10.setTitle(getString(R.string.medical));
        categories1.setOnclick(false);
        categories.add(categories10);
        //化工
        EvaluateBean categories11 = new EvaluateBean();
        categories11.setTitle(getString(R.string.chemical));
        categories11.setOnclick(false);
        categories.add(categories11);
        //政府
        EvaluateBean categories12 = new EvaluateBean();
        categories12.setTitle(getString(R.string.government));
        categories12.setOnclick(false);
        categories.add(categories12);
        //服务
        EvaluateBean categories13 = new EvaluateBean();
        categories13.setTitle(getString(R.string.services));
        categories13.setOnclick(false);
        categories.add(categories13);
        //其他
        EvaluateBean categories14 = new EvaluateBean();
        categories14.setTitle(getString(R.string.others_industry));
        categories14.setOnclick(false);
        categories.add(categories14);
        // The adapter must be set on rvOrder before the touch listener below can map taps to rows.
        rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvOrder.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL_LIST));
        categoryAdapter = new CategoryAdapter(getBaseContext(), categories, R.layout.item_usercenter_category);
        rvOrder.setAdapter(categoryAdapter);
        rvOrder.addOnItemTouchListener(new OnRecyclerItemClickListener(rvOrder) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                //单选
                boolean onClick = categories.get(vh.getLayoutPosition()).isOnclick();
                if (!onClick) {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setOnclick(false);
                    }
                    categories.get(vh.getLayoutPosition()).setOnclick(true);
                } else {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).setOnclick(false);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                //给选中的赋值
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).isOnclick()) {
                        selectedTitle = categories.get(i).getTitle();
                    }
                }

                // When the tap only cleared a flag and no title has been set yet, selectedTitle is
                // still empty, so the screen stays open with nothing chosen.
                if (!TextUtils.isEmpty(selectedTitle)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", selectedTitle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        // The highlight is restored only in the list, and selectedTitle is not set. Tapping the
        // restored row therefore clears it without closing the screen.
        if (categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                String title = categories.get(i).getTitle();
                if (oldTitle.equals(title)) {
                    categories.get(i).setOnclick(true);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }


}
