/*
 * Shows the user's coupons in a vertical list. The presenter is asked once from initData and
 * answers through showCoupons, which replaces the contents of the list the adapter was built with
 * and shows the empty label when nothing is left.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.presenter.MyCouponPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.MyCouponAdapter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;

/**
 * 我的优惠券
 */
public class MyCouponAty extends BaseActivity<MyCouponAty, MyCouponPresenter> {
    /**
     * Final and only cleared and refilled by showCoupons, so the adapter keeps working on this
     * same list.
     */
    private final List<CouponBean.DataBean.MyCouponBean> coupons = new ArrayList<>();
    private MyCouponAdapter adapter;
    private View tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_coupon_title, null, false, 0, null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView couponList = findViewById(R.id.coupon_list);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter(this, coupons, R.layout.item_my_coupon);
        couponList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded once per creation, unlike MyBankCardAty which reloads in onResume, so returning
        // to this screen does not refresh it.
        presenter.loadCoupons();
    }

    /**
     * A null list from the presenter is treated as an empty result: the list is cleared and
     * tv_empty becomes visible.
     */
    public void showCoupons(List<CouponBean.DataBean.MyCouponBean> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
