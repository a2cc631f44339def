// Stand-in for the Tencent IM demo's UserInfoPresenter: takes the own nickname and avatar for the IM profile
// (nothing here shows them).
package com.tencent.qcloud.tim.presenter;

public class UserInfoPresenter {
    public void updateSelfNick(String nick) {
    }

    public void updateSelfAvatar(String avatar) {
    }
}
