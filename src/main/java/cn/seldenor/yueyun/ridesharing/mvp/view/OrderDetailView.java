/*
 * Callback through which order-detail data reaches the screen showing it.
 */
package cn.seldenor.yueyun.ridesharing.mvp.view;

import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;

/**
 * 订单详情回调
 */
public interface OrderDetailView {
    void openOrderDetail(OrderDetaileBean orderDetaileBean);
}
