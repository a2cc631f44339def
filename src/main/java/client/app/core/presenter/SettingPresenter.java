package client.app.core.presenter;

import cn.seldenor.xixianclient.presenter.SignOutPresenter;

/**
 * 设置 (the older SignOutPresenter under the names SettingAty calls)
 */
public class SettingPresenter extends SignOutPresenter {

    public void requestLogout() {
        SignOut();
    }

    public void requestAgreement(int versionCode) {
        checkUpdateInfo(versionCode);
    }
}
