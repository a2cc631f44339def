/*
 * Renames the inherited profile update call. updateUserInfo passes its nine arguments, in the same
 * order, to getPersonalinformation, with nothing checked or changed first.
 */
package app.presenter;

import cn.seldenor.xixianclient.presenter.UpdatePresonnalPresenter;

/**
 * 个人资料 (the older UpdatePresonnalPresenter under the name PersonnalMessageAty calls)
 */
public class PersonalMessagePresenter extends UpdatePresonnalPresenter {

    public void updateUserInfo(int type, String nickname, int gender, String age, String signature,
                               String profession, String hometown, String hobby, String avatarPath) {
        getPersonalinformation(type, nickname, gender, age, signature, profession, hometown, hobby, avatarPath);
    }
}
