/*
 * Forwards sharing, authorization and authorization removal to UmengUtil, adapting its
 * authorization listener to this class's AuthCallback.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享与第三方授权，交给 UmengUtil
 */
public class ThirdPartyAuth {

    public static void share(Activity activity, String title, String text, String url) {
        UmengUtil.sharePlane(activity, title, text, url);
    }

    public static void authorize(Activity activity, SHARE_MEDIA media, final AuthCallback callback) {
        // The adapter passes the JSON string from getAuthData on to onSuccess and tolerates a null
        // callback.
        UmengUtil.auth(activity, media, new UmengUtil.AuthLisenter() {
            @Override
            public void getAuthData(String json) {
                if (callback != null) callback.onSuccess(json);
            }
        });
    }

    public static void deleteOauth(Activity activity, SHARE_MEDIA media) {
        UmengUtil.deleteAuth(activity, media);
    }

    public interface AuthCallback {
        void onSuccess(String json);
    }
}
