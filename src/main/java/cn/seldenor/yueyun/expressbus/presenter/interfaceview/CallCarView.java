/*
 * Callback through which a placed order's CallCarBean reaches the screen.
 */
package cn.seldenor.yueyun.expressbus.presenter.interfaceview;

import vellanix.ezcx.net.apublic.model.entity.CallCarBean;

public interface CallCarView {
    void callCar(CallCarBean callCarBean);
}
