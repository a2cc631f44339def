/*
 * Wraps the Umeng social SDK for sharing and third-party login from an Activity. Share methods
 * build either a web card (title, description, app icon thumbnail, link) or plain text. They then
 * either send straight to one platform or open the SDK panel with a fixed set of four platforms,
 * and every share reports through a listener that toasts the outcome. Login goes through auth,
 * which parks the caller's callback in a static field that the auth listener reads when the SDK
 * completes, passing the returned fields as JSON.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

import vellanix.ezcx.net.apublic.R;

public class UmengUtil {


    /**
     * Posts a web card straight to the given platform with no chooser; the thumbnail is always the
     * app icon resource.
     */
    public static void share(Activity activity, SHARE_MEDIA type, String title, String text, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(text);//描述
        new ShareAction(activity)
                .setPlatform(type)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }

    /**
     * Shares plain text only, built as title, two spaces, then text and url joined with no gap,
     * e.g. title "A", text "B", url "u" gives "A  Bu".
     */
    public static void share4(Activity activity, SHARE_MEDIA type, String title, String text, String url) {
        new ShareAction(activity)
                .setPlatform(type)
                .withText(title+"  "+text+url)
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }

    public static void sharePlane(Activity activity) {
        sharePlane(activity, "星途乘客", "点击下载星途乘客端", "http://api.app.example/web/share-invitation");
    }

    /**
     * Opens the share panel for WeChat, WeChat Moments, Sina Weibo and QQ, with the stored uid
     * appended as a last path segment, so uid 42 turns the link into url/42; 0 is passed to
     * SPUtils as the fallback.
     */
    public static void sharePlane(Activity activity, String title, String text, String url) {
        UMWeb web = new UMWeb(url + "/" + SPUtils.get(activity, "uid", 0));
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(text);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    /**
     * Same panel and platforms as sharePlane, but the link is used as given with no uid added.
     */
    public static void sharePlane3(Activity activity, String title, String text, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(text);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    /**
     * Like sharePlane3 except the panel offers SMS in place of Sina Weibo.
     */
    public static void sharePlane2(Activity activity, String title, String text, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(text);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    /**
     * Holds the Activity only weakly, so a pending share callback does not keep a finished
     * Activity alive; each toast is skipped once it has been collected.
     */
    private static class MyUMShareListeren implements UMShareListener {
        private WeakReference<Activity> reference;

        public MyUMShareListeren(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (share_media.equals(SHARE_MEDIA.SMS)) {

            }

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Activity activity = reference.get();
            if (activity != null) Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Activity activity = reference.get();
            if (activity != null) Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                throwable.printStackTrace();
                Log.e("throw", "throw: " + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Activity activity = reference.get();
            if (activity != null) Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The listener lives in a static field, so a second auth call before the first finishes
     * replaces it. It must be non-null, since onComplete calls it without a check.
     */
    public static void auth(Activity activity, SHARE_MEDIA type, AuthLisenter lisenter) {
        mAuthLisenter = lisenter;
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.doOauthVerify(activity, type, new MyUMAuthListeren(activity));
    }

    static AuthLisenter mAuthLisenter;

    private static class MyUMAuthListeren implements UMAuthListener {
        private WeakReference<Activity> reference;

        public MyUMAuthListeren(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * Turns the SDK's key-value result into a JSON string through JsonUtils and hands it to
         * the listener stored by the last auth call; cancel and error only toast and never reach
         * that listener.
         */
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("SHARE_MEDIA", map.toString());
            Toast.makeText(reference.get(), "认证成功", Toast.LENGTH_SHORT).show();
            mAuthLisenter.getAuthData(JsonUtils.parseMapToJson(map));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(reference.get(), "认证失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                throwable.printStackTrace();
                Log.e("throw", "throw: " + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(reference.get(), "认证取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the stored authorization for the platform; every callback here is empty, so the
     * outcome is not reported to the caller.
     */
    public static void deleteAuth(Activity activity, SHARE_MEDIA type) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.deleteOauth(activity, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Receives the login result as one JSON string built from the SDK's field map.
     */
    public interface AuthLisenter {
        void getAuthData(String json);
    }


}
