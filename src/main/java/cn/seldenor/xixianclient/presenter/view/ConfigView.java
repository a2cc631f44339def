/*
 * A view implements this callback to learn that configuration has been fetched.
 */
package cn.seldenor.xixianclient.presenter.view;

/**
 * 配置信息获取成功回调
 */
public interface ConfigView {
    void getConfigSuccess();
}
