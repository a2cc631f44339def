// Stand-in for the app's backend: express bus orders, friend-shake publish, pay, and the driver side (no driver app exists).
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiError;

import static server.BackendServer.map;
import static server.BackendServer.ok;

public class OrderRoutes {
    // order_status as the app's order list reads it (5-7: evaluated, completed), also the WebSocket event_type pushed on each change
    public static final int WAITING = 0;
    public static final int ANSWERED = 1;
    public static final int IN_TRIP = 2;
    public static final int FINISHED = 3;
    public static final int PAID = 4;
    public static final int CANCELLED = 8;
    /** event_type of the driver's arrival; the order stays ANSWERED */
    public static final int ARRIVED = 10;

    public static final int PAY_BALANCE = 1;
    public static final int PAY_ALI = 2;
    public static final int PAY_WX = 3;

    public static final int ST_STATE = 40;
    public static final int ST_NO_DRIVER = 41;
    public static final int ST_NO_EVALUATION = 42;
    public static final int ST_BALANCE_LOW = 30;

    private final BackendServer s;
    private final State st;

    OrderRoutes(BackendServer server) {
        s = server;
        st = server.state;
        s.on("api/order/current", r -> {
            State.User u = s.user(r);
            State.Order cur = null;
            for (State.Order o : st.orders.values()) if (o.uid == u.id && o.state <= FINISHED) cur = o;
            if (cur == null) return ok(map("is_underway", 0));
            return ok(map("order_id", cur.id, "service_type", cur.serviceType, "order_status", cur.state, "is_underway", 1,
                    "is_friendshake", cur.friendshake ? 1 : 0, "origin", map("lat", cur.originLat, "lon", cur.originLon)));
        });
        s.on("api/order/detail", r -> {
            State.Order o = own(r);
            return ok(map("orders", list(map("order_id", o.id, "order_status", o.state, "stroke_status", o.state,
                    "is_pooling", o.isPooling, "created_at", o.createdAt, "price", WalletRoutes.money(fare(o)), "location", place(o.originLat, o.originLon, o.originAddress),
                    "destination", dest(o)))));
        });
        s.on("api/order/list", r -> {
            State.User u = s.user(r);
            List<Object> all = new ArrayList<>();
            for (State.Order o : st.orders.values()) {
                if (o.uid != u.id) continue;
                all.add(0, map("order_id", o.id, "service_type", o.serviceType, "is_pooling", o.isPooling,
                        "start_time", String.valueOf(o.createdAt), "seat_num", o.seatNum, "price", o.price,
                        "order_status", o.state, "location", place(o.originLat, o.originLon, o.originAddress), "destination", dest(o)));
            }
            return ok(map("orders", WalletRoutes.page(all, Math.max(1, r.num("page", 1)))));
        });
        s.on("api/order/call", r -> {
            State.User u = s.user(r);
            State.Order o = new State.Order();
            o.scan = r.flag("is_scan");
            o.originLat = r.need("origin_lat");
            o.originLon = r.need("origin_lon");
            o.originAddress = r.need("origin_address");
            if (!UserRoutes.empty(r.str("destination_lat")) && !UserRoutes.empty(r.str("destination_lon"))) {
                o.destLat = r.str("destination_lat");
                o.destLon = r.str("destination_lon");
                o.destAddress = r.str("destination_address");
            } else if (!o.scan) {
                throw new ApiError(BackendServer.ST_BAD, "请选择目的地");
            }
            o.id = st.nextId();
            o.uid = u.id;
            o.cityCode = r.str("city_code");
            o.adcode = r.str("adcode");
            o.startTime = r.str("start_time");
            o.seatNum = r.num("seat_num", 1);
            o.price = UserRoutes.empty(r.str("price")) ? "0" : r.str("price");
            o.couponId = r.num("coupon_id", 0);
            o.carType = r.num("car_type", 0);
            o.isPooling = r.num("is_pooling", 0);
            o.isAppointment = r.num("is_appointment", 0);
            o.isInform = r.num("is_inform", 0);
            o.changeName = r.str("change_name");
            o.changeMobile = r.str("change_mobile");
            o.placeOrderAddress = r.str("place_order_address");
            o.placeOrderLat = r.str("place_order_lat");
            o.placeOrderLon = r.str("place_order_lon");
            if (o.scan) {
                int driverId = r.needNum("driver_id");
                o.driverUserId = r.str("driver_user_id");
                o.driver = driver(driverId);
                o.state = ANSWERED;
            }
            st.orders.put(o.id, o);
            return ok(map("order_id", o.id, "state", o.state));
        });
        s.on("api/shake/publish", r -> {
            State.User u = s.user(r);
            State.Order o = new State.Order();
            o.originLat = r.need("origin_lat");
            o.originLon = r.need("origin_lon");
            o.originAddress = r.str("origin_address");
            o.cityCode = r.str("city_code");
            o.adcode = r.str("adcode");
            o.friendshake = true;
            o.id = st.nextId();
            o.uid = u.id;
            st.orders.put(o.id, o);
            return ok(map("order_id", o.id, "origin", map("lat", o.originLat, "lon", o.originLon)));
        });
        s.on("api/order/cancel", r -> {
            State.Order o = own(r);
            if (o.state > ANSWERED) throw new ApiError(ST_STATE, "当前订单状态不能取消");
            set(o, CANCELLED);
            return ok(null);
        });
        s.on("api/order/driver", r -> {
            State.Order o = own(r);
            if (o.driver == null) throw new ApiError(ST_NO_DRIVER, "暂无司机接单");
            return ok(o.driver);
        });
        s.on("api/order/complain", r -> {
            State.Order o = own(r);
            if (o.driver == null || o.driver.driver_id != r.needNum("user_id")) throw new ApiError(ST_NO_DRIVER, "司机不存在");
            st.complaints.add(new String[]{String.valueOf(o.uid), String.valueOf(o.id), r.need("label"), "", ""});
            return ok(null);
        });
        s.on("api/order/destination/set", r -> {
            State.Order o = open(r);
            o.destLon = r.need("destination_lon");
            o.destLat = r.need("destination_lat");
            o.destAddress = r.need("destination_address");
            o.destCityCode = r.str("destination_city_code");
            o.destAdcode = r.str("destination_adcode");
            o.offerDistance = r.str("offer_distance");
            o.offerDuration = r.str("offer_duration");
            o.offerPrice = r.str("offer_price");
            return ok(null);
        });
        s.on("api/order/destination/change", r -> {
            State.Order o = open(r);
            o.destLon = r.need("change_lon");
            o.destLat = r.need("change_lat");
            o.destAddress = r.need("change_address");
            return ok(null);
        });
        s.on("api/order/thankfee", r -> {
            State.Order o = own(r);
            if (o.state != WAITING) throw new ApiError(ST_STATE, "司机已接单，不能再加感谢费");
            int fee = r.needNum("thank_fee");
            if (fee < 1 || fee > 200) throw new ApiError(BackendServer.ST_BAD, "感谢费应在1到200元之间");
            o.thankFee = new BigDecimal(o.thankFee).add(new BigDecimal(fee)).toPlainString();
            return ok(null);
        });
        s.on("api/order/remark", r -> {
            State.Order o = open(r);
            o.remark = r.str("remark");
            o.tollFlag = r.str("toll_flag");
            return ok(null);
        });
        s.on("api/order/evaluation", r -> {
            State.Order o = own(r);
            if (o.evalScore == null) throw new ApiError(ST_NO_EVALUATION, "暂无评价");
            return ok(map("score", o.evalScore, "label", o.evalLabel, "content", o.evalContent));
        });
        s.on("api/order/pay", r -> {
            State.User u = s.user(r);
            State.Order o = own(r);
            if (o.state != FINISHED) throw new ApiError(ST_STATE, o.state == PAID ? "订单已支付" : "行程未结束，不能支付");
            int code = r.needNum("pay_code");
            BigDecimal amount = fare(o);
            if (code == PAY_BALANCE) {
                if (u.balance.compareTo(amount) < 0) throw new ApiError(ST_BALANCE_LOW, "余额不足");
                u.balance = u.balance.subtract(amount);
                if (u.put_balance.compareTo(u.balance) > 0) u.put_balance = u.balance;
                u.records.add(new State.Record("快巴车费", 2, 1, WalletRoutes.money(amount), "订单" + o.id, String.valueOf(o.id)));
                o.payCode = code;
                o.paid = true;
                set(o, PAID);
                return ok(map("type", "0"));
            }
            if (code == PAY_ALI) {
                // Alipay's app payment expects a signed order string with fields such as
                // biz_content, sign_type and sign; this one carries only app_id, out_trade_no and
                // total_amount with no signature, so the Alipay SDK cannot start a payment with
                // it.
                return ok(map("type", "1", "charge", "app_id=stand-in&out_trade_no=" + o.id + "&total_amount=" + WalletRoutes.money(amount)));
            }
            if (code == PAY_WX) {
                // WeChat Pay checks sign as a hash over these fields made with the merchant key
                // (MD5 or HMAC-SHA256); here sign is only the hex of a Java String hashCode of the
                // order id joined with the amount, so WeChat would not accept this request.
                return ok(map("type", "1", "charge", map("datas", map("appid", "wx-stand-in", "partnerid", "1000",
                        "prepayid", "prepay" + o.id, "noncestr", Long.toHexString(System.nanoTime()),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "sign", Integer.toHexString((o.id + WalletRoutes.money(amount)).hashCode())))));
            }
            throw new ApiError(BackendServer.ST_BAD, "不支持的支付方式");
        });
        // driver side over HTTP: driver/accept|arrive|start|finish|evaluate?order_id=..[&price=..][&score=..&label=..&content=..]
        s.on("driver/accept", r -> driverAnswer(accept(r.needNum("order_id"))));
        s.on("driver/arrive", r -> driverAnswer(arrive(r.needNum("order_id"))));
        s.on("driver/start", r -> driverAnswer(move(r.needNum("order_id"), ANSWERED, IN_TRIP)));
        s.on("driver/finish", r -> driverAnswer(finish(r.needNum("order_id"), r.str("price"))));
        s.on("driver/evaluate", r -> {
            int id = r.needNum("order_id");
            evaluate(id, r.needNum("score"), r.str("label"), r.str("content"));
            return driverAnswer(order(id));
        });
    }

    /** amount to pay: trip price plus thank fee */
    public static BigDecimal fare(State.Order o) {
        return new BigDecimal(o.price).add(new BigDecimal(o.thankFee));
    }

    public State.Order accept(int orderId) {
        synchronized (st) {
            State.Order o = order(orderId);
            if (o.state != WAITING) throw new ApiError(ST_STATE, "订单已被接单或已结束");
            o.driver = st.drivers.get((orderId) % st.drivers.size());
            set(o, ANSWERED);
            return o;
        }
    }

    /** the driver has arrived: an event of its own, the order stays answered */
    public State.Order arrive(int orderId) {
        synchronized (st) {
            State.Order o = order(orderId);
            if (o.state != ANSWERED) throw new ApiError(ST_STATE, "订单状态不符");
            push(o, ARRIVED);
            return o;
        }
    }

    public State.Order move(int orderId, int from, int to) {
        synchronized (st) {
            State.Order o = order(orderId);
            if (o.state != from) throw new ApiError(ST_STATE, "订单状态不符");
            set(o, to);
            return o;
        }
    }

    public State.Order finish(int orderId, String price) {
        synchronized (st) {
            State.Order o = order(orderId);
            if (o.state != IN_TRIP) throw new ApiError(ST_STATE, "订单状态不符");
            if (price != null && !price.isEmpty()) o.price = new BigDecimal(price).toPlainString();
            set(o, FINISHED);
            return o;
        }
    }

    /** the driver's evaluation of the order; api/order/evaluation answers none without it */
    public void evaluate(int orderId, int score, String label, String content) {
        synchronized (st) {
            State.Order o = order(orderId);
            o.evalScore = score;
            o.evalLabel = label;
            o.evalContent = content;
        }
    }

    private void set(State.Order o, int state) {
        o.state = state;
        push(o, state);
    }

    private void push(State.Order o, int event) {
        Map<String, Object> data = map("event_type", event, "order_id", o.id, "order_status", o.state);
        if (event == FINISHED) data.put("price", WalletRoutes.money(fare(o)));
        if (o.driver != null) data.put("driver_id", o.driver.driver_id);
        s.push(o.uid, map("status", BackendServer.ST_OK, "msg", "order", "data", data));
    }

    private Map<String, Object> driverAnswer(State.Order o) {
        return ok(map("order_id", o.id, "order_status", o.state, "price", o.price));
    }

    private State.Driver driver(int id) {
        for (State.Driver d : st.drivers) if (d.driver_id == id) return d;
        State.Driver d = new State.Driver(id, "司机" + id, "1390000" + String.format("%04d", id % 10000), "陕A" + id, "大众", "白色", "5.0");
        st.drivers.add(d);
        return d;
    }

    private State.Order order(int id) {
        State.Order o = st.orders.get(id);
        if (o == null) throw new ApiError(BackendServer.ST_NOT_FOUND, "订单不存在");
        return o;
    }

    /** the request's order_id, owned by the request's user */
    private State.Order own(BackendServer.Req r) {
        State.User u = s.user(r);
        State.Order o = order(r.needNum("order_id"));
        if (o.uid != u.id) throw new ApiError(BackendServer.ST_NOT_FOUND, "订单不存在");
        return o;
    }

    /** own order that has not ended yet */
    private State.Order open(BackendServer.Req r) {
        State.Order o = own(r);
        if (o.state >= FINISHED) throw new ApiError(ST_STATE, "行程已结束");
        return o;
    }

    private static Map<String, Object> place(String lat, String lon, String address) {
        return map("lat", lat, "lon", lon, "address", address);
    }

    private static Object dest(State.Order o) {
        return o.destLat == null ? null : place(o.destLat, o.destLon, o.destAddress);
    }

    private static List<Object> list(Object one) {
        List<Object> l = new ArrayList<>();
        l.add(one);
        return l;
    }
}
