// Part of the small working replacement of the app's server, which can't be had: works, homework, tasks, class group.
// Static state other areas may read (never write):
//   questions  question id -> question (JsonObject as in area_e.json: id, type, name, workTxet, workAnswer, workSelect,
//              voiceUrl, coordinates, list, list1, subordinationList; sub-questions are also entries of their own)
//   answers    user id -> question id -> Answer {answer, answers (type 7), coverId, labelId, time, right}; right is null
//              until work/totalWrok grades it, then TRUE/FALSE (a wrong one is a wrong-question book entry)
//   works, chapters (chapter id -> chapter), teacherWorks, owned (user id -> work ids), integral (user id -> points),
//   classes (groupNumber, groupName, members = user tokens, notice), photos (member token -> teacher work id -> {types, urls}), results (member token -> cover id -> {grade, time ms, score})
//   grade(question, answer, answers) decides right/wrong for any question type.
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

public class AreaE {
    public static class Answer {
        public String answer;
        public String[] answers;
        public int coverId, labelId;
        public long time;
        public Boolean right;
    }

    public static Map<Integer, JsonObject> questions, chapters, works, teacherWorks;
    public static Map<Integer, Map<Integer, Answer>> answers;
    public static Map<Integer, Set<Integer>> owned;
    public static Map<Integer, Integer> integral;
    static JsonArray labels, tasks;
    public static List<JsonObject> classes;
    static Map<String, JsonObject> classmates;
    public static Map<String, Map<Integer, JsonObject>> results;     // member token -> cover id -> {grade, time, score}
    public static Map<String, Map<Integer, JsonObject>> photos; // member token -> teacher work id -> {types, urls, correct}
    static Map<String, Set<Integer>> tasksDone;               // user id + date -> task ids
    static Map<Integer, String> informReader;

    static void register(DianduServer s) {
        JsonObject d = DianduServer.data("area_e.json").getAsJsonObject();
        labels = d.getAsJsonArray("labels");
        tasks = d.getAsJsonArray("tasks");
        questions = new LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            questions.put(q.get("id").getAsInt(), q);
            if (q.has("subordinationList"))
                for (JsonElement sub : q.getAsJsonArray("subordinationList")) questions.put(sub.getAsJsonObject().get("id").getAsInt(), sub.getAsJsonObject());
        }
        chapters = byId(d.getAsJsonArray("chapters"), "id");
        works = byId(d.getAsJsonArray("works"), "id");
        teacherWorks = byId(d.getAsJsonArray("teacherWorks"), "id");
        owned = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("owned").entrySet()) {
            Set<Integer> set = new LinkedHashSet<>();
            for (JsonElement w : e.getValue().getAsJsonArray()) set.add(w.getAsInt());
            owned.put(Integer.parseInt(e.getKey()), set);
        }
        classes = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("classes")) classes.add(e.getAsJsonObject().deepCopy());
        classmates = new HashMap<>();
        results = new HashMap<>();
        for (JsonElement e : d.getAsJsonArray("classmates")) {
            JsonObject c = e.getAsJsonObject();
            classmates.put(c.get("token").getAsString(), c);
            Map<Integer, JsonObject> r = new HashMap<>();
            for (Map.Entry<String, JsonElement> x : c.getAsJsonObject("results").entrySet()) r.put(Integer.parseInt(x.getKey()), x.getValue().getAsJsonObject());
            results.put(c.get("token").getAsString(), r);
        }
        answers = new HashMap<>();
        integral = new HashMap<>();
        photos = new HashMap<>();
        tasksDone = new HashMap<>();
        informReader = new HashMap<>();

        s.route("teacher/labelList", req -> labels);
        s.route("work/wroksList", req -> {
            List<JsonObject> out = new ArrayList<>();
            if (req.has("token")) {
                User u = s.store.userByToken(req);
                for (int id : AreaC.ownedWorks(u.id)) out.add(workItem(s, works.get(id)));
            } else {
                for (JsonObject w : works.values())
                    if (!req.has("gradeId") || req.get("gradeId").getAsString().equals(w.get("grade").getAsString())) out.add(workItem(s, w));
            }
            return page(out, req);
        });
        s.route("work/catalogUeList", req -> {
            User u = s.store.userByToken(req);
            JsonObject w = works.get(req.get("coverId").getAsInt());
            if (w == null) throw new ServerError(404, "作业不存在");
            JsonObject data = new JsonObject();
            if (AreaC.ownedWorks(u.id).contains(w.get("id").getAsInt())) data.add("user", DianduServer.pick(u, "name", "picture"));
            JsonArray list = new JsonArray();
            for (JsonElement ue : w.getAsJsonArray("units")) {
                JsonObject unit = new JsonObject(), src = ue.getAsJsonObject();
                unit.add("unit", src.get("unit"));
                JsonArray object = new JsonArray();
                for (JsonElement ce : src.getAsJsonArray("chapters")) {
                    JsonObject c = chapters.get(ce.getAsInt()), o = new JsonObject();
                    int done = 0, all = 0;
                    for (JsonElement q : c.getAsJsonArray("questions")) {
                        all++;
                        if (answers.getOrDefault(u.id, Map.of()).containsKey(q.getAsInt())) done++;
                    }
                    o.add("id", c.get("id"));
                    o.add("name", c.get("name"));
                    o.addProperty("proportion", done + "/" + all);
                    object.add(o);
                }
                unit.add("object", object);
                list.add(unit);
            }
            data.add("list", list);
            return data;
        });
        s.route("work/sectionWrok", req -> {
            JsonObject byToken = new JsonObject();
            byToken.add("token", req.get("name"));
            User u = s.store.userByToken(byToken);
            int id = req.get("section").getAsInt();
            JsonObject data = new JsonObject(), tw = "3".equals(str(req, "type")) ? teacherWorks.get(id) : null;
            JsonArray list = new JsonArray();
            data.add("list", list);
            if (tw != null && tw.get("type").getAsInt() == 4) {
                list.add(photoItem(s, u, tw));
                return data;
            }
            JsonObject c = chapters.get(tw != null ? tw.get("section").getAsInt() : id);
            if (c == null) throw new ServerError(404, "章节不存在");
            for (JsonElement qe : c.getAsJsonArray("questions")) {
                JsonObject q = question(s, questions.get(qe.getAsInt()));
                Answer a = answers.getOrDefault(u.id, Map.of()).get(qe.getAsInt());
                if (a != null && a.answer != null) {
                    JsonObject uw = new JsonObject();
                    uw.addProperty("answer", a.answer);
                    q.add("userWork", uw);
                }
                list.add(q);
            }
            return data;
        });
        s.route("work/wrokSubmit", req -> {
            User u = s.store.userByToken(req);
            int coverId = req.get("coverId").getAsInt(), workId = req.get("workId").getAsInt();
            JsonObject tw = teacherWorks.get(coverId);
            if (tw != null && tw.get("type").getAsInt() == 4 && "3".equals(str(req, "parameter"))) {
                JsonObject p = new JsonObject();
                p.addProperty("types", 1);
                p.addProperty("urls", str(req, "answer"));
                photos.computeIfAbsent(u.token, k -> new HashMap<>()).put(coverId, p);
                return null;
            }
            if (!questions.containsKey(workId)) throw new ServerError(404, "题目不存在");
            Answer a = new Answer();
            a.answer = str(req, "answer");
            if (req.has("answers")) {
                JsonArray arr = req.getAsJsonArray("answers");
                a.answers = new String[arr.size()];
                for (int i = 0; i < arr.size(); i++) a.answers[i] = arr.get(i).isJsonNull() ? "" : arr.get(i).getAsString();
                a.answer = String.join("*", a.answers);
            }
            a.coverId = coverId;
            a.labelId = req.has("labelId") ? req.get("labelId").getAsInt() : 0;
            a.time = req.has("answertime") ? req.get("answertime").getAsLong() * 10 : 0;
            answers.computeIfAbsent(u.id, k -> new HashMap<>()).put(workId, a);
            return null;
        });
        s.route("work/totalWrok", req -> {
            User u = s.store.userByToken(req);
            int id = req.get("id").getAsInt();
            JsonObject tw = "3".equals(str(req, "type")) ? teacherWorks.get(id) : null;
            JsonObject c = chapters.get(tw != null ? tw.get("section").getAsInt() : id);
            if (c == null) throw new ServerError(404, "章节不存在");
            Map<Integer, Answer> mine = answers.computeIfAbsent(u.id, k -> new HashMap<>());
            int all = 0, right = 0;
            long time = 0;
            for (JsonElement qe : c.getAsJsonArray("questions")) {
                JsonObject q = questions.get(qe.getAsInt());
                Answer a = mine.get(qe.getAsInt());
                if (a != null) time += a.time;
                if (q.get("type").getAsInt() == 0) continue;
                all++;
                boolean ok = a != null && grade(q, a.answer, a.answers);
                if (a != null) a.right = ok;
                if (ok) right++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("grade", all == 0 ? 100 : right * 100 / all);
            r.addProperty("time", time);
            r.addProperty("score", right * 2);
            results.computeIfAbsent(u.token, k -> new HashMap<>()).put(id, r);
            integral.merge(u.id, right * 2, Integer::sum);
            done(u).add(11);
            return r;
        });
        s.route("work/teacherWrokList", req -> {
            User u = s.store.userByToken(req);
            JsonObject cl = classOf(u.token);
            List<JsonObject> out = new ArrayList<>();
            String label = str(req, "labelId"), status = str(req, "type");
            for (JsonObject tw : teacherWorks.values()) {
                if (cl == null || tw.get("groupNumber").getAsInt() != cl.get("groupNumber").getAsInt()) continue;
                if (label != null && !"0".equals(label) && !label.equals(tw.get("labelId").getAsString())) continue;
                int types = status(u, tw);
                if (status != null && !"10".equals(status) && !status.equals(types + "")) continue;
                JsonObject o = DianduServer.pick(tw, "id", "name", "type", "labelId", "deadlines");
                o.addProperty("types", types);
                out.add(o);
            }
            return out;
        });
        s.route("work/taskUser", req -> {
            User u = s.store.userByToken(req);
            Set<Integer> done = done(u);
            boolean signed = AreaA.signs.containsKey(u.id) && AreaA.signs.get(u.id).contains(AreaA.day());
            JsonArray out = new JsonArray();
            for (JsonElement e : tasks) {
                JsonObject o = DianduServer.pick(e.getAsJsonObject(), "id", "headline", "isShow");
                o.addProperty("type", done.contains(o.get("id").getAsInt()) || signed && o.get("id").getAsInt() == 1 ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        s.route("work/taskAccomp", req -> {
            User u = s.store.userByToken(req);
            int id = req.get("id").getAsInt();
            for (JsonElement e : tasks)
                if (e.getAsJsonObject().get("id").getAsInt() == id && done(u).add(id))
                    integral.merge(u.id, e.getAsJsonObject().get("reward").getAsInt(), Integer::sum);
            return null;
        });
        s.route("work/taskAccomplish", req -> {
            User u = s.store.userByToken(req);
            JsonObject cl = classOf(u.token);
            if (cl == null) throw new ServerError(400, "未加入班级");
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement m : cl.getAsJsonArray("members")) {
                JsonObject o = new JsonObject();
                o.add("userToken", m);
                list.add(o);
            }
            data.add("list", list);
            data.add("hzClassGroup", DianduServer.pick(cl, "groupName", "groupNumber"));
            return data;
        });
        s.route("group/establish", req -> {
            User u = s.store.userByToken(req);
            if (classOf(u.token) != null) throw new ServerError(500, "已加入班级");
            JsonObject cl;
            if ("0".equals(str(req, "type"))) {
                cl = new JsonObject();
                int n = 1001;
                for (JsonObject c : classes) n = Math.max(n, c.get("groupNumber").getAsInt() + 1);
                cl.addProperty("groupNumber", n);
                cl.addProperty("groupName", str(req, "groupName"));
                cl.addProperty("owner", u.token);
                cl.add("members", new JsonArray());
                classes.add(cl);
            } else {
                cl = byNumber(str(req, "classNumber"));
                if (cl == null) throw new ServerError(500, "班级不存在");
            }
            cl.getAsJsonArray("members").add(u.token);
            return DianduServer.pick(cl, "groupName", "groupNumber");
        });
        s.route("group/deleteGroupUser", req -> {
            User u = s.store.userByToken(req);
            JsonObject cl = classOf(u.token);
            if (cl != null) cl.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(u.token));
            return null;
        });
        s.route("group/groupInform", req -> {
            User u = s.store.userByToken(req);
            JsonObject cl = byNumber(str(req, "classNumber"));
            if (cl == null || !cl.has("notice")) throw new ServerError(404, "暂无通知");
            JsonObject n = cl.getAsJsonObject("notice"), o = new JsonObject();
            JsonArray aff = n.getAsJsonArray("affirmed");
            informReader.put(n.get("id").getAsInt(), u.token);
            o.add("id", n.get("id"));
            o.add("content", n.get("content"));
            o.addProperty("affirm", aff.size());
            o.addProperty("affirms", cl.getAsJsonArray("members").size());
            o.addProperty("userAffirm", aff.contains(new com.google.gson.JsonPrimitive(u.token)) ? 1 : 0);
            return o;
        });
        s.route("group/affirmInform", req -> {
            // the app sends no token here: the confirmation is the member's who last read this notice
            int id = req.get("id").getAsInt();
            String who = informReader.get(id);
            for (JsonObject cl : classes) {
                JsonObject n = cl.getAsJsonObject("notice");
                if (n != null && n.get("id").getAsInt() == id && who != null && !n.getAsJsonArray("affirmed").contains(new com.google.gson.JsonPrimitive(who)))
                    n.getAsJsonArray("affirmed").add(who);
            }
            return null;
        });
        s.route("group/groupWorkList", req -> {
            JsonObject cl = classOf(s.store.userByToken(req).token);
            JsonArray out = new JsonArray();
            if (cl != null) for (JsonObject tw : teacherWorks.values())
                if (tw.get("type").getAsInt() == 3 && tw.get("groupNumber").getAsInt() == cl.get("groupNumber").getAsInt())
                    out.add(DianduServer.pick(tw, "id", "name"));
            return out;
        });
        s.route("group/groupWorkRanKing", req -> {
            int bookId = req.get("bookId").getAsInt();
            List<JsonObject> out = new ArrayList<>();
            for (String t : str(req, "userToken").split(",")) {
                JsonObject r = results.getOrDefault(t, Map.of()).get(bookId), m = member(s, t);
                if (r == null || m == null) continue;
                JsonObject user = DianduServer.pick(m, "picture", "name"), o = new JsonObject();
                user.add("grade", r.get("grade"));
                o.add("user", user);
                o.add("time", r.get("time"));
                out.add(o);
            }
            out.sort((a, b) -> a.getAsJsonObject("user").get("grade").getAsInt() != b.getAsJsonObject("user").get("grade").getAsInt()
                    ? b.getAsJsonObject("user").get("grade").getAsInt() - a.getAsJsonObject("user").get("grade").getAsInt()
                    : Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
            return out;
        });
        s.route("group/groupRanKing", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String t : str(req, "userToken").split(",")) {
                JsonObject m = member(s, t);
                if (m != null) out.add(m);
            }
            out.sort((a, b) -> b.get("integral").getAsInt() - a.get("integral").getAsInt());
            return out;
        });
    }

    /** Right or wrong, by the question's type, against its stored answer. */
    public static boolean grade(JsonObject q, String answer, String[] subAnswers) {
        int type = q.get("type").getAsInt();
        if (type == 7) {
            JsonArray subs = q.getAsJsonArray("subordinationList");
            if (subAnswers == null || subAnswers.length < subs.size()) return false;
            for (int i = 0; i < subs.size(); i++)
                if (subs.get(i).getAsJsonObject().get("type").getAsInt() != 0 && !grade(subs.get(i).getAsJsonObject(), subAnswers[i], null)) return false;
            return true;
        }
        if (answer == null || type == 0 || type == 8) return type == 0;
        String right = q.get("workAnswer").getAsString();
        if (type == 2 || type == 4) {
            String[] a = answer.split("\\*", -1), r = right.split("\\*", -1);
            if (a.length != r.length) return false;
            for (int i = 0; i < r.length; i++)
                if (!a[i].replaceAll("\\s", "").equalsIgnoreCase(r[i].replaceAll("\\s", ""))) return false;
            return true;
        }
        return answer.equals(right);
    }

    static JsonObject question(DianduServer s, JsonObject src) {
        JsonObject q = new JsonObject();
        for (String k : new String[]{"id", "type", "name", "workTxet", "workAnswer", "workSelect", "coordinates"})
            q.addProperty(k, src.has(k) ? src.get(k).getAsString() : "");
        q.addProperty("id", src.get("id").getAsInt());
        q.addProperty("type", src.get("type").getAsInt());
        String v = src.get("voiceUrl").getAsString();
        q.addProperty("voiceUrl", v.isEmpty() ? "" : s.fileUrl(v));
        q.add("list", urls(s, src.getAsJsonArray("list")));
        q.add("list1", urls(s, src.getAsJsonArray("list1")));
        if (src.has("subordinationList")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : src.getAsJsonArray("subordinationList")) subs.add(question(s, e.getAsJsonObject()));
            q.add("subordinationList", subs);
        }
        return q;
    }

    static JsonObject photoItem(DianduServer s, User u, JsonObject tw) {
        JsonObject o = new JsonObject(), date = new JsonObject();
        o.add("id", tw.get("id"));
        o.addProperty("type", 8);
        o.addProperty("types", status(u, tw));
        o.add("workTxet", tw.get("workTxet"));
        date.add("time", tw.get("date"));
        o.add("date", date);
        o.add("list", urls(s, tw.getAsJsonArray("list")));
        JsonArray uw = new JsonArray();
        JsonObject p = photos.getOrDefault(u.token, Map.of()).get(tw.get("id").getAsInt());
        if (p != null) {
            JsonObject w = new JsonObject(), obj = new JsonObject();
            w.addProperty("url", p.get("urls").getAsString().replace("https://garlavan.oss-cn-hangzhou.aliyuncs.com/Picture/", s.fileUrl("")));
            w.add("type", p.get("types"));
            obj.addProperty("correct", p.has("correct") ? p.get("correct").getAsString() : "");
            w.add("object", obj);
            uw.add(w);
        }
        o.add("userWork", uw);
        return o;
    }

    static int status(User u, JsonObject tw) {
        int id = tw.get("id").getAsInt();
        if (tw.get("type").getAsInt() == 4) {
            JsonObject p = photos.getOrDefault(u.token, Map.of()).get(id);
            return p == null ? 0 : p.get("types").getAsInt();
        }
        return results.getOrDefault(u.token, Map.of()).containsKey(id) ? 3 : 0;
    }

    static JsonObject workItem(DianduServer s, JsonObject w) {
        JsonObject o = DianduServer.pick(w, "id", "name", "price", "labelId", "experience", "hint");
        o.addProperty("workCover", s.fileUrl(w.get("workCover").getAsString()));
        return o;
    }

    static JsonObject member(DianduServer s, String token) {
        JsonObject c = classmates.get(token);
        if (c != null) {
            JsonObject o = DianduServer.pick(c, "name", "integral");
            o.addProperty("picture", s.fileUrl(c.get("picture").getAsString()));
            return o;
        }
        for (User u : s.store.users)
            if (token.equals(u.token)) {
                JsonObject o = DianduServer.pick(u, "picture", "name");
                o.addProperty("integral", integral.getOrDefault(u.id, 0));
                return o;
            }
        return null;
    }

    static JsonObject classOf(String token) {
        for (JsonObject c : classes)
            if (c.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(token))) return c;
        return null;
    }

    static JsonObject byNumber(String n) {
        for (JsonObject c : classes) if (c.get("groupNumber").getAsString().equals(n)) return c;
        return null;
    }

    static Set<Integer> done(User u) {
        return tasksDone.computeIfAbsent(u.id + "@" + AreaA.day(), k -> new LinkedHashSet<>());
    }

    static JsonArray urls(DianduServer s, JsonArray names) {
        JsonArray out = new JsonArray();
        if (names != null) for (JsonElement e : names) {
            JsonObject o = new JsonObject();
            o.addProperty("url", s.fileUrl(e.getAsString()));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> page(List<JsonObject> all, JsonObject req) {
        int page = req.has("page") ? req.get("page").getAsInt() : 1, size = req.has("pageSize") ? req.get("pageSize").getAsInt() : all.size();
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    static Map<Integer, JsonObject> byId(JsonArray a, String key) {
        Map<Integer, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : a) m.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
        return m;
    }

}
