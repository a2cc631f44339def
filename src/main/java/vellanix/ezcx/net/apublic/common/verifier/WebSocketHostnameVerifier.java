/*
 * Checks hostnames by passing each call to HttpsURLConnection's current default HostnameVerifier,
 * so it follows any replacement of that default.
 */
package vellanix.ezcx.net.apublic.common.verifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * WebSocket 主机名校验：按系统默认规则
 */
public class WebSocketHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
