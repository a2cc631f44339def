/*
 * View callbacks aliPay, Wxpay and yuePay, one for each payment option.
 */
package cn.seldenor.yueyun.expressbus.presenter.interfaceview;

public interface ToPayView {
    void aliPay();

    void Wxpay();

    void yuePay();
}
