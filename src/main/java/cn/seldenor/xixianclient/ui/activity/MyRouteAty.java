package cn.seldenor.xixianclient.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.MyOrderAdapter;
import cn.seldenor.xixianclient.presenter.MyRoutePresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;

/**
 * 我的行程(滑到底加载下一页)
 */
public class MyRouteAty extends BaseActivity<MyRouteAty, MyRoutePresenter> {
    private final List<OrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();
    private MyOrderAdapter adapter;
    private View emptyView;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_route;
    }

    @Override
    protected MyRoutePresenter createPresenter() {
        return new MyRoutePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_my_route, "", false, 0, null);
        emptyView = findViewById(R.id.tv_route_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_my_route);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new MyOrderAdapter(this, orders, R.layout.item_my_route);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && !loading && hasMore) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage(1);
    }

    private void loadPage(int page) {
        this.page = page;
        loading = true;
        presenter.getMyRoute(page);
    }

    @Override
    public void hideLoading() {
        loading = false;
        super.hideLoading();
    }

    public void onGetMyRouteSuccess(List<OrderEntity.DataBean.OrdersBean> list) {
        if (page == 1) {
            orders.clear();
        }
        hasMore = list != null && !list.isEmpty();
        if (hasMore) {
            orders.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
