/*
 * View callback through which the destination screen learns the destination was set.
 */
package cn.seldenor.yueyun.expressbus.presenter.interfaceview;

public interface SettingDestinationView {
    void setDestinationSuccess();
}
