// Stand-in for the Umeng SDK's ShareAction: a share records what was shared in ShareAction.shared and answers
// onResult on the main looper; open() shares to the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static final List<ShareAction> shared = Collections.synchronizedList(new ArrayList<ShareAction>());

    private SHARE_MEDIA platform;
    private List<SHARE_MEDIA> displayList = new ArrayList<>();
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = new ArrayList<>(Arrays.asList(platforms));
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        // The text is dropped in this stub; the SDK's withText adds it to the shared content.
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        shared.add(this);
        final SHARE_MEDIA target = platform;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every share reports success at once without opening the target app; the SDK can
                // also answer onError or onCancel.
                callback.onStart(target);
                callback.onResult(target);
            }
        });
    }

    public void open() {
        if (platform == null && !displayList.isEmpty()) platform = displayList.get(0);
        share();
    }

    public UMWeb getMedia() {
        return media;
    }
}
