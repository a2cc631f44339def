/*
 * Keeps a socket connection as a sticky service. Each start command asks the shared WebSocketUtils
 * to connect with this service as its listener. On success the service sends a JSON login frame
 * built from the saved uid and token. A SokectObtainOrderPresenter is attached in onCreate and
 * detached in onDestroy after the socket is closed.
 */
package cn.seldenor.xixianclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import cn.seldenor.xixianclient.presenter.SokectObtainOrderPresenter;

import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.WebSocketUtils;

/**
 * 长连接服务：连接后上报用户身份，收到的消息由WebSocketUtils以EventData发到EventBus
 */
public class WebSocketService extends Service implements WebSocketUtils.WebSocketConnectListener {

    private SokectObtainOrderPresenter presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new SokectObtainOrderPresenter();
        presenter.attach(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WebSocketUtils.getInstance().connect(this);
        return START_STICKY;
    }

    @Override
    public void connectSuccess() {
        JSONObject login = new JSONObject();
        try {
            login.put("type", "login");
            login.put("uid", SpUtil.get(this, "uid", 0));
            login.put("token", SpUtil.get(this, "token", ""));
            // An is_driver value of 0 marks this connection as not a driver's.
            login.put("is_driver", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebSocketUtils.getInstance().sendMsg(login.toString());
    }

    @Override
    public void onDestroy() {
        WebSocketUtils.getInstance().close();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
