// Stand-in for the Tencent IM demo's GroupEvent: a singleton that joins the user config and hands it back.
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

public class GroupEvent {
    private static final GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
