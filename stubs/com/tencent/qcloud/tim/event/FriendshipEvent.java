// Stand-in for the Tencent IM demo's FriendshipEvent: a singleton that joins the user config and hands it back.
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

public class FriendshipEvent {
    private static final FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
