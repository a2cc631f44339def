/*
 * Runs a socket connection through JavaScript in a local asset page hosted by a WebView, as one
 * shared instance. initWebView must be called first: it stores the WebView, registers the Msg
 * bridge under the name "Msg", loads the page and, when loading ends, asks the page to connect to
 * the configured host and port. The page calls back into Msg, which forwards incoming text to
 * EventBus as EventData. Msg also reports the first success after each init or manual close to the
 * listener, and schedules a reconnect when the link drops on its own.
 */
package vellanix.ezcx.net.apublic.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;

public class WebSocketUtil {

    private static WebSocketUtil webSocketUtil;

    /**
     * Set by initWebView and by a manual close, and cleared on the first success that follows, so
     * the listener fires once per such cycle rather than on every reconnect.
     */
    boolean isFirstConncet = false;//是否第一次连接
    boolean coloseSocket = false;//是否是手动关闭

    private int NOCONNECT = 0;//没有连接
    private int CLOSECONNECT = 1;//手动断开了
    private int CONNECTSUCCESS = 2;//连接成功
    private int socketState = NOCONNECT;
    private int CONNECTERROR = 3; //连接错误

    public static WebSocketUtil getInstance() {

        if (webSocketUtil == null) {
            synchronized (WebSocketUtil.class) {
                if (webSocketUtil == null) {
                    webSocketUtil = new WebSocketUtil();
                }
            }
        }

        return webSocketUtil;
    }

    private WebSocketUtil() {
    }


    private WebSettings webSettings;

    String url = "file:///android_asset/socket.html";

    WebView webview;
    ConnectSocketListener mConnectSocketListener;


    /**
     * Returns the singleton so calls can be chained; calling it again rebinds the instance to the
     * new WebView and listener.
     */
    public WebSocketUtil initWebView(WebView webView, ConnectSocketListener connectSocketListener) {
        mConnectSocketListener = connectSocketListener;

        isFirstConncet = true;

        webview = webView;

        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new Msg(), "Msg");

        setAllowFile(url);


        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                setAllowFile(url);

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Connecting here rather than right after loadUrl waits until the page, and so
                // createSocket_click, has loaded.
                connectSocket();
            }
        });


        webView.setWebChromeClient(new WebChromeClient());

        return webSocketUtil;
    }

    // file access is only granted while the local socket page is loaded
    private void setAllowFile(String url) {

        webSettings.setAllowFileAccess(url.equals(this.url));


        webSettings.setAllowUniversalAccessFromFileURLs(url.equals(this.url));


        webSettings.setAllowFileAccessFromFileURLs(url.equals(this.url));
    }

    public void connectSocket() {
        String url = NetConfig.wokerman_host + ":" + NetConfig.wokerman_port;
        if (webview != null) {
            webview.loadUrl("javascript:createSocket_click('" + url + "')");
        }
    }

    public void sendMsg(String msg) {
        if (webview != null) {
            // msg is inserted without quotes, so it must already be a valid JavaScript expression
            // such as a JSON object literal; a bare word would be read as an identifier.
            webview.loadUrl("javascript:send_click(" + msg + ")");
        }
    }

    public void onClose() {
        if (webview != null) {
            webview.loadUrl("javascript:onClose_click()");
        }
    }


    private final String TAG = getClass().getSimpleName();
    /**
     * Bridge methods are called off the main thread while WebView calls must run on it, so
     * reconnects and listener calls are posted through this main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    class Msg {

        @JavascriptInterface
        public void loadMsg(String msg) {

            if (!TextUtils.isEmpty(msg)) {
                Log.e(TAG, msg);
                EventBus.getDefault().post(new EventData(msg));
            }
        }

        @JavascriptInterface
        public void error() {
            Log.e(TAG, "error");

            socketState = CONNECTERROR;

        }

        @JavascriptInterface
        public void noConnect() {
            Log.e(TAG, "重新连接");
            handler.post(new Runnable() {
                @Override
                public void run() {

                    connectSocket();

                }
            });

        }

        @JavascriptInterface
        public void connectSuccess() {
            Log.e(TAG, "连接成功");

            if (mConnectSocketListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstConncet) {
                            isFirstConncet = false;
                            mConnectSocketListener.connectSuccess();
                            socketState = CONNECTSUCCESS;
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void send(String msg) {
            Log.e(TAG, msg);
        }

        @JavascriptInterface
        public void close() {
            Log.e(TAG, "手动断开了");
            socketState = CLOSECONNECT;

            isFirstConncet = true;

            // Dropping every pending callback cancels a delayed reconnect queued by onclose, so a
            // manual close is not undone three seconds later.
            handler.removeCallbacksAndMessages(null);

        }

        @JavascriptInterface
        public void onclose() {

            // Only a drop not preceded by close() reconnects: after 3000 ms the state is reset,
            // the page's old socket is closed, then a new one is opened.
            if (socketState != CLOSECONNECT) {
                Log.e(TAG, "自动断开了");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        socketState = NOCONNECT;

                        onClose();


                        connectSocket();

                    }
                }, 3000);
            }
        }
    }


    public interface ConnectSocketListener {
        void connectSuccess();
    }
}
