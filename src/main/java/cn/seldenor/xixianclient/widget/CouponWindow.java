/*
 * Shows a full-height popup listing coupons to claim. The constructor configures and creates the
 * popup, then initView binds its views; setCoupons fills the list and sends claim taps through
 * onObtainClick to the OnCouponClickListener with the coupon id. The caller later reports success
 * through closeWindow or ObtainCouponSuccess, which update the row whose position the last
 * forwarded tap stored.
 */
package cn.seldenor.xixianclient.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.RedenvelopeAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class CouponWindow extends CustomPopupWindow implements RedenvelopeAdapter.OnObtainClickListener, View.OnClickListener {


    private RecyclerView mRecylcerRedenvelopeList;
    private RedenvelopeAdapter mAdapter;
    private TextView tvCount;
    /**
     * Row of the last claim tap that reached a listener; it is read when a coupon is marked
     * obtained.
     */
    private int position = 0;
    List<AdvertBean.DataBean.CouponDataBean> coupon_data;

    public CouponWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_redenvelope);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        // Layout, animation, height and alpha are set before create(), and initView runs after it
        // because it reads the content view that create() builds.
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        mRecylcerRedenvelopeList = view.findViewById(R.id.rv_redenvelope);
        tvCount = view.findViewById(R.id.tv_count);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        mRecylcerRedenvelopeList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Expects a non-null list, since size() is called on it; a second call replaces both list and
     * adapter. For three coupons the header reads 送您3张优惠券.
     */
    public void setCoupons(List<AdvertBean.DataBean.CouponDataBean> coupon_data) {
        this.coupon_data=coupon_data;
        mAdapter = new RedenvelopeAdapter(context, R.layout.item_red_envelppe, coupon_data);
        mRecylcerRedenvelopeList.setAdapter(mAdapter);
        tvCount.setText("送您" + coupon_data.size() + "张优惠券");
        mAdapter.setOnCouponOnclickListener(this);
    }

    OnCouponClickListener mOnCouponOnClickListener;

    @Override
    public void onObtainClick(int id, int position) {
        // The position is stored only when a listener is set, so with none a tap leaves the
        // previously stored row in place.
        if (mOnCouponOnClickListener != null) {
            this.position = position;
            mOnCouponOnClickListener.onCouponClick(id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public void setOnCouponOnClickListener(OnCouponClickListener onCouponOnClickListener) {
        this.mOnCouponOnClickListener = onCouponOnClickListener;
    }

    public interface OnCouponClickListener {
        void onCouponClick(int id);
    }

    /**
     * Marks the stored row as obtained. It does nothing before setCoupons, and uses row 0
     * if no click was forwarded.
     */
    public void ObtainCouponSuccess() {
        if (mAdapter != null) {
            coupon_data.get(position).state = true;
            mAdapter.notifyItemChanged(position);
        }
    }

    public void showWindow() {
        show();
    }

    /**
     * 领取成功：标记该券已领，全部领完后关闭
     */
    public void closeWindow() {
        ObtainCouponSuccess();
        // With two coupons, the first success leaves one unobtained and returns with the popup
        // still open; the second lets the loop finish and dismiss. Before setCoupons the list is
        // null, so the popup just dismisses.
        if (coupon_data != null) {
            for (AdvertBean.DataBean.CouponDataBean coupon : coupon_data) {
                if (!coupon.state) return;
            }
        }
        dismiss();
    }
}
