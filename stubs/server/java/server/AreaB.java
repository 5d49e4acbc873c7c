// Part of the small working replacement of the app's server, which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** My tab: recharge orders and records, orders list, account deletion, agents (data/area_b.json), feedback. */
public class AreaB {
    /** payMoney (yuan) -> bonus coins; the coins bought are payMoney * 100 + bonus. */
    public static Map<Integer, Integer> tiers;
    /** Commission in percent of what an agent's users spend. */
    public static int rate;
    public static List<Recharge> recharges;
    /** Agents' bound users. */
    public static List<Binding> bindings;
    public static List<Money> consumes, withdrawals;
    public static List<JsonObject> feedback;
    private static DianduServer server;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Recharge {
        public int userId, payMoney, currency;
        public String payNumber, ip, way, dates;
        public boolean paid;
    }

    public static class Binding {
        public int agentId, userId;
        public String dates;
    }

    public static class Money {
        public int agentId, userId, amount;
        public String dates;
    }

    static void register(DianduServer s) {
        server = s;
        JsonObject d = DianduServer.data("area_b.json").getAsJsonObject();
        tiers = new LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("tiers"))
            tiers.put(e.getAsJsonObject().get("payMoney").getAsInt(), e.getAsJsonObject().get("bonus").getAsInt());
        rate = d.get("rate").getAsInt();
        for (JsonElement e : d.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            User u = s.store.addUser(a.get("phone").getAsString());
            u.password = a.get("password").getAsString();
            u.name = a.get("name").getAsString();
            u.picture = s.fileUrl(a.get("picture").getAsString());
            u.sex = a.get("sex").getAsInt();
            u.grade = a.get("grade").getAsInt();
            u.gradeName = a.get("gradeName").getAsString();
            u.idCard = a.get("idCard").getAsString();
            u.bankName = a.get("bankName").getAsString();
            u.realName = a.get("realName").getAsString();
            u.type = 1;
        }
        bindings = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("bindings")) {
            JsonObject o = e.getAsJsonObject();
            Binding b = new Binding();
            b.agentId = s.store.byPhone(o.get("agent").getAsString()).id;
            b.userId = s.store.byPhone(o.get("user").getAsString()).id;
            b.dates = o.get("dates").getAsString();
            bindings.add(b);
        }
        consumes = money(d.getAsJsonArray("consumes"), "consume");
        withdrawals = money(d.getAsJsonArray("withdrawals"), "money");
        recharges = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("recharges")) {
            JsonObject o = e.getAsJsonObject();
            Recharge r = recharge(s.store.byPhone(o.get("user").getAsString()), o.get("payMoney").getAsInt(),
                    o.get("ip").getAsString(), "alipay");
            r.dates = o.get("dates").getAsString();
            r.paid = true;
        }
        feedback = new ArrayList<>();

        s.route("pay/learningPay", AreaB::learningPay);
        s.route("pay/wXPay", AreaB::wxPay);
        s.route("pay/selectPay", AreaB::selectPay);
        s.route("user/chongzhijl", AreaB::chongzhijl);
        s.route("pay/userOrderList", AreaB::userOrderList);
        s.route("user/logout", AreaB::logout);
        s.route("user/agencyBinding", AreaB::agencyBinding);
        s.route("user/agencyMinding", AreaB::agencyMinding);
        s.route("user/feedback", AreaB::feedback);
    }

    static List<Money> money(JsonArray a, String key) {
        List<Money> list = new ArrayList<>();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            Money m = new Money();
            m.agentId = server.store.byPhone(o.get("agent").getAsString()).id;
            m.userId = o.has("user") ? server.store.byPhone(o.get("user").getAsString()).id : 0;
            m.amount = o.get(key).getAsInt();
            m.dates = o.get("dates").getAsString();
            list.add(m);
        }
        return list;
    }

    static String now(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static Recharge recharge(User u, int payMoney, String ip, String way) {
        Recharge r = new Recharge();
        r.userId = u.id;
        r.payMoney = payMoney;
        r.currency = payMoney * 100 + tiers.get(payMoney);
        r.payNumber = String.format("CZ%08d", recharges.size() + 1);
        r.ip = ip;
        r.way = way;
        r.dates = now(System.currentTimeMillis());
        recharges.add(r);
        return r;
    }

    static Recharge newRecharge(JsonObject req, String way) throws ServerError {
        User u = server.store.userByToken(req);
        int payMoney = AreaC.num(req, "payMoney", 0);
        if (!tiers.containsKey(payMoney)) throw new ServerError(400, "充值金额有误");
        return recharge(u, payMoney, DianduServer.str(req, "ip") == null ? "" : DianduServer.str(req, "ip"), way);
    }

    /** The Alipay order string the app hands to PayTask. */
    static Object learningPay(JsonObject req) throws ServerError {
        Recharge r = newRecharge(req, "alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", r.payNumber);
        biz.addProperty("total_amount", r.payMoney + ".00");
        biz.addProperty("subject", r.currency + "学习币");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The string names sign_type RSA2 but carries no sign field, which Alipay's app payment
        // requires, so PayTask cannot complete a real payment with it.
        return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(now(System.currentTimeMillis()), StandardCharsets.UTF_8) + "&version=1.0";
    }

    /** A WeChat prepay order, signed as WeChat Pay signs the app's PayReq (MD5 of the sorted fields and the key). */
    static Object wxPay(JsonObject req) throws ServerError {
        Recharge r = newRecharge(req, "wxpay");
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "YOUR_WECHAT_APP_ID");
        p.put("partnerid", "1900000000");
        // The prepay id is built here from the order number and random hex, whereas WeChat Pay
        // issues it from its own order call, so the WeChat app cannot open a real payment with it.
        p.put("prepayid", "wx" + r.payNumber + String.format("%08x", RANDOM.nextInt()));
        p.put("noncestr", String.format("%032x", new BigInteger(128, RANDOM)));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=YOUR_WECHAT_PAY_KEY");
        JsonObject o = new JsonObject();
        o.addProperty("out_trade_no", r.payNumber);
        o.addProperty("appid", p.get("appid"));
        o.addProperty("mch_id", p.get("partnerid"));
        o.addProperty("prepay_id", p.get("prepayid"));
        o.addProperty("nonce_str", p.get("noncestr"));
        o.addProperty("timeStamp", p.get("timestamp"));
        o.addProperty("sign", md5(sb.toString()).toUpperCase());
        return o;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Payments are never made here (the payment SDKs answer unpaid), so an order stays unpaid and adds no coins. */
    static Object selectPay(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        String number = DianduServer.str(req, "payNumber");
        for (Recharge r : recharges)
            if (r.userId == u.id && r.payNumber.equals(number)) {
                if (!r.paid) throw new ServerError(400, "订单未支付");
                JsonObject o = new JsonObject();
                o.addProperty("money", u.money);
                return o;
            }
        throw new ServerError(400, "订单不存在");
    }

    static Object chongzhijl(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        JsonArray a = new JsonArray();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Recharge r = recharges.get(i);
            if (r.userId != u.id || !r.paid) continue;
            JsonObject o = new JsonObject();
            o.addProperty("currency", String.valueOf(r.currency));
            o.addProperty("ip", r.ip);
            a.add(o);
        }
        return a;
    }

    /** The user's completed orders (AreaC), newest first, one page. */
    static Object userOrderList(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        int page = Math.max(1, AreaC.num(req, "page", 1)), size = AreaC.num(req, "pageSize", 10);
        List<AreaC.Order> mine = new ArrayList<>();
        for (AreaC.Order o : AreaC.orders)
            if (o.paid && (o.type == 2 ? o.members.contains(u.id) : o.userId == u.id)) mine.add(0, o);
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            AreaC.Order o = mine.get(i);
            JsonObject row = new JsonObject(), b = new JsonObject();
            if (o.type == 3) {
                JsonObject w = AreaE.works.get(o.goodsId);
                row.addProperty("type", 3);
                b.addProperty("name", w.get("name").getAsString());
                b.addProperty("workCover", server.fileUrl(w.get("workCover").getAsString()));
                b.addProperty("price", o.orderPrice);
                row.add("workObject", b);
                a.add(row);
                continue;
            }
            row.addProperty("type", 0);
            if (o.type == 1) {
                JsonObject bu = AreaC.bundle(o.goodsId);
                StringBuilder names = new StringBuilder();
                for (JsonElement id : bu.getAsJsonArray("books"))
                    names.append(names.length() == 0 ? "" : "、").append(AreaC.book(id.getAsInt()).get("name").getAsString());
                b.addProperty("name", bu.get("synopsis").getAsString());
                b.addProperty("bookCover", server.fileUrl(AreaC.book(bu.getAsJsonArray("books").get(0).getAsInt()).get("bookCover").getAsString()));
                b.addProperty("bookIntro", names.toString());
            } else {
                JsonObject book = AreaC.book(o.goodsId);
                b.addProperty("name", book.get("name").getAsString());
                b.addProperty("bookCover", server.fileUrl(book.get("bookCover").getAsString()));
                b.addProperty("bookIntro", book.get("bookIntro").getAsString());
            }
            b.addProperty("price", o.orderPrice);
            row.add("bookObject", b);
            a.add(row);
        }
        return a;
    }

    /** Deletes the account: the phone can register again. */
    static Object logout(JsonObject req) throws ServerError {
        int id = AreaC.num(req, "id", 0);
        User u = server.store.byId(id);
        if (u == null) throw new ServerError(400, "用户不存在");
        server.store.users.remove(u);
        bindings.removeIf(b -> b.userId == id || b.agentId == id);
        return null;
    }

    static User agent(JsonObject req, String key) throws ServerError {
        JsonObject t = new JsonObject();
        t.add("token", req.get(key));
        User u = server.store.userByToken(t);
        if (u.type != 1) throw new ServerError(400, "您还不是代理商");
        return u;
    }

    static Object agencyBinding(JsonObject req) throws ServerError {
        User u = agent(req, "token");
        JsonArray a = new JsonArray();
        for (Binding b : bindings) {
            User m = b.agentId == u.id ? server.store.byId(b.userId) : null;
            if (m == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("picture", m.picture);
            o.addProperty("name", m.name);
            o.addProperty("dates", b.dates);
            a.add(o);
        }
        return a;
    }

    /** What the agent's users spent: the seeded history and every paid order (AreaC) of a bound user. */
    static List<Money> spent(User agent) {
        List<Money> list = new ArrayList<>();
        for (Money m : consumes) if (m.agentId == agent.id) list.add(m);
        for (AreaC.Order o : AreaC.orders) {
            if (!o.paid) continue;
            for (Binding b : bindings)
                if (b.agentId == agent.id && (o.type == 2 ? o.members.contains(b.userId) : o.userId == b.userId)) {
                    Money m = new Money();
                    m.agentId = agent.id;
                    m.userId = b.userId;
                    m.amount = o.orderPrice;
                    m.dates = now(o.orderTime);
                    list.add(m);
                }
        }
        return list;
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Commissions less withdrawals, kept on the agent as user/select reports it. */
    static void earnings(User agent) {
        int cents = 0;
        for (Money m : spent(agent)) cents += m.amount * rate;
        for (Money m : withdrawals) if (m.agentId == agent.id) cents -= m.amount * 100;
        agent.earnings = yuan(cents);
    }

    static Object agencyMinding(JsonObject req) throws ServerError {
        User u = agent(req, "agencyToken");
        earnings(u);
        JsonArray a = new JsonArray();
        if ("1".equals(DianduServer.str(req, "type"))) {
            for (Money m : withdrawals)
                if (m.agentId == u.id) {
                    JsonObject o = new JsonObject();
                    o.addProperty("dates", m.dates);
                    o.addProperty("money", yuan(m.amount * 100));
                    a.add(o);
                }
        } else {
            for (Money m : spent(u)) {
                User buyer = server.store.byId(m.userId);
                JsonObject o = new JsonObject();
                o.addProperty("picture", buyer == null ? "" : buyer.picture);
                o.addProperty("name", buyer == null ? "" : buyer.name);
                o.addProperty("dates", m.dates);
                o.addProperty("consume", String.valueOf(m.amount));
                o.addProperty("money", yuan(m.amount * rate));
                a.add(o);
            }
        }
        return a;
    }

    static Object feedback(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        String content = DianduServer.str(req, "content");
        if (content == null || content.trim().isEmpty()) throw new ServerError(400, "内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("types", DianduServer.str(req, "types"));
        o.addProperty("content", content.trim());
        o.addProperty("dates", now(System.currentTimeMillis()));
        feedback.add(o);
        return null;
    }
}
