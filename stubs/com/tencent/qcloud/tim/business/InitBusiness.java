// Stand-in for the Tencent IM demo's InitBusiness: starts the IM SDK.
package com.tencent.qcloud.tim.business;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

public class InitBusiness {
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context, logLevel);
    }
}
