/*
 * Submits a report on an order, identified by user id, order id and label.
 */
package cn.seldenor.yueyun.expressbus.presenter.interfaceview;

public interface ReportPresenter {
    void report(int uid, int order_id, String label);
}
