/*
 * View side of the report flow, with subSuccess as its single callback.
 */
package cn.seldenor.yueyun.expressbus.presenter.interfaceview;

public interface ReportView {
    void subSuccess();
}
