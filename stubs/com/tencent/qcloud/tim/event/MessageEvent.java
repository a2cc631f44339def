// Stand-in for the Tencent IM demo's MessageEvent: a singleton that joins the user config and hands it back.
package com.tencent.qcloud.tim.event;

import com.tencent.imsdk.TIMUserConfig;

public class MessageEvent {
    private static final MessageEvent instance = new MessageEvent();

    public static MessageEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
