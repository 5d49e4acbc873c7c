// Part of the small working replacement of the app's server, which can't be had.
package server;

import static server.DianduServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Area A: sign-in, SMS codes, password, daily sign-in, profile, grades/book versions, app version, uploads. */
public class AreaA {
    /** grades [{id, gradeName}] and book versions [{id, bookVersions}] (C's books use these ids). */
    public static JsonArray grades, versions;
    /** The newest app version the server offers (versionsMark = versionCode). */
    public static JsonObject version;
    /** user id -> days signed in. */
    public static Map<Integer, TreeSet<LocalDate>> signs;
    /** phone -> millis of the last code sent; phones whose code was verified for a password reset. */
    static Map<String, Long> smsSent;
    static Set<String> verified;
    /** Uploaded files (OssService): object name -> bytes. */
    public static Map<String, byte[]> uploads;
    /** Today, as the server counts it (tests move it). */
    public static LocalDate today;

    static void register(DianduServer s) {
        JsonObject d = DianduServer.data("area_a.json").getAsJsonObject();
        grades = d.getAsJsonArray("grades");
        versions = d.getAsJsonArray("versions");
        version = d.getAsJsonObject("version");
        version.addProperty("downloadUrl", s.fileUrl(version.get("downloadUrl").getAsString()));
        signs = new HashMap<>();
        smsSent = new HashMap<>();
        verified = new HashSet<>();
        uploads = new HashMap<>();
        today = null;

        s.route("user/login", req -> {
            User u = s.store.byPhone(str(req, "phone"));
            if (u == null || u.password == null || !u.password.equals(str(req, "password")))
                throw new ServerError(400, "手机号或密码错误");
            return login(u);
        });
        s.route("user/smsLogin", req -> {
            String phone = str(req, "phone");
            if (!s.store.checkSms(phone, str(req, "code"))) throw new ServerError(400, "验证码错误");
            User u = s.store.byPhone(phone);
            return login(u != null ? u : s.store.addUser(phone));
        });
        s.route("user/userSendSms", req -> {
            String phone = str(req, "phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ServerError(400, "手机号格式不正确");
            Long last = smsSent.get(phone);
            if (last != null && System.currentTimeMillis() - last < 60_000) throw new ServerError(400, "发送太过频繁");
            smsSent.put(phone, System.currentTimeMillis());
            s.store.sendSms(phone);
            return null;
        });
        s.route("user/verifySms", req -> {
            String phone = str(req, "phone");
            if (!s.store.checkSms(phone, str(req, "code"))) throw new ServerError(400, "验证码错误");
            verified.add(phone);
            return null;
        });
        s.route("user/userPassWord", req -> {
            String phone = str(req, "phone"), password = str(req, "password");
            User u = s.store.byPhone(phone);
            if (u == null) throw new ServerError(400, "该手机号未注册");
            if (!verified.contains(phone)) throw new ServerError(403, "请先验证手机号");
            if (password == null || password.isEmpty()) throw new ServerError(400, "密码不能为空");
            verified.remove(phone);
            u.password = password;
            return null;
        });
        s.route("user/getSign", req -> {
            TreeSet<LocalDate> days = signs.getOrDefault(s.store.userByToken(req).id, new TreeSet<>());
            JsonObject o = new JsonObject();
            o.addProperty("sumUser", days.size());
            int run = 0;
            LocalDate day = days.contains(day()) ? day() : day().minusDays(1);
            while (days.contains(day.minusDays(run))) run++;
            o.addProperty("sum", run);
            return o;
        });
        s.route("user/userSum", req -> {
            User u = s.store.userByToken(req);
            return signs.computeIfAbsent(u.id, k -> new TreeSet<>()).add(day()) ? 0 : 1;
        });
        s.route("user/gradeList", req -> {
            JsonObject o = new JsonObject();
            o.add("list", grades);
            o.add("listVersions", versions);
            return o;
        });
        s.route("user/userSetting", req -> {
            User u = s.store.userByToken(req);
            if (req.has("name")) {
                if (str(req, "name").trim().isEmpty()) throw new ServerError(400, "姓名不能为空");
                u.name = str(req, "name");
            }
            if (req.has("picture")) u.picture = str(req, "picture");
            if (req.has("sex")) u.sex = Integer.parseInt(str(req, "sex"));
            if (req.has("birthdays")) u.birthday = str(req, "birthdays");
            if (req.has("grade")) {
                int id = Integer.parseInt(str(req, "grade"));
                for (JsonElement g : grades)
                    if (g.getAsJsonObject().get("id").getAsInt() == id) {
                        u.grade = id;
                        u.gradeName = g.getAsJsonObject().get("gradeName").getAsString();
                    }
            }
            String realName = str(req, "real_name"), idNumber = str(req, "id_card"), idCard = str(req, "idCard"), bankName = str(req, "bankName");
            if (realName != null) u.realName = realName;
            if (idNumber != null) u.idNumber = idNumber;
            if (idCard != null) u.idCard = idCard;
            if (bankName != null) u.bankName = bankName;
            return DianduServer.pick(u, "name", "picture", "sex", "birthday", "grade", "gradeName", "realName", "idNumber", "idCard", "bankName");
        });
        s.route("app/selectVersions", req -> version);
        s.route("api/selectVersions", req -> version);
        s.route("user/upload", req -> {
            String name = str(req, "objectName");
            if (name == null || name.isEmpty() || !req.has("file")) throw new ServerError(400, "上传失败");
            uploads.put(name, Base64.getDecoder().decode(str(req, "file")));
            return name;
        });
    }

    static LocalDate day() {
        return today != null ? today : LocalDate.now();
    }

    static JsonObject login(User u) {
        return DianduServer.pick(u, "token", "id", "name", "picture", "sex", "birthday", "grade", "gradeName",
                "realName", "idNumber", "type", "money");
    }
}
