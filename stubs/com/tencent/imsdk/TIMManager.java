// Stand-in for the Tencent IM SDK's TIMManager: login always succeeds, answered on the main looper.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private TIMUserConfig userConfig;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context, int logLevel) {
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The user signature is never checked and login always succeeds; the IM SDK reports an invalid
     * signature through onError.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginUser = identifier;
                if (userConfig != null && userConfig.getConnectionListener() != null) {
                    userConfig.getConnectionListener().onConnected();
                }
                if (callBack != null) callBack.onSuccess();
            }
        });
    }
}
