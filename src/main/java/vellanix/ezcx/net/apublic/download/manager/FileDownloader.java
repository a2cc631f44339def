/*
 * Downloads a URL on a new thread per call. It streams the body in 8 KB chunks into
 * FileUtil.getSaveDir(), named after the URL's last path segment or "download" when there is none,
 * and reports progress to an optional callback.
 */
package vellanix.ezcx.net.apublic.download.manager;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vellanix.ezcx.net.apublic.download.listener.ProgressCallback;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LUtil;

/**
 * 后台线程下载到 FileUtil.getSaveDir()
 */
public class FileDownloader {

    public static void download(Context context, final String url, final ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength gives -1 when the size is unknown, which holds back
                    // progress reports until the end.
                    long total = conn.getContentLength();
                    String name = Uri.parse(url).getLastPathSegment();
                    File file = new File(FileUtil.getSaveDir(), name == null ? "download" : name);
                    InputStream in = conn.getInputStream();
                    // An existing file with the same name is overwritten.
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long progress = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        progress += n;
                        // The progress < total check leaves 100% for the final report only.
                        if (callback != null && total > 0 && progress < total) {
                            callback.onProgress(progress, total, false);
                        }
                    }
                    out.close();
                    in.close();
                    if (callback != null) {
                        // When the size is unknown, total becomes the byte count, or 1 for an
                        // empty body, so progress/total is 1 and never divides by zero.
                        callback.onProgress(progress, total > 0 ? total : Math.max(progress, 1), true);
                    }
                } catch (Exception e) {
                    // Failures are only logged; the callback is not told.
                    LUtil.e("download failed: " + e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
}
