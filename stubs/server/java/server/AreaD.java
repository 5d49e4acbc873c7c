// Part of the small working replacement of the app's server, which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Area D: each book's reading content (data/area_d.json), the trial count and recommendations. */
class AreaD {
    /** book id -> catalog sections as the reader reads them (BookCatalogBean.data) */
    static Map<Integer, JsonArray> catalogs;
    /** "bookId,type" -> times book/bookNum was called */
    static Map<String, Integer> bookNums;

    static void register(DianduServer s) {
        catalogs = new HashMap<>();
        bookNums = new HashMap<>();
        for (JsonElement b : DianduServer.data("area_d.json").getAsJsonObject().getAsJsonArray("books")) {
            catalogs.put(b.getAsJsonObject().get("id").getAsInt(), catalog(s, b.getAsJsonObject().getAsJsonArray("sections")));
        }

        s.route("book/myBook", req -> {
            s.store.userByToken(req);
            JsonObject book = book(req);
            JsonArray c = catalogs.get(book.get("id").getAsInt());
            return c == null ? new JsonArray() : c;
        });

        s.route("book/bookNum", req -> {
            String key = book(req).get("id").getAsInt() + "," + (req.has("type") ? req.get("type").getAsString() : "");
            bookNums.merge(key, 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("num", bookNums.get(key));
            return o;
        });

        s.route("book/recommendBook", req -> {
            JsonObject book = book(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : AreaC.books) {
                JsonObject b = e.getAsJsonObject();
                if (out.size() < 6 && b.get("id").getAsInt() != book.get("id").getAsInt()
                        && (b.get("labelId").equals(book.get("labelId")) || b.get("gradeId").equals(book.get("gradeId")))) {
                    JsonObject r = new JsonObject();
                    r.add("id", b.get("id"));
                    r.add("name", b.get("name"));
                    r.addProperty("bookCover", s.fileUrl(b.get("bookCover").getAsString()));
                    out.add(r);
                }
            }
            return out;
        });
    }

    private static JsonObject book(JsonObject req) throws ServerError {
        try {
            JsonObject book = AreaC.book(Integer.parseInt(req.get("id").getAsString().trim()));
            if (book != null) return book;
        } catch (RuntimeException ignored) {
        }
        throw new ServerError(400, "书本不存在");
    }

    /** data file sections -> BookCatalogBean.data: urls, and per page coordsList/timeList/chineseList/identifying */
    private static JsonArray catalog(DianduServer s, JsonArray sections) {
        JsonArray out = new JsonArray();
        for (JsonElement se : sections) {
            JsonObject sec = se.getAsJsonObject(), o = new JsonObject();
            JsonArray pictures = new JsonArray(), coords = new JsonArray(), times = new JsonArray(),
                    chinese = new JsonArray(), identifying = new JsonArray();
            StringBuilder text = new StringBuilder();
            JsonArray pages = sec.has("pages") ? sec.getAsJsonArray("pages") : new JsonArray();
            int repeat = sec.has("repeat") ? sec.get("repeat").getAsInt() : 1;
            for (int k = 1; k <= repeat; k++) {
                for (JsonElement pe : pages) {
                    JsonObject page = pe.getAsJsonObject(), picture = new JsonObject();
                    picture.addProperty("sectionUrl", s.fileUrl(String.format(page.get("picture").getAsString(), k)));
                    pictures.add(picture);
                    JsonArray c = new JsonArray(), t = new JsonArray(), z = new JsonArray();
                    StringBuilder flags = new StringBuilder("0");
                    for (JsonElement re : page.getAsJsonArray("regions")) {
                        JsonArray r = re.getAsJsonArray();
                        c.add(r.get(0));
                        t.add(r.get(1));
                        z.add(r.get(2));
                        flags.append(',').append(r.get(3).getAsString());
                        if (k == 1) text.append(r.get(2).getAsString());
                    }
                    coords.add(c);
                    times.add(t);
                    chinese.add(z);
                    identifying.add(flags.toString());
                }
            }
            o.addProperty("sectionname", sec.get("name").getAsString());
            o.addProperty("sort", out.size() + 1);
            o.addProperty("voiceUrl", s.fileUrl(sec.get("audio").getAsString()));
            o.addProperty("chinese", text.length() > 0 ? text.toString() : sec.get("name").getAsString());
            o.add("pictureList", pictures);
            o.add("coordsList", coords);
            o.add("timeList", times);
            o.add("chineseList", chinese);
            o.add("identifying", identifying);
            out.add(o);
        }
        return out;
    }
}
