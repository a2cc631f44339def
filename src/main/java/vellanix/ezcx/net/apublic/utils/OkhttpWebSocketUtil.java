package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.common.verifier.WebSocketHostnameVerifier;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.EventError;

/**
 * Holds one process-wide WebSocket. mWebSocket is set when connect starts it and mMsgBuilder on
 * open; close() clears both. sendMessage treats both being non-null as "connected".
 */
public class OkhttpWebSocketUtil {
    private volatile static OkhttpWebSocketUtil mInstance = null;
    public WebSocket mWebSocket;
    private Context mContext;
    private StringBuilder mMsgBuilder;
    private String sendMsg = "";
    TrustManagerFactory tmf;
    KeyStore keyStore;
    SSLContext mSslContext;

    private OkhttpWebSocketUtil(Context mContext) {
        this.mContext = mContext;
        iniData();
    }

    /*双重锁定*/
    public static OkhttpWebSocketUtil getInstance(Context mContext) {
        // The Context from the first call is kept for the life of the instance, and later contexts
        // are ignored. The volatile field makes the second null check see a fully built instance.
        if (mInstance == null) {
            synchronized (OkhttpWebSocketUtil.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpWebSocketUtil(mContext);
                }
            }
        }
        return mInstance;
    }


    //okhttp连接服务器地址和端口
    public void connect() {
        // Every call builds a fresh client and starts a new socket, held in mWebSocket at once so
        // that sends before onOpen start no other.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //主机名验证
        if (NetConfig.wokerman_host.startsWith("wss://")) {
            builder.hostnameVerifier(new WebSocketHostnameVerifier());
            // 信任 iniData 载入的 CA
            if (mSslContext != null) builder.sslSocketFactory(mSslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
        }
        OkHttpClient mClient = builder.build();
        WebSocketListener webSocketListener = new MyWebSocketListener();
        // The URL is host + ":" + port, so the host value must hold only scheme and host, with no
        // port or trailing path.
        Request request = new Request.Builder().url(NetConfig.wokerman_host + ":" + NetConfig.wokerman_port).build();
        mWebSocket = mClient.newWebSocket(request, webSocketListener);
    }
    private final class MyWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // The socket becomes usable for sendMessage only here, after the handshake. Before
            // this, sendMessage drops its message and starts no other connect.
            OkhttpWebSocketUtil.this.mWebSocket = webSocket;
            if (mMsgBuilder == null) mMsgBuilder = new StringBuilder();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.e("WebSocketUtil", "onMessage " + text);
            // Text frames are posted to EventBus as EventData. Binary frames are only logged.
            EventBus.getDefault().post(new EventData(text));

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Log.e("WebSocketUtil", "onMessage " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Closing locally as soon as the peer starts closing clears mWebSocket, so later sends
            // reconnect rather than write to a closing socket.
            close();
            Log.e("WebSocketUtil", "onClosing code = " + code + " ,reason = " + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.e("WebSocketUtil", "onClosed code = " + code + " ,reason = " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            close();
            Log.e("WebSocketUtil", "onFailure " + t.getMessage());
            // EventError is posted only when the failure has a non-empty message. A failure with
            // no message is logged but not reported to subscribers.
            if (!TextUtils.isEmpty(t.getMessage())) {
                EventBus.getDefault().post(new EventError());
            }
            t.printStackTrace();
        }
    }

    public synchronized void sendMessage(String message) {
        // When not connected, the message is dropped, not queued. A connect is started unless one
        // is under way, and the caller must resend after onOpen.
        if (mWebSocket == null || mMsgBuilder == null) {
            if (mWebSocket == null) connect();
            return;
        }
        Log.e("WebSocketUtil", "msg = " + message);
        // The builder is emptied before each send so only the current message goes out.
        mMsgBuilder.delete(0,mMsgBuilder.length());
        mMsgBuilder.append(message);
        mWebSocket.send(mMsgBuilder.toString());
    }

    public synchronized void close() {
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code. The fields are nulled afterwards so the
            // next send reconnects.
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
        if (mMsgBuilder != null) {
            mMsgBuilder.delete(0, mMsgBuilder.length());
            mMsgBuilder = null;
        }
    }

    /**
     * Loads one CA certificate from the asset file into a single-entry KeyStore and builds a TLS
     * context that trusts it, which connect applies to wss:// hosts. Any failure, including a
     * missing asset, is only logged and leaves the fields null, and connect then keeps the
     * system's trust.
     */
    void iniData() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = mContext.getAssets().open("seldenor.pem");
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and password creates an empty in-memory store that holds
            // just this CA.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            mSslContext = SSLContext.getInstance("TLS");

            // Create an SSLContext that uses our TrustManager
            mSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            Log.e("", "iniData error");
            e.printStackTrace();
        }
    }

}
