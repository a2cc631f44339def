/*
 * Presenter bound to the personal-center screen, offering an update call that takes a phone
 * number, password and coordinates.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.PersonalCenterAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 设置修改信息
 */
public class UpdateInformationPresenter extends BasePresenter<PersonalCenterAty> {
    public void UpdateInformation(String mobile_phone, String password, double lat, double lon) {

    }
}
