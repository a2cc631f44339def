// Stand-in for the app's backend: app-level paths (config, switches, update, guide, car type, emergency, advert) and files.
package server;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static server.BackendServer.map;
import static server.BackendServer.ok;

public class AppRoutes {
    public static final int ST_NO_UPDATE = 53;
    public static final int ST_COUPON_GONE = 404;
    public static final int ST_COUPON_TAKEN = 20;
    static final byte[] PNG_1X1 = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwnvkfAALOAcwsi6irAAAAAElFTkSuQmCC");

    static void register(BackendServer s) {
        State st = s.state;
        s.on("api/app/config", r -> ok(map("wokerman_host", "ws://127.0.0.1", "wokerman_port", String.valueOf(s.wsPort()),
                "redis_host", "127.0.0.1", "redis_port", 6379, "redis_password", "", "redis_perfix", "ezcx:")));
        s.on("api/app/switch", r -> ok(map("encrypt_state", "0", "phone", st.servicePhone,
                "customer_service_site", s.url() + "page/service", "withdrawClose", st.withdrawSwitch,
                "set_tim", st.timSwitch, "face_recognition", st.faceSwitch,
                "people_voice", map("confirm", "订单已确认", "receive", "司机已接单", "arrive", "司机已到达",
                        "sfc_wait", "等待司机接单", "sfc_appointment", "预约成功", "sfc_ride", "乘客已上车",
                        "sfc_destination", "已到达目的地", "sfc_start", "行程开始", "sfc_trip", "行程中",
                        "sfc_pay", "请支付车费", "remind_passenger_pay", "请尽快支付", "passenger_money_arrive", "车费已到账"))));
        s.on("api/app/update", r -> {
            int code = r.needNum("version_code");
            if (st.latestVersionCode <= code) throw new BackendServer.ApiError(ST_NO_UPDATE, "已是最新版本");
            return ok(map("version", st.latestVersionName, "description", st.updateDescription,
                    "is_required", st.latestRequired ? 1 : 0, "url", s.url() + "download/app.apk"));
        });
        s.on("api/app/guide", r -> {
            String img = st.guideImages.get(r.num("type", 3));
            if (img == null) throw new BackendServer.ApiError(BackendServer.ST_NOT_FOUND, "暂无图片");
            return ok(map("img", s.url() + img));
        });
        s.on("api/app/cartype", r -> ok(map("serviceID", st.serviceId)));
        s.on("api/app/emergency", r -> ok(map("emergency_calling", st.emergencyCalling)));
        s.on("api/app/advert", r -> {
            State.User u = s.user(r);
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (State.GiftCoupon c : st.giftCoupons)
                coupons.add(map("id", c.id, "name", c.name, "value", c.value, "limit", c.limit, "type", c.type,
                        "state", u.receivedGifts.contains(c.id)));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (State.Advert a : st.adverts)
                ads.add(map("img", a.img.startsWith("http") ? a.img : s.url() + a.img, "url", a.url, "name", a.name));
            return ok(map("coupon_data", coupons, "ad_data", ads));
        });
        s.on("api/coupon/receive", r -> {
            State.User u = s.user(r);
            int id = r.needNum("coupon_id");
            State.GiftCoupon g = null;
            for (State.GiftCoupon c : st.giftCoupons) if (c.id == id) g = c;
            if (g == null) throw new BackendServer.ApiError(ST_COUPON_GONE, "优惠券不存在");
            if (!u.receivedGifts.add(id)) throw new BackendServer.ApiError(ST_COUPON_TAKEN, "已领取过该优惠券");
            State.Coupon c = new State.Coupon();
            c.id = st.nextId();
            c.name = g.name;
            c.type = g.type;
            c.value = g.value;
            c.use_limit = g.limit;
            c.start_at = System.currentTimeMillis();
            c.end_at = c.start_at + 30L * 24 * 3600 * 1000;
            c.use_date = "30";
            u.coupons.add(c);
            return ok(null);
        });
        // An APK is a ZIP archive, but this route serves only a short UTF-8 text that starts with
        // "PK", so unlike a real APK an Android package installer cannot open what the app
        // downloads here.
        s.on("download/app.apk", r -> new BackendServer.Raw("application/vnd.android.package-archive",
                ("PK stand-in apk " + st.latestVersionName).getBytes("UTF-8")));
        s.on("img/*", r -> new BackendServer.Raw("image/png", image(r.path.substring(4))));
        s.on("upload/*", r -> {
            byte[] b = st.files.get(r.path);
            if (b == null) throw new BackendServer.ApiError(BackendServer.ST_NOT_FOUND, "文件不存在");
            return new BackendServer.Raw("image/png", b);
        });
        s.on("page/*", r -> page(r.path.substring(5)));
        s.on("web/static_html/*", r -> page(r.path.substring(16)));
        s.on("api/content/app/page", r -> page(r.str("id")));
    }

    static BackendServer.Raw page(String name) throws Exception {
        return new BackendServer.Raw("text/html; charset=utf-8",
                ("<html><body><h3>" + name + "</h3></body></html>").getBytes("UTF-8"));
    }

    /** a PNG of the app's res/mipmap* if one has that name, else 1x1 */
    static byte[] image(String name) throws Exception {
        if (!name.contains("..") && !name.contains("/")) {
            File[] dirs = new File("src/main/res").listFiles((d, n) -> n.startsWith("mipmap") || n.startsWith("drawable"));
            if (dirs != null) for (File d : dirs) {
                File f = new File(d, name);
                if (f.isFile()) return Files.readAllBytes(f.toPath());
            }
        }
        return PNG_1X1;
    }
}
