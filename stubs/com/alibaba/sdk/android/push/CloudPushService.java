// Stand-in for the Aliyun push SDK's CloudPushService: a device id made once (UUID); registration and alias
// changes are answered with success on the main looper.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void register(Context context, CommonCallback callback) {
        succeed(callback, "success");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void addAlias(String alias, CommonCallback callback) {
        succeed(callback, "success");
    }

    public void removeAlias(String alias, CommonCallback callback) {
        succeed(callback, "success");
    }

    private void succeed(final CommonCallback callback, final String response) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
