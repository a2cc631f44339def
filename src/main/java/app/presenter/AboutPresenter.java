/*
 * Asks the about screen to load a rule page whose name prefix is built from the type, e.g. type 30
 * gives rule_30_.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.AboutAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * Description : 计费规则页面
 */
public class AboutPresenter extends BasePresenter<AboutAty> {

    /**
     * 按类型加载城市页面, 例如 type 30 -> static_html/rule_30_<citycode>.html
     */
    public void loadPage(int type, String cityCode) {
        view.loadCityPage("rule_" + type + "_");
    }
}
