// Stand-in for the app's backend (REST + order WebSocket): a small in-memory server for tests and tries.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BackendServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business error: answered as {"status":status,"msg":msg} with HTTP 200. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON answer (image, apk, page). */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final int ST_OK = 200;
    public static final int ST_BAD = 400;
    public static final int ST_NOT_FOUND = 404;
    public static final int ST_OFFLINE = 16;

    public final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    public final State state = new State();
    public final OrderRoutes orders;
    /** print sent sms codes on this console (for tries from main) */
    public boolean logSms;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Integer, WebSocket> sockets = new ConcurrentHashMap<>();
    private HttpServer http;
    private Ws ws;

    public BackendServer() {
        AppRoutes.register(this);
        UserRoutes.register(this);
        WalletRoutes.register(this);
        MessageRoutes.register(this);
        orders = new OrderRoutes(this);
    }

    /** path relative to url(); a trailing "*" matches any rest */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public synchronized BackendServer start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        ws = new Ws();
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket not started");
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        try {
            if (ws != null) ws.stop(1000);
        } catch (InterruptedException ignored) {
        }
        http = null;
        ws = null;
        sockets.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return ws.getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- test helpers ----

    public String smsCode(String phone) {
        return state.lastSms.get(phone);
    }

    public State.User addUser(String phone, String password) {
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            if (u == null) u = state.newUser(phone);
            u.password = password;
            return u;
        }
    }

    public State.User user(String phone) {
        return state.userByPhone(phone);
    }

    /** Income to the user's wallet: raises balance and withdrawable balance, records type 1. */
    public void addIncome(String phone, String amount, String title) {
        synchronized (state) {
            State.User u = state.userByPhone(phone);
            java.math.BigDecimal a = new java.math.BigDecimal(amount);
            u.balance = u.balance.add(a);
            u.put_balance = u.put_balance.add(a);
            u.records.add(new State.Record(title, 1, 1, WalletRoutes.money(a), title, ""));
        }
    }

    public State.Message addMessage(String phone, int type, String title, String content) {
        synchronized (state) {
            State.Message m = new State.Message(state.nextId(), type, title, content);
            state.userByPhone(phone).messages.add(m);
            return m;
        }
    }

    public void setLatestVersion(int code, String name, boolean required) {
        state.latestVersionCode = code;
        state.latestVersionName = name;
        state.latestRequired = required;
    }

    public State.GiftCoupon addGiftCoupon(String name, String value, String limit, int type) {
        synchronized (state) {
            State.GiftCoupon c = new State.GiftCoupon(state.nextId(), name, value, limit, type);
            state.giftCoupons.add(c);
            return c;
        }
    }

    public void addAdvert(String img, String url, String name) {
        state.adverts.add(new State.Advert(img, url, name));
    }

    // driver side (also as HTTP driver/<action>?order_id=...)
    public void driverAccept(int orderId) {
        orders.accept(orderId);
    }

    public void driverArrive(int orderId) {
        orders.arrive(orderId);
    }

    public void startTrip(int orderId) {
        orders.move(orderId, OrderRoutes.ANSWERED, OrderRoutes.IN_TRIP);
    }

    public void finishTrip(int orderId, String price) {
        orders.finish(orderId, price);
    }

    // ---- helpers for route classes ----

    /** The user of the request's uid/token, else status 16. */
    public State.User user(Req r) {
        State.User u = state.tokens.get(r.str("token"));
        String uid = r.str("uid");
        if (u == null || (uid != null && !uid.equals(String.valueOf(u.id))))
            throw new ApiError(ST_OFFLINE, "登录已失效，请重新登录");
        return u;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ST_OK);
        m.put("msg", "成功");
        if (data != null) m.put("data", data);
        return m;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Text frame to the uid's socket, if connected. */
    public boolean push(int uid, Object json) {
        WebSocket s = sockets.get(uid);
        if (s == null || !s.isOpen()) return false;
        s.send(json instanceof String ? (String) json : gson.toJson(json));
        return true;
    }

    public boolean connected(int uid) {
        WebSocket s = sockets.get(uid);
        return s != null && s.isOpen();
    }

    // ---- HTTP ----

    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String str(String k) {
            return params.get(k);
        }

        public String need(String k) {
            String v = params.get(k);
            if (v == null || v.trim().isEmpty()) throw new ApiError(ST_BAD, "缺少参数 " + k);
            return v.trim();
        }

        public int num(String k, int def) {
            String v = params.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ST_BAD, "参数错误 " + k);
            }
        }

        public int needNum(String k) {
            need(k);
            return num(k, 0);
        }

        public boolean flag(String k) {
            String v = params.get(k);
            return "true".equals(v) || "1".equals(v);
        }
    }

    private void serve(HttpExchange ex) {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    String k = e.getKey();
                    if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) h = e.getValue();
                }
            }
            Object res;
            if (h == null) {
                code = 404;
                res = map("status", ST_NOT_FOUND, "msg", "无此接口 " + path);
            } else {
                try {
                    synchronized (state) {
                        res = h.handle(r);
                    }
                } catch (ApiError e) {
                    res = map("status", e.status, "msg", e.getMessage());
                }
            }
            if (res instanceof Raw) {
                type = ((Raw) res).type;
                out = ((Raw) res).bytes;
            } else {
                out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = gson.toJson(map("status", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String p : q.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    r.files.put(name, data);
                    r.fileNames.put(name, file);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- WebSocket ----

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            sockets.values().remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                JsonObject o = JsonParser.parseString(message).getAsJsonObject();
                if (!o.has("type") || !"login".equals(o.get("type").getAsString())) return;
                int uid = o.get("uid").getAsInt();
                State.User u = state.tokens.get(o.has("token") ? o.get("token").getAsString() : "");
                if (u == null || u.id != uid) {
                    conn.send(gson.toJson(map("status", ST_OFFLINE, "msg", "登录已失效")));
                    return;
                }
                sockets.put(uid, conn);
                conn.send(gson.toJson(map("status", ST_OK, "msg", "login")));
            } catch (Exception e) {
                conn.send(gson.toJson(map("status", ST_BAD, "msg", "消息格式错误")));
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.logSms = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        System.out.println("ws://127.0.0.1:" + s.wsPort());
    }
}
