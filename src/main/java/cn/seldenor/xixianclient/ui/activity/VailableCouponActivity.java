package cn.seldenor.xixianclient.ui.activity;

/**
 * 可用优惠券（路由 app.VailableCouponActivity，同我的优惠券）
 */
public class VailableCouponActivity extends MyCouponAty {
}
