/*
 * Receives the order result that MyOrderPresenter gets with status 200.
 */
package app.presenter;

import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;

/**
 * 当前订单查询回调
 */
public interface MyOrderView {
    void onMyOrderLoaded(MyOrderBean myOrderBean);
}
