/*
 * Queues a file download with the system DownloadManager through one eagerly created shared
 * instance.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 系统下载管理器下载（更新包）
 */
public class DownloadUtil {

    private static final DownloadUtil instance = new DownloadUtil();

    public static DownloadUtil getInstance() {
        return instance;
    }

    public long download(Context context, String url) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns -1 instead of a download id when the service is unavailable or the url is null.
        if (dm == null || url == null) return -1;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the root of the app's external files directory under the URL's last path
        // segment, e.g. a URL ending in /update.apk becomes update.apk.
        request.setDestinationInExternalFilesDir(context, null, Uri.parse(url).getLastPathSegment());
        return dm.enqueue(request);
    }
}
