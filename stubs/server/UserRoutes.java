// Stand-in for the app's backend: sms codes, login, passwords, profile, addresses, share, feedback, contacts, real name.
package server;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import server.BackendServer.ApiError;

import static server.BackendServer.map;
import static server.BackendServer.ok;

public class UserRoutes {
    public static final int ST_UNKNOWN_PHONE = 7;
    public static final int ST_NO_PASSWORD = 137;
    public static final int ST_WRONG_CODE = 10;
    public static final int ST_WRONG_PASSWORD = 11;
    public static final int ST_PASSWORD_MISMATCH = 12;
    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        State st = s.state;
        s.on("api/sms/send", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(BackendServer.ST_BAD, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile + "#" + r.num("type", 0), code);
            st.lastSms.put(mobile, code);
            if (s.logSms) System.out.println("sms " + mobile + " " + code);
            return ok(null);
        });
        s.on("api/sms/check", r -> {
            String type = r.str("verify_type");
            String mobile = r.need("mobile"), code = r.need("verify_code");
            if (type != null ? !code.equals(st.smsCodes.get(mobile + "#" + type)) : !codeOk(st, mobile, code))
                throw new ApiError(ST_WRONG_CODE, "验证码错误");
            return ok(null);
        });
        s.on("api/user/check", r -> {
            State.User u = st.userByPhone(r.need("mobile"));
            if (u == null) throw new ApiError(ST_UNKNOWN_PHONE, "该手机号未注册");
            if (u.password == null) throw new ApiError(ST_NO_PASSWORD, "未设置密码");
            return ok(null);
        });
        s.on("api/user/login/code", r -> {
            String mobile = r.need("mobile_phone");
            checkCode(st, mobile, r.need("verify_code"));
            State.User u = st.userByPhone(mobile);
            if (u == null) u = st.newUser(mobile);
            return login(st, u);
        });
        s.on("api/user/login/password", r -> {
            State.User u = st.userByPhone(r.need("mobile_phone"));
            if (u == null) throw new ApiError(ST_UNKNOWN_PHONE, "该手机号未注册");
            if (u.password == null) throw new ApiError(ST_NO_PASSWORD, "未设置密码，请用验证码登录");
            if (!u.password.equals(r.str("password"))) throw new ApiError(ST_WRONG_PASSWORD, "密码错误");
            return login(st, u);
        });
        s.on("api/user/password/set", r -> {
            String mobile = r.need("mobile");
            String pwd = newPassword(r.need("password"), r.str("confirm_password"));
            checkCode(st, mobile, r.need("verify_code"));
            State.User u = st.userByPhone(mobile);
            if (u == null) u = st.newUser(mobile);
            u.password = pwd;
            return login(st, u);
        });
        s.on("api/user/password/reset", r -> {
            String mobile = r.need("mobile_phone");
            State.User u = st.userByPhone(mobile);
            if (u == null) throw new ApiError(ST_UNKNOWN_PHONE, "该手机号未注册");
            String pwd = newPassword(r.need("new_password"), r.str("confirm_password"));
            checkCode(st, mobile, r.need("verify_code"));
            u.password = pwd;
            return login(st, u);
        });
        s.on("api/user/logout", r -> {
            st.tokens.remove(r.str("token"), s.user(r));
            return ok(null);
        });
        s.on("api/user/info", r -> entry(s.user(r), r.str("token")));
        s.on("api/user/update", r -> {
            State.User u = s.user(r);
            String v;
            if (!empty(v = r.str("nickname"))) u.nickname = v;
            if (!empty(v = r.str("gender"))) u.gender = r.num("gender", u.gender);
            if (!empty(v = r.str("age"))) u.age = v;
            if (!empty(v = r.str("signature"))) u.signature = v;
            if (!empty(v = r.str("profession"))) u.profession = v;
            if (!empty(v = r.str("hometown"))) u.hometown = v;
            if (!empty(v = r.str("hobby"))) u.hobby = v;
            byte[] img = r.files.get("avatar");
            if (img != null && img.length > 0) {
                String path = "upload/avatar_" + u.id + "_" + st.nextId() + ".png";
                st.files.put(path, img);
                u.avatar = s.url() + path;
            } else if (!empty(v = r.str("avatar"))) {
                u.avatar = v;
            }
            return entry(u, r.str("token"));
        });
        s.on("api/user/address/list", r -> ok(map("common_address", s.user(r).addresses())));
        s.on("api/user/address/set", r -> {
            State.User u = s.user(r);
            int type = r.needNum("type");
            if (type != 0 && type != 1) throw new ApiError(BackendServer.ST_BAD, "地址类型错误");
            State.Address a = new State.Address(type, r.need("address"), r.need("lat"), r.need("lon"), r.str("adCode"));
            if (type == 0) u.home = a;
            else u.company = a;
            return ok(null);
        });
        s.on("api/user/share", r -> {
            State.User u = s.user(r);
            return ok(map("share_title", "邀请好友一起出行", "share_content", u.nickname + "邀请您乘坐快巴",
                    "share_url", s.url() + "page/share_" + u.id));
        });
        s.on("api/user/feedback", r -> {
            State.User u = s.user(r);
            String content = r.str("content");
            if (empty(content)) throw new ApiError(BackendServer.ST_BAD, "反馈内容不能为空");
            st.feedbacks.add(new String[]{String.valueOf(u.id), content});
            return ok(null);
        });
        s.on("api/user/complain", r -> {
            State.User u = s.user(r);
            String content = r.str("content");
            if (empty(content) && empty(r.str("label"))) throw new ApiError(BackendServer.ST_BAD, "投诉内容不能为空");
            st.complaints.add(new String[]{String.valueOf(u.id), "", r.str("label"), content, r.str("email")});
            return ok(null);
        });
        s.on("api/user/emergency/list", r -> ok(map("emergency_contact", s.user(r).contacts)));
        s.on("api/user/emergency/add", r -> {
            State.User u = s.user(r);
            State.Contact c = new State.Contact();
            c.contact_mobile = r.need("mobile");
            c.contact_name = r.need("name");
            for (State.Contact o : u.contacts)
                if (o.contact_mobile.equals(c.contact_mobile)) throw new ApiError(BackendServer.ST_BAD, "该联系人已添加");
            c.id = st.nextId();
            u.contacts.add(c);
            return ok(null);
        });
        s.on("api/user/emergency/delete", r -> {
            State.User u = s.user(r);
            u.contacts.remove(contact(u, r.needNum("id")));
            return ok(null);
        });
        s.on("api/user/emergency/check", r -> {
            contact(s.user(r), r.needNum("id")).checked = r.num("checked", 0) == 1 ? 1 : 0;
            return ok(null);
        });
        s.on("api/user/realname", r -> {
            State.User u = s.user(r);
            String name = r.need("real_name"), card = r.need("id_card");
            if (!card.matches("\\d{17}[\\dXx]")) throw new ApiError(BackendServer.ST_BAD, "身份证号格式不正确");
            u.real_name = name;
            u.id_card = card;
            u.autonym = 1;
            return entry(u, r.str("token"));
        });
    }

    static State.Contact contact(State.User u, int id) {
        for (State.Contact c : u.contacts) if (c.id == id) return c;
        throw new ApiError(BackendServer.ST_NOT_FOUND, "联系人不存在");
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String newPassword(String pwd, String confirm) {
        if (confirm != null && !pwd.equals(confirm)) throw new ApiError(ST_PASSWORD_MISMATCH, "两次输入的密码不一致");
        return pwd;
    }

    /** a code sent to that phone with any type */
    static boolean codeOk(State st, String mobile, String code) {
        for (Map.Entry<String, String> e : st.smsCodes.entrySet())
            if (e.getKey().startsWith(mobile + "#") && e.getValue().equals(code)) return true;
        return false;
    }

    static void checkCode(State st, String mobile, String code) {
        if (!codeOk(st, mobile, code)) throw new ApiError(ST_WRONG_CODE, "验证码错误");
    }

    static Map<String, Object> login(State st, State.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u);
        return entry(u, token);
    }

    /** UserEntry answer */
    static Map<String, Object> entry(State.User u, String token) {
        u.common_address = u.addresses();
        return ok(map("user", u, "token", token, "user_sig", "sig_" + u.id, "emergency_contacts_num", u.contacts.size()));
    }
}
