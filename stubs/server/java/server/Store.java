// Part of the small working replacement of the app's server, which can't be had.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    public final List<User> users = new ArrayList<>();
    private final Map<String, String> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    void reset(DianduServer s) {
        users.clear();
        sms.clear();
        nextId = 1;
        for (JsonElement e : DianduServer.data("users.json").getAsJsonArray()) {
            User u = DianduServer.GSON.fromJson(e, User.class);
            if (u.picture != null && !u.picture.contains("://")) u.picture = s.fileUrl(u.picture);
            users.add(u);
            nextId = Math.max(nextId, u.id + 1);
        }
    }

    public User userByToken(JsonObject req) throws ServerError {
        JsonElement t = req.has("token") ? req.get("token") : req.get("userToken");
        if (t != null && !t.isJsonNull()) {
            for (User u : users) if (t.getAsString().equals(u.token)) return u;
        }
        throw new ServerError(401, "请先登录");
    }

    public User byId(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User addUser(String phone) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.name = phone;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.add(u);
        return u;
    }

    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    public String lastSms(String phone) {
        return sms.get(phone);
    }

    public boolean checkSms(String phone, String code) {
        return code != null && code.equals(sms.get(phone));
    }
}
