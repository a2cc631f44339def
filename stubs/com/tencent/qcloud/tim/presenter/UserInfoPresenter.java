// Stand-in for the Tencent IM demo's UserInfoPresenter: keeps the own nickname and avatar set on the IM profile.
package com.tencent.qcloud.tim.presenter;

public class UserInfoPresenter {
    public static String selfNick;
    public static String selfAvatar;

    public void updateSelfNick(String nick) {
        selfNick = nick;
    }

    public void updateSelfAvatar(String avatar) {
        selfAvatar = avatar;
    }
}
