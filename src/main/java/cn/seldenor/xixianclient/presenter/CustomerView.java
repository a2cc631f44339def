/*
 * Callback that CustomerServicePresenter invokes after a complaint returns status 200.
 */
package cn.seldenor.xixianclient.presenter;

public interface CustomerView {
    void onComplainSuccess();
}
