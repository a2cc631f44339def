// Stand-in for the app's backend: wallet records, bank cards, coupons, withdrawals, withdraw accounts.
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.BackendServer.ApiError;

import static server.BackendServer.map;
import static server.BackendServer.ok;

public class WalletRoutes {
    public static final int PAGE_SIZE = 10;
    public static final int ST_AMOUNT = 31;
    public static final int ST_ACCOUNT = 32;
    public static final int ST_CARD_BOUND = 21;

    static void register(BackendServer s) {
        State st = s.state;
        s.on("api/wallet/records", r -> {
            State.User u = s.user(r);
            int type = r.num("type", 3), page = Math.max(1, r.num("page", 1));
            String day = r.str("day");
            SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
            BigDecimal income = BigDecimal.ZERO;
            List<State.Record> list = new ArrayList<>();
            for (int i = u.records.size() - 1; i >= 0; i--) {
                State.Record rec = u.records.get(i);
                if (rec.type == 1) income = income.add(new BigDecimal(rec.amount));
                if (!UserRoutes.empty(day) && !day.equals(month.format(new Date(rec.created_at)))) continue;
                if (type == 1 ? rec.type != 1 : type == 2 && rec.type == 1) continue;
                list.add(rec);
            }
            State.Card card = u.cards.isEmpty() ? null : u.cards.get(u.cards.size() - 1);
            return ok(map("balance", money(u.balance), "put_balance", money(u.put_balance), "accruing_amounts", money(income),
                    "bank_card_num", u.cards.size(), "coupon_num", u.coupons.size(),
                    "bank_card_type", card == null ? "" : card.bank_card_type, "bank_card_id", card == null ? 0 : card.id,
                    "bank_card", card == null ? "" : card.bank_card, "accounts", page(list, page)));
        });
        s.on("api/wallet/bindbank", r -> {
            State.User u = s.user(r);
            State.Card c = new State.Card();
            c.username = r.need("username");
            c.bank_card = r.need("bank_card").replace(" ", "");
            c.phone = r.need("phone");
            UserRoutes.checkCode(st, c.phone, r.need("verify_code"));
            for (State.Card o : u.cards) if (o.bank_card.equals(c.bank_card)) throw new ApiError(ST_CARD_BOUND, "该银行卡已绑定");
            c.bank_card_type = r.str("bank_card_type");
            c.city = r.str("city");
            c.bank_name = r.str("bank_name");
            c.id = st.nextId();
            u.cards.add(c);
            return ok(null);
        });
        s.on("api/wallet/bankcards", r -> ok(s.user(r).cards));
        s.on("api/wallet/coupons", r -> ok(map("my_coupon", s.user(r).coupons)));
        s.on("api/wallet/withdraw", r -> {
            State.User u = s.user(r);
            String type = r.need("type"), account = r.need("account");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("amount"));
            } catch (NumberFormatException e) {
                throw new ApiError(ST_AMOUNT, "提现金额不正确");
            }
            String to;
            if ("ali".equals(type) && account.equals(u.ali_userid)) to = "支付宝 " + u.ali_nickname;
            else if ("wx".equals(type) && account.equals(u.wx_openid)) to = "微信 " + u.wx_nickname;
            else if ("bank".equals(type) && card(u, account) != null) to = "银行卡 " + tail(card(u, account).bank_card);
            else throw new ApiError(ST_ACCOUNT, "提现账户不存在");
            if (amount.signum() <= 0) throw new ApiError(ST_AMOUNT, "提现金额不正确");
            if (amount.compareTo(u.put_balance) > 0) throw new ApiError(ST_AMOUNT, "提现金额超过可提现余额");
            u.balance = u.balance.subtract(amount);
            u.put_balance = u.put_balance.subtract(amount);
            u.records.add(new State.Record("提现", 3, 0, money(amount), "提现到" + to, "W" + st.nextId()));
            return ok(null);
        });
        s.on("api/wallet/account/bind", r -> {
            State.User u = s.user(r);
            String type = r.need("type"), openid = r.need("openid");
            if ("wx".equals(type)) {
                u.wx_openid = openid;
                u.wx_nickname = "微信用户" + tail(openid);
            } else if ("ali".equals(type)) {
                u.ali_userid = openid;
                u.ali_nickname = "支付宝用户" + tail(openid);
            } else {
                throw new ApiError(BackendServer.ST_BAD, "账户类型错误");
            }
            return UserRoutes.entry(u, r.str("token"));
        });
        s.on("api/wallet/account/unbind", r -> {
            State.User u = s.user(r);
            String type = r.need("type");
            if ("wx".equals(type)) {
                u.wx_openid = "";
                u.wx_nickname = "";
            } else if ("ali".equals(type)) {
                u.ali_userid = "";
                u.ali_nickname = "";
            } else {
                throw new ApiError(BackendServer.ST_BAD, "账户类型错误");
            }
            return ok(null);
        });
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static State.Card card(State.User u, String id) {
        for (State.Card c : u.cards) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    static String tail(String s) {
        return s.substring(Math.max(0, s.length() - 4));
    }

    public static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
