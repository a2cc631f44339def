// Stand-in for the Tencent IM demo's RefreshEvent: a singleton that joins the user config and hands it back.
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

public class RefreshEvent {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
