/*
 * Keeps one direct WebSocket connection to the configured host and port through the java_websocket
 * client, as a shared singleton. connect starts a client only when none exists or the last one has
 * closed. Incoming text goes to EventBus as EventData, lifecycle events update the shared static
 * SOCKETSTATE, and onOpen tells the listener last given to connect.
 */
package vellanix.ezcx.net.apublic.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;

public class WebSocketUtils {

    public static final int NOCONNECT = 0;
    public static final int CONNECT = 1;
    public static final int CLOSE = 2;
    public static final int ERROR = 3;
    /**
     * Public and static so other code can read the last reported state; close() writes NOCONNECT
     * first, and the client's onClose may later overwrite it with CLOSE.
     */
    public static int SOCKETSTATE = NOCONNECT;
    private static WebSocketUtils utils;
    private MyWebSokectClient client;
    private Handler handler = new Handler(Looper.getMainLooper());
    private final String TAG = getClass().getSimpleName();
    //执行线程池
    private ExecutorService mExecutorService;

    public static WebSocketUtils getInstance() {

        if (utils == null) {
            synchronized (WebSocketUtils.class) {
                if (utils == null) {
                    utils = new WebSocketUtils();
                }
            }
        }

        return utils;
    }

    private WebSocketUtils() {
    }


    WebSocketConnectListener listener;

    public void connect(WebSocketConnectListener listener) {
        this.listener = listener;
        if (client == null || client.isClosed()) {
            try {
                client = new MyWebSokectClient(new URI(NetConfig.wokerman_host + ":" + NetConfig.wokerman_port));
                // connect() only starts the handshake, and the listener is told in onOpen once the
                // link is open; a malformed address only logs and leaves no new client.
                client.connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }


    public void sendMsg(String msg) {
        // An empty message, a missing client or a closed one triggers a connect instead of a send,
        // and that message is not kept for later; a client that exists but is still opening sends
        // nothing.
        if (TextUtils.isEmpty(msg) || client == null || client.isClosed()) {
            Log.e(TAG, "重新连接了" + msg);
            connect(listener);
        } else {
            if (client.isOpen()) {
                Log.e(TAG, "发送消息" + msg);
                try {
                    client.send(msg);
                } catch (Exception e) {
                    Log.e(TAG, "连接异常，重新连接");
                }
            }
        }
    }


    class MyWebSokectClient extends WebSocketClient {

        public MyWebSokectClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake serverHandshake) {
            Log.e(TAG, "连接成功");
            SOCKETSTATE = CONNECT;
            if (listener != null) {
                Log.e(TAG, "开始发送数据");
                listener.connectSuccess();
            }
        }

        @Override
        public void onMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TAG, "接收消息" + message);
                EventBus.getDefault().post(new EventData(message));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e(TAG, "关闭了" + code);
            SOCKETSTATE = CLOSE;
            // Clears the shared receiveData flag whenever the link closes, whether the server or
            // this side closed it.
            NetConfig.receiveData = false;

        }

        @Override
        public void onError(Exception e) {
            Log.e(TAG, "连接错误");
            SOCKETSTATE = ERROR;
        }
    }

    public void close() {
        SOCKETSTATE = NOCONNECT;
        if (client != null) {
            // Nulling the client makes the next connect build a fresh one rather than reuse this
            // one.
            client.close();
            client = null;
        }
    }


    public interface WebSocketConnectListener {
        void connectSuccess();
    }


}
