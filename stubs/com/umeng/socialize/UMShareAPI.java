// Stand-in for the Umeng SDK's UMShareAPI: third-party sign-in that answers at once, on the main looper,
// with ids made from the platform and the app's package.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /**
     * This is empty, since sign-in here answers without leaving the app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, userData(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    private Map<String, String> userData(SHARE_MEDIA platform) {
        String seed = platform.name().toLowerCase() + "/" + context.getPackageName();
        // The id is a name-based UUID of platform and package, so every device and user of the app
        // gets the same id per platform; the SDK returns the signed-in account's ids.
        String id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("access_token", "token_" + id);
        data.put("accessToken", "token_" + id);
        data.put("name", platform.name().toLowerCase() + "_" + id.substring(0, 6));
        data.put("iconurl", "");
        return data;
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
