// Part of the small working replacement of the app's server, which can't be had: the wrong-question book.
// Static state other areas may read (never write):
//   graded     user id -> question id -> earlier graded answer (AreaE.Answer, seeded from area_f.json); AreaE.answers
//              of the same question win over it
//   corrected  user id -> question id -> the redone answer that was right (moved out of the wrong list)
//   help       question (work) id -> help messages
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaF {
    public static Map<Integer, Map<Integer, AreaE.Answer>> graded;
    public static Map<Integer, Map<Integer, AreaE.Answer>> corrected;
    public static Map<Integer, List<String>> help;

    static void register(DianduServer s) {
        JsonObject d = DianduServer.data("area_f.json").getAsJsonObject();
        graded = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("graded").entrySet()) {
            Map<Integer, AreaE.Answer> m = new LinkedHashMap<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                AreaE.Answer a = DianduServer.GSON.fromJson(x, AreaE.Answer.class);
                if (a.answers != null) a.answer = String.join("*", a.answers);
                m.put(x.getAsJsonObject().get("workId").getAsInt(), a);
            }
            graded.put(Integer.parseInt(e.getKey()), m);
        }
        corrected = new HashMap<>();
        help = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("help").entrySet()) {
            List<String> l = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsString());
            help.put(Integer.parseInt(e.getKey()), l);
        }

        s.route("wrong/mistakesIndex", req -> {
            User u = s.store.userByToken(req);
            Map<Integer, AreaE.Answer> all = answers(u), fixed = corrected.getOrDefault(u.id, Map.of());
            int rightTrue = 0, rightFalse = 0, implement = 0;
            Map<Integer, int[]> byLabel = new HashMap<>();
            for (Map.Entry<Integer, AreaE.Answer> e : all.entrySet()) {
                int[] c = byLabel.computeIfAbsent(label(e.getKey(), e.getValue()), k -> new int[2]);
                if (fixed.containsKey(e.getKey())) {
                    rightTrue++;
                    c[1]++;
                } else if (e.getValue().right) {
                    rightTrue++;
                } else {
                    rightFalse++;
                    c[0]++;
                }
            }
            for (int w : AreaC.ownedWorks(u.id))
                for (JsonElement unit : AreaE.works.get(w).getAsJsonArray("units"))
                    for (JsonElement ch : unit.getAsJsonObject().getAsJsonArray("chapters"))
                        for (JsonElement q : AreaE.chapters.get(ch.getAsInt()).getAsJsonArray("questions"))
                            if (AreaE.questions.get(q.getAsInt()).get("type").getAsInt() != 0 && !all.containsKey(q.getAsInt())) implement++;
            JsonArray labels = new JsonArray();
            for (JsonElement l : AreaE.labels) {
                JsonObject o = l.getAsJsonObject().deepCopy();
                int[] c = byLabel.getOrDefault(o.get("id").getAsInt(), new int[2]);
                o.addProperty("userRight", c[0]);
                o.addProperty("userRights", c[1]);
                labels.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("hzLabel", labels);
            data.addProperty("rightFalse", rightFalse);
            data.addProperty("rightTrue", rightTrue);
            data.addProperty("implement", implement);
            return data;
        });
        s.route("wrong/mistaksList", req -> {
            User u = s.store.userByToken(req);
            boolean history = "0".equals(DianduServer.str(req, "rights"));
            String type = DianduServer.str(req, "type");
            Map<Integer, AreaE.Answer> fixed = corrected.getOrDefault(u.id, Map.of());
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, AreaE.Answer> e : answers(u).entrySet()) {
                if (type != null && !type.equals(String.valueOf(label(e.getKey(), e.getValue())))) continue;
                if (history ? !fixed.containsKey(e.getKey()) : e.getValue().right || fixed.containsKey(e.getKey())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("name", AreaE.questions.get(e.getKey()).get("name").getAsString());
                o.addProperty("userWorkId", e.getKey());
                out.add(o);
            }
            return out;
        });
        s.route("wrong/wrokDetails", req -> {
            User u = s.store.userByToken(req);
            int id = req.get("workId").getAsInt();
            AreaE.Answer a = answers(u).get(id), fix = corrected.getOrDefault(u.id, Map.of()).get(id);
            if (a == null) throw new ServerError(404, "错题不存在");
            if (fix != null) a = fix;
            JsonObject work = AreaE.question(s, AreaE.questions.get(id));
            work.addProperty("bookId", a.coverId);
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("answer", a.answers != null ? DianduServer.GSON.toJson(a.answers) : a.answer == null ? "" : a.answer);
            JsonObject data = new JsonObject();
            data.add("hzWork", work);
            data.add("hzUserWork", user);
            return data;
        });
        s.route("wrong/groupPresenter", req -> {
            User u = s.store.userByToken(req);
            int id = req.get("workId").getAsInt();
            AreaE.Answer old = answers(u).get(id);
            if (old == null) throw new ServerError(404, "错题不存在");
            AreaE.Answer a = new AreaE.Answer();
            a.answer = DianduServer.str(req, "answer");
            if (req.has("answers")) {
                JsonArray arr = req.getAsJsonArray("answers");
                a.answers = new String[arr.size()];
                for (int i = 0; i < arr.size(); i++) a.answers[i] = arr.get(i).isJsonNull() ? "" : arr.get(i).getAsString();
                a.answer = String.join("*", a.answers);
            }
            a.coverId = old.coverId;
            a.labelId = old.labelId;
            a.right = AreaE.grade(AreaE.questions.get(id), a.answer, a.answers);
            if (!a.right) throw new ServerError(400, "答案不对，再想想");
            corrected.computeIfAbsent(u.id, k -> new HashMap<>()).put(id, a);
            return null;
        });
        s.route("wrong/swlwctWorkHelp", req -> {
            s.store.userByToken(req);
            JsonArray out = new JsonArray();
            for (String m : help.getOrDefault(req.get("workId").getAsInt(), List.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("information", m);
                out.add(o);
            }
            return out;
        });
    }

    /** The user's graded answers: the seeded earlier ones, then AreaE's (newer) of the same questions. */
    static Map<Integer, AreaE.Answer> answers(User u) {
        Map<Integer, AreaE.Answer> m = new LinkedHashMap<>(graded.getOrDefault(u.id, Map.of()));
        for (Map.Entry<Integer, AreaE.Answer> e : AreaE.answers.getOrDefault(u.id, Map.of()).entrySet())
            if (e.getValue().right != null) m.put(e.getKey(), e.getValue());
        return m;
    }

    /** The label the answer was given under, else the label of the work holding the question. */
    static int label(int question, AreaE.Answer a) {
        if (a.labelId != 0) return a.labelId;
        for (JsonObject w : AreaE.works.values())
            for (JsonElement unit : w.getAsJsonArray("units"))
                for (JsonElement ch : unit.getAsJsonObject().getAsJsonArray("chapters"))
                    for (JsonElement q : AreaE.chapters.get(ch.getAsInt()).getAsJsonArray("questions"))
                        if (q.getAsInt() == question) return w.get("labelId").getAsInt();
        return 0;
    }
}
