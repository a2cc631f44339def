/*
 * Receives download byte counts and a flag marking the final report.
 */
package vellanix.ezcx.net.apublic.download.listener;

/**
 * 下载进度，在后台线程回调
 */
public interface ProgressCallback {
    void onProgress(long progress, long total, boolean done);
}
