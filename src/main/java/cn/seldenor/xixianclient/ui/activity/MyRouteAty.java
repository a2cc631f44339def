/*
 * Shows the user's trips as a divided, paged list. The PageScrollListener requests page 1 from
 * initData, and because it is added as the list's scroll listener it also drives later pages, each
 * forwarded to presenter.getMyRoute. Results arrive in onGetMyRouteSuccess, where the listener
 * merges them into orders before the adapter and empty view are refreshed. hideLoading doubles as
 * the end-of-request signal through pages.loaded().
 */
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
import vellanix.ezcx.net.apublic.common.listener.PageScrollListener;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;

/**
 * 我的行程(滑到底加载下一页)
 */
public class MyRouteAty extends BaseActivity<MyRouteAty, MyRoutePresenter> {
    private final List<OrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();
    private MyOrderAdapter adapter;
    private View emptyView;
    /**
     * Paging state for the list; onLoad receives the page number to fetch and forwards it to the
     * presenter.
     */
    private final PageScrollListener pages = new PageScrollListener() {
        @Override
        protected void onLoad(int page) {
            presenter.getMyRoute(page);
        }
    };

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
        RecyclerView recyclerView = findViewById(R.id.rv_my_route);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        adapter = new MyOrderAdapter(this, orders, R.layout.item_my_route);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(pages);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts from page 1; later pages are driven by the scroll listener registered in
        // initView.
        pages.load(1);
    }

    /**
     * pages.loaded() is called here so the paging listener learns that a request has ended
     * whenever loading is hidden, whether or not results arrived.
     */
    @Override
    public void hideLoading() {
        pages.loaded();
        super.hideLoading();
    }

    public void onGetMyRouteSuccess(List<OrderEntity.DataBean.OrdersBean> list) {
        // The listener merges list into orders; whether a page is appended or replaces the list is
        // decided inside PageScrollListener, and the empty view reflects the merged result.
        pages.fill(orders, list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
