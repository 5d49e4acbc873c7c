// Part of the small working replacement of the app's server, which can't be had.
package server;

import static server.DianduServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Books, shop, orders, group-buys (data/area_c.json). Areas B and D read the static state. */
public class AreaC {
    public static final long DAY = 24L * 3600 * 1000;
    /** The book metadata: id, name, sname, labelId, gradeId, versionsId, versionsName, semester, kind ("read"|"audio"),
     *  typeInteger, experience (trial pages), price, groupBuying (coins), days, bookCover, broadCover (file names), bookIntro. */
    public static JsonArray books;
    /** Bundles: id, synopsis, groupBuying (price), days, books (ids). */
    public static JsonArray bundles;
    /** user id -> book id -> expiry (ms). */
    public static Map<Integer, Map<Integer, Long>> owned;
    public static List<Order> orders;
    /** user id -> work ids bought here (pay/goOrder type "3"); AreaE's seeded ones stay in AreaE.owned. */
    public static Map<Integer, Set<Integer>> works;
    private static DianduServer server;

    public static class Order {
        public int id, userId, goodsId, orderPrice, orderSate;
        /** 0 book, 1 bundle, 2 group-buy, 3 work (AreaE.works) */
        public int type;
        public String orderNumber;
        public long createTime, orderTime;
        public boolean paid;
        public List<Integer> members = new ArrayList<>();
    }

    static void register(DianduServer s) {
        server = s;
        JsonObject d = DianduServer.data("area_c.json").getAsJsonObject();
        books = d.getAsJsonArray("books");
        bundles = d.getAsJsonArray("bundles");
        owned = new HashMap<>();
        orders = new ArrayList<>();
        works = new HashMap<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : d.getAsJsonArray("owned")) {
            JsonObject o = e.getAsJsonObject();
            own(o.get("userId").getAsInt(), o.get("bookId").getAsInt(), now + o.get("days").getAsLong() * DAY);
        }
        s.route("book/bookList", AreaC::bookList);
        s.route("book/bookDetails", AreaC::bookDetails);
        s.route("book/userMyBook", AreaC::userMyBook);
        s.route("pay/goOrder", AreaC::goOrder);
        s.route("pay/payOrder", AreaC::payOrder);
        s.route("pay/startGroupon", AreaC::startGroupon);
        s.route("pay/detailsOrder", AreaC::detailsOrder);
        s.route("user/shareUrl", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://school.example/h5");
            return o;
        });
    }

    public static JsonObject book(int id) {
        for (JsonElement e : books) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Expiry (ms) of the user's book, 0 when never bought. */
    public static long expiry(int userId, int bookId) {
        Long t = owned.getOrDefault(userId, new HashMap<>()).get(bookId);
        return t == null ? 0 : t;
    }

    public static boolean owns(int userId, int bookId) {
        return expiry(userId, bookId) > System.currentTimeMillis();
    }

    static void own(int userId, int bookId, long until) {
        owned.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(bookId, until);
    }

    /** Adds the book's time to what is left (or starts from now when expired or new). */
    static void extend(int userId, int bookId, int days) {
        own(userId, bookId, Math.max(System.currentTimeMillis(), expiry(userId, bookId)) + days * DAY);
    }

    static int num(JsonObject req, String key, int def) {
        String v = str(req, key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static JsonObject row(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "sname", "versionsName", "bookIntro", "typeInteger", "experience", "labelId", "price"})
            if (b.has(k)) o.add(k, b.get(k));
        o.addProperty("bookCover", server.fileUrl(b.get("bookCover").getAsString()));
        o.addProperty("broadCover", server.fileUrl(b.get("broadCover").getAsString()));
        return o;
    }

    static boolean is(JsonObject b, String key, String want) {
        return want == null || want.isEmpty() || b.get(key).getAsString().equals(want);
    }

    static Object bookList(JsonObject req) {
        String label = str(req, "labelId"), sname = str(req, "sname"), grade = str(req, "gradeId");
        if ("0".equals(grade)) grade = null;
        List<JsonObject> all = new ArrayList<>();
        List<String> series = new ArrayList<>();
        for (JsonElement e : books) {
            JsonObject b = e.getAsJsonObject();
            if (label == null ? b.get("labelId").getAsInt() == 4 : !is(b, "labelId", label)) continue;
            if (sname != null) {
                if (!b.has("sname") || !b.get("sname").getAsString().equals(sname)) continue;
            } else {
                if (!is(b, "gradeId", grade) || !is(b, "versionsId", str(req, "versionsId")) || !is(b, "semester", str(req, "semester")))
                    continue;
                if (b.has("sname")) {
                    if (series.contains(b.get("sname").getAsString())) continue;
                    series.add(b.get("sname").getAsString());
                }
            }
            all.add(row(b));
        }
        int page = num(req, "page", 1), size = num(req, "pageSize", 15);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    static JsonObject time(long t) {
        JsonObject o = new JsonObject();
        o.addProperty("time", t);
        return o;
    }

    static JsonObject member(int userId) {
        JsonObject o = new JsonObject();
        User u = server.store.byId(userId);
        if (u != null) {
            o.addProperty("picture", u.picture);
            o.addProperty("name", u.name);
            o.addProperty("token", u.token);
        }
        return o;
    }

    static Object bookDetails(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        JsonObject b = book(num(req, "id", 0));
        if (b == null) throw new ServerError(400, "书籍不存在");
        int id = b.get("id").getAsInt();
        JsonObject book = row(b);
        book.addProperty("typeInteger", b.get("typeInteger").getAsString());
        book.add("groupBuying", b.get("groupBuying"));
        book.addProperty("type", owns(u.id, id) ? 1 : 0);
        book.add("date", time(expiry(u.id, id)));
        JsonObject data = new JsonObject();
        data.add("book", book);
        JsonArray list = new JsonArray();
        for (Order o : orders)
            if (o.type == 2 && o.goodsId == id && o.orderSate == 0 && o.members.contains(u.id) && !expire(o)) {
                for (int m : o.members) list.add(member(m));
                JsonObject hz = new JsonObject();
                hz.addProperty("orderNumber", o.orderNumber);
                data.add("hzOrder", hz);
            }
        data.add("list", list);
        JsonArray rec = new JsonArray();
        for (JsonElement e : bundles) {
            JsonObject bu = e.getAsJsonObject();
            if (!bu.getAsJsonArray("books").contains(b.get("id"))) continue;
            JsonObject r = new JsonObject();
            r.add("id", bu.get("id"));
            r.add("synopsis", bu.get("synopsis"));
            r.add("groupBuying", bu.get("groupBuying"));
            JsonArray us = new JsonArray();
            for (JsonElement i : bu.getAsJsonArray("books")) us.add(row(book(i.getAsInt())));
            r.add("user", us);
            rec.add(r);
        }
        data.add("recommendBook", rec);
        return data;
    }

    static Object userMyBook(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        JsonObject data = new JsonObject();
        JsonArray mine = new JsonArray(), extra = new JsonArray();
        for (Map.Entry<Integer, Long> e : owned.getOrDefault(u.id, new HashMap<>()).entrySet()) {
            JsonObject b = book(e.getKey()), r = row(b);
            r.add("date", time(e.getValue()));
            mine.add(r);
            if (b.get("labelId").getAsInt() == 4) extra.add(r);
        }
        data.add("userBook", mine);
        data.add("userLablebook", extra);
        return data;
    }

    static Order order(User u, int type, int goodsId, int price) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.orderNumber = String.format("HZ%08d", o.id);
        o.userId = u.id;
        o.type = type;
        o.goodsId = goodsId;
        o.orderPrice = price;
        o.createTime = o.orderTime = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    static JsonObject bundle(int id) {
        for (JsonElement e : bundles) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject hzOrder(Order o) {
        JsonObject hz = new JsonObject();
        hz.addProperty("id", o.id);
        hz.addProperty("orderNumber", o.orderNumber);
        hz.addProperty("orderPrice", o.orderPrice);
        hz.addProperty("orderSate", o.orderSate);
        hz.add("orderTime", time(o.orderTime));
        hz.add("createTime", time(o.createTime));
        return hz;
    }

    static Object goOrder(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        int id = num(req, "id", 0);
        JsonObject data = new JsonObject();
        if ("1".equals(str(req, "type"))) {
            JsonObject bu = bundle(id);
            if (bu == null) throw new ServerError(400, "套餐不存在");
            JsonArray list = new JsonArray();
            for (JsonElement i : bu.getAsJsonArray("books")) list.add(row(book(i.getAsInt())));
            data.add("hzOrder", hzOrder(order(u, 1, id, bu.get("groupBuying").getAsInt())));
            data.add("list", list);
        } else if ("3".equals(str(req, "type"))) {
            JsonObject w = AreaE.works.get(id);
            if (w == null) throw new ServerError(400, "作业不存在");
            JsonObject cover = new JsonObject();
            cover.addProperty("workCover", server.fileUrl(w.get("workCover").getAsString()));
            cover.add("price", w.get("price"));
            cover.add("name", w.get("name"));
            data.add("hzOrder", hzOrder(order(u, 3, id, w.get("price").getAsInt())));
            data.add("hzWorkCover", cover);
        } else {
            JsonObject b = book(id);
            if (b == null) throw new ServerError(400, "书籍不存在");
            data.add("hzOrder", hzOrder(order(u, 0, id, b.get("price").getAsInt())));
            data.add("hzTextbook", row(b));
        }
        return data;
    }

    /** The works the user owns: AreaE's seeded ones and those bought here. */
    public static Set<Integer> ownedWorks(int userId) {
        Set<Integer> all = new LinkedHashSet<>(AreaE.owned.getOrDefault(userId, Set.of()));
        all.addAll(works.getOrDefault(userId, Set.of()));
        return all;
    }

    static Order byNumber(String number) throws ServerError {
        for (Order o : orders) if (o.orderNumber.equals(number)) return o;
        throw new ServerError(400, "订单不存在");
    }

    static Object payOrder(JsonObject req) throws ServerError {
        Order o = byNumber(str(req, "orderNumber") == null ? "" : str(req, "orderNumber"));
        if (o.paid) throw new ServerError(400, "订单已支付");
        User u = server.store.byId(o.userId);
        if (u.money < o.orderPrice) throw new ServerError(400, "学习币不足");
        u.money -= o.orderPrice;
        o.paid = true;
        o.orderSate = 1;
        o.orderTime = System.currentTimeMillis();
        if (o.type == 1) {
            JsonObject bu = bundle(o.goodsId);
            for (JsonElement i : bu.getAsJsonArray("books")) extend(u.id, i.getAsInt(), bu.get("days").getAsInt());
        } else if (o.type == 3) {
            works.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(o.goodsId);
        } else {
            extend(u.id, o.goodsId, book(o.goodsId).get("days").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderPrice", o.orderPrice);
        data.add("orderTime", time(o.orderTime));
        data.addProperty("orderNumber", o.orderNumber);
        return data;
    }

    /** A group-buy not completed within 24 hours ends (state 2) and gives the members their coins back. */
    static boolean expire(Order o) {
        if (o.orderSate == 0 && System.currentTimeMillis() > o.createTime + DAY) {
            o.orderSate = 2;
            for (int m : o.members) server.store.byId(m).money += o.orderPrice;
        }
        return o.orderSate == 2;
    }

    static Object startGroupon(JsonObject req) throws ServerError {
        User u = server.store.userByToken(req);
        Order o;
        if ("3".equals(str(req, "type"))) {
            o = byNumber(String.valueOf(str(req, "orderNumber")));
            if (expire(o) || o.orderSate != 0) throw new ServerError(400, "拼团已结束");
            if (o.members.contains(u.id)) throw new ServerError(400, "您已参加该拼团");
            if (u.money < o.orderPrice) throw new ServerError(400, "学习币不足");
        } else {
            JsonObject b = book(num(req, "goodsId", 0));
            if (b == null) throw new ServerError(400, "书籍不存在");
            if (u.money < b.get("groupBuying").getAsInt()) throw new ServerError(400, "学习币不足");
            o = order(u, 2, b.get("id").getAsInt(), b.get("groupBuying").getAsInt());
        }
        u.money -= o.orderPrice;
        o.members.add(u.id);
        if (o.members.size() == 3) {
            o.orderSate = 1;
            o.paid = true;
            o.orderTime = System.currentTimeMillis();
            for (int m : o.members) extend(m, o.goodsId, book(o.goodsId).get("days").getAsInt());
        }
        JsonObject data = new JsonObject();
        JsonArray us = new JsonArray();
        for (int m : o.members) us.add(member(m));
        data.add("user", us);
        data.add("hzOrder", hzOrder(o));
        data.add("book", row(book(o.goodsId)));
        return data;
    }

    static Object detailsOrder(JsonObject req) throws ServerError {
        server.store.userByToken(req);
        Order o = byNumber(String.valueOf(str(req, "orderNumber")));
        if (o.type != 2) throw new ServerError(400, "订单不存在");
        expire(o);
        JsonObject data = new JsonObject();
        data.add("hzTextbook", row(book(o.goodsId)));
        data.add("hzOrder", hzOrder(o));
        JsonArray us = new JsonArray();
        for (int m : o.members) us.add(member(m));
        data.add("userList", us);
        return data;
    }
}
