// Stand-in server: the calligraphy module's calls. On APP_DOMAIN (aishufa's ApiService): a pen page's calligraphy page
// (word_app/getPaperInfo), the courses of a theme and their lessons (word_app/getPencilCourse, getPencilCourseDetail),
// a character's stroke-order video (word_app/wordVideo), the user's cards (word_app/cardManagerList). On the form API's
// host (request/core/BaseRequest, multipart forms answered as {return_code, return_msg, ...}): a page's rows and cells with
// the strokes written in them, stroke upload, scoring of a character stroke by stroke against the model character, clearing a
// row, a course section's page, the one-word records, the practice history. Content from data/shufa.json; strokes per user.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShufaCalls {
    static final String FORM = "api.service.example|formBase/";
    static final String PAGE_IMG = "https://img.nordeza.example/shufa/page.png";

    static void install(StandInServer s) {
        // bbbBean: the SONP (section_owner_book_page) of a pen page of a calligraphy book; "" for any other page.
        s.route("word_app/getPaperInfo", r -> Map.of("sonp", sonp(s, Integer.parseInt(r.param("page_id")))));
        s.route("word_app/getKaixinPaperInfo", r -> Map.of("sonp", sonp(s, Integer.parseInt(r.param("page_id")))));
        s.route("word_app/getPencilCourse", r -> {
            JsonElement list = s.data("shufa.json").getAsJsonObject("courses").get(r.param("aipencil_theme"));
            return ok(Map.of("data", list == null ? new JsonArray() : list));
        });
        // A course's lessons, one section per character; process tells a character written (2) from one not yet (0).
        s.route("word_app/getPencilCourseDetail", r -> {
            JsonObject d = s.data("shufa.json");
            JsonArray lessons = d.getAsJsonArray("lessons").deepCopy();
            for (JsonElement l : lessons) {
                l.getAsJsonObject().addProperty("course_id", r.param("id"));
                for (JsonElement sec : l.getAsJsonObject().getAsJsonArray("section"))
                    sec.getAsJsonObject().addProperty("process", s.store.shufaWords.containsKey(sec.getAsJsonObject().get("id").getAsString()) ? "2" : "0");
            }
            return ok(Map.of("lessons", lessons, "word_img_type", "1"));
        });
        // VideoPlayBean: the character's stroke-order videos and its pinyin, structure and stroke count.
        s.route("word_app/wordVideo", r -> {
            JsonElement b = s.data("shufa.json").getAsJsonObject("bishun").get(r.param("word"));
            JsonElement lesson = s.data("shufa.json").getAsJsonObject("videos").get(r.param("word"));   // a row's lesson, by its unit_nick
            if (lesson != null) return ok(Map.of("resource", Map.of("qiniuVideo", List.of(Map.of("src", lesson.getAsString()), Map.of("src", lesson.getAsString())))));
            if (b == null) return fail("没有这个字的视频");
            String src = "https://video.nordeza.example/shufa/" + Integer.toHexString(r.param("word").codePointAt(0)) + ".mp4";
            return ok(Map.of("resource", Map.of("qiniuVideo", List.of(Map.of("src", src), Map.of("src", src))), "bishunData", Map.of("data", b)));
        });
        // CardManagerBean: the VIP cards the user holds, listed before the account is deleted.
        s.route("word_app/cardManagerList", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            List<Object> cards = new ArrayList<>();
            if (u.vip) cards.add(Map.of("name", "会员卡", "expiration_time", LocalDate.now().plusYears(1) + " 00:00:00"));
            return ok(Map.of("courseCard", cards));
        });
        s.route("img.nordeza.example|shufa/page.png", r -> StandInServer.picture(210, 297, 0xF4E9D8));

        s.route(FORM + "queryFormBasePageInfo", r -> {
            Map<String, String> f = form(r);
            String sonp = f.getOrDefault("form_sonp", "");
            int pageId = sonp.isEmpty() ? Integer.parseInt(f.get("form_base_page_id")) : Integer.parseInt(sonp.split("_")[3]);
            return success(page(s, pageId));
        });
        // The strokes of each cell: hwrlist [{hwrScoreID, hwr: ["x,y,force", ...]}], one entry per stroke.
        s.route(FORM + "uploadBatchWriting", r -> {
            for (JsonElement e : JsonParser.parseString(form(r).get("hwrlist")).getAsJsonArray()) {
                JsonObject h = e.getAsJsonObject();
                List<String> dots = new ArrayList<>();
                for (JsonElement d : h.getAsJsonArray("hwr")) dots.add(d.getAsString());
                s.store.shufaHwr.computeIfAbsent(h.get("hwrScoreID").getAsString(), k -> new ArrayList<>()).add(dots);
            }
            return success(Map.of());
        });
        // The score of one written character: each stroke sent against the model's stroke of that order.
        s.route(FORM + "autoScore1", r -> {
            Map<String, String> f = form(r);
            List<List<String>> strokes = s.store.shufaHwr.get(f.get("hwrScoreID"));
            if (strokes == null) return failure("这个字还没有书写哦");
            String[] id = f.get("hwrScoreID").split("_");
            Map<String, Object> score = score(s, Integer.parseInt(id[2]), word(s, id), strokes, Integer.parseInt(f.getOrDefault("level", "1")));
            if (id.length == 5) keepOneWord(s, f.get("hwrScoreID"), strokes, score);
            return success(score);
        });
        // The level changed on the review screen: each cell of the range's row that the user wrote in, its last
        // character scored again at that level.
        s.route(FORM + "autoScore2", r -> {
            Map<String, String> f = form(r);
            String row = f.get("user_id") + "_" + Integer.parseInt(f.get("form_range_id")) / 100 + "_";
            Map<Integer, List<List<String>>> cells = new java.util.TreeMap<>();
            for (Map.Entry<String, List<List<String>>> e : s.store.shufaHwr.entrySet())
                if (e.getKey().startsWith(row)) cells.put(Integer.parseInt(e.getKey().split("_")[2]), e.getValue());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, List<List<String>>> c : cells.entrySet()) {
                Map<String, Object> score = score(s, c.getKey(), word(s, c.getKey()), c.getValue(), Integer.parseInt(f.getOrDefault("level", "1")));
                score.put("form_range_id", c.getKey());
                list.add(score);
            }
            return success(Map.of("form_range_info_list", list));
        });
        s.route(FORM + "deleteFormHwr", r -> {
            Map<String, String> f = form(r);
            String row = f.get("user_id") + "_" + f.get("form_def_id") + "_";
            s.store.shufaHwr.keySet().removeIf(k -> k.startsWith(row));
            return success(Map.of());
        });
        // The pictures of a copybook's pages, fetched before they are shown: the one picture its pages have.
        s.route(FORM + "queryBookImageUrl", r -> success(Map.of("preloadImageUrls", "1".equals(form(r).get("form_base_id")) ? List.of(PAGE_IMG) : List.of())));
        s.route(FORM + "addFormModelEssay", r -> success(Map.of()));
        // The page of a course section: its character's row on the calligraphy book's first page.
        s.route(FORM + "queryFormDefInfo", r -> {
            JsonObject d = s.data("shufa.json");
            int page = d.getAsJsonObject("books").getAsJsonObject("1").get("firstPage").getAsInt();
            JsonObject unit = d.getAsJsonObject("unit");
            Map<String, Object> def = new LinkedHashMap<>();
            def.put("form_base_id", 1);
            def.put("form_base_page_id", page);
            def.put("form_def_id", page * 10 + 1);
            def.put("unit_nick", unit.get("nick").getAsString());
            def.put("unit_x0", unit.get("x0").getAsDouble());
            def.put("unit_y0", unit.get("y0").getAsDouble());
            def.put("unit_x1", unit.get("x1").getAsDouble());
            def.put("unit_y1", unit.get("y1").getAsDouble());
            return success(Map.of("defInfo", def));
        });
        // The one-word practice's records of a character: its cells scored so far (none until it is written).
        s.route(FORM + "query1word1exerciseRecordV2", r -> {
            String section = form(r).get("sectionID");
            List<Object> records = s.store.shufaWords.getOrDefault(section, new ArrayList<>());
            return success(Map.of("wordID", Integer.parseInt(section), "recordList", records));
        });
        s.route(FORM + "delete1word1exerciseRecord", r -> {
            s.store.shufaWords.remove(form(r).get("wordid"));
            return success(Map.of());
        });
        s.route(FORM + "queryBookTypeList", r -> success(Map.of("list", List.of(Map.of("name", "书法练习本", "id", 1), Map.of("name", "书法同步本", "id", 3)))));
        // The practice history: per day, the rows written on the calligraphy pages.
        s.route(FORM + "queryExerciseListByBookType", r -> {
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (String id : s.store.shufaHwr.keySet()) {
                String[] p = id.split("_");
                int def = Integer.parseInt(p[1]);
                String day = java.time.Instant.ofEpochMilli(Long.parseLong(p[p.length - 1])).toString().substring(0, 10);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("form_def_id", def);
                item.put("form_base_page_id", def / 10);
                item.put("code_page_id", def / 10);
                item.put("createTime", day);
                item.put("count", s.store.shufaHwr.get(id).size());
                item.put("word", word(s, p).get("word").getAsString());
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(item);
            }
            List<Object> list = new ArrayList<>();
            days.forEach((day, items) -> list.add(Map.of("createTime", day, "list", items)));
            return success(Map.of("list", list));
        });
    }

    /** Pen page id -> "1_<owner>_<book>_<page>" of the calligraphy book holding it. */
    static String sonp(StandInServer s, int pageId) throws Exception {
        for (Map.Entry<String, JsonElement> b : s.data("shufa.json").getAsJsonObject("books").entrySet()) {
            JsonObject book = b.getValue().getAsJsonObject();
            if (pageId >= book.get("firstPage").getAsInt() && pageId <= book.get("lastPage").getAsInt())
                return "1_1_" + b.getKey() + "_" + pageId;
        }
        return "";
    }

    /** A page: one row of cells (range_type 2, one character each) with a review mark (type 3) under each, and the row's lesson mark. */
    static Map<String, Object> page(StandInServer s, int pageId) throws Exception {
        JsonObject d = s.data("shufa.json");
        JsonObject unit = d.getAsJsonObject("unit");
        int cell = d.get("cell").getAsInt(), def = pageId * 10 + 1, n = d.getAsJsonArray("words").size();
        float x0 = unit.get("x0").getAsFloat(), y0 = unit.get("y0").getAsFloat();
        List<Object> ranges = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            float x = x0 + i * (cell + 5);
            ranges.add(range(s, def, def * 100 + i + 1, 2, i + 1, x, y0, x + cell, y0 + cell));
            ranges.add(range(s, def, def * 100 + 51 + i, 3, i + 1, x, y0 + cell + 5, x + cell, y0 + cell + 25));
        }
        // the row's small-lesson mark (type 4) at its end, which plays the lesson named by unit_nick
        ranges.add(range(s, def, def * 100 + 99, 4, 0, x0 + n * (cell + 5), y0, unit.get("x1").getAsFloat(), y0 + cell));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("form_def_id", def);
        u.put("form_base_page_id", pageId);
        u.put("unit_nick", unit.get("nick").getAsString());
        u.put("unit_x0", x0);
        u.put("unit_y0", y0);
        u.put("unit_x1", unit.get("x1").getAsFloat());
        u.put("unit_y1", unit.get("y1").getAsFloat());
        u.put("form_range_list", ranges);
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("page").entrySet()) info.put(e.getKey(), e.getValue().getAsInt());
        info.put("form_base_page_id", pageId);
        info.put("page_number", pageId);
        info.put("form_pdf_img_path", PAGE_IMG);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("form_base_info", Map.of("form_base_id", 1, "form_num", 1, "form_name", "书法练习本", "form_pdf_img_path", PAGE_IMG));
        data.put("form_def_list", List.of(u));
        data.put("form_page_info", info);
        return data;
    }

    static Map<String, Object> range(StandInServer s, int def, int id, int type, int num, float x0, float y0, float x1, float y1) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("form_range_id", id);
        m.put("form_def_id", def);
        m.put("form_base_page_id", def / 10);
        m.put("range_type", type);
        m.put("num", num);
        m.put("unit_x0", x0);
        m.put("unit_y0", y0);
        m.put("unit_x1", x1);
        m.put("unit_y1", y1);
        if (type == 2) {
            // The strokes written in the cell, and the id they were written under (the last one).
            List<List<String>> all = new ArrayList<>();
            String last = null;
            for (Map.Entry<String, List<List<String>>> e : s.store.shufaHwr.entrySet())
                if (e.getKey().split("_")[2].equals(String.valueOf(id))) { all.addAll(e.getValue()); last = e.getKey(); }
            m.put("coordinate", StandInServer.GSON.toJson(all));
            if (last != null) m.put("hwrScoreID", last);
        }
        return m;
    }

    /**
     * A one-word practice's cell (hwrScoreID user_def_range_word_time) kept as a record of its word: the strokes written in it,
     * its place on the page and its last score, in the order the cells were first scored.
     */
    static void keepOneWord(StandInServer s, String hwrScoreID, List<List<String>> strokes, Map<String, Object> score) throws Exception {
        String[] p = hwrScoreID.split("_");
        int rangeId = Integer.parseInt(p[2]);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("hwrScoreID", hwrScoreID);
        record.put("FORM_RANGE_ID", rangeId);
        record.put("STAR", score.get("star"));
        record.put("COUNT_FRACTION", score.get("count_fraction"));
        record.put("COORDINATE", StandInServer.GSON.toJson(strokes));
        for (Object o : (List<Object>) ((Map<String, Object>) ((List<Object>) page(s, rangeId / 1000).get("form_def_list")).get(0)).get("form_range_list")) {
            Map<String, Object> rg = (Map<String, Object>) o;
            if (((Integer) rg.get("form_range_id")) != rangeId) continue;
            for (String k : List.of("unit_x0", "unit_y0", "unit_x1", "unit_y1")) record.put(k.toUpperCase(java.util.Locale.ROOT), rg.get(k));
        }
        List<Object> records = s.store.shufaWords.computeIfAbsent(p[3], k -> new ArrayList<>());
        for (int i = 0; i < records.size(); i++)
            if (hwrScoreID.equals(((Map<String, Object>) records.get(i)).get("hwrScoreID"))) { records.set(i, record); return; }
        records.add(record);
    }

    /** The model character of a cell (by its range id: the page's n-th cell holds the n-th word). */
    static JsonObject word(StandInServer s, int rangeId) throws Exception {
        JsonArray words = s.data("shufa.json").getAsJsonArray("words");
        return words.get(((rangeId % 100) - 1) % words.size()).getAsJsonObject();
    }

    /**
     * The model character of a written cell's id (hwrScoreID, split at "_"): a one-word practice's (user_def_range_word_time)
     * is its word's, the course section's character, whichever cell it is written in; any other is its cell's.
     */
    static JsonObject word(StandInServer s, String[] id) throws Exception {
        if (id.length != 5) return word(s, Integer.parseInt(id[2]));
        JsonObject d = s.data("shufa.json");
        for (JsonElement l : d.getAsJsonArray("lessons"))
            for (JsonElement sec : l.getAsJsonObject().getAsJsonArray("section"))
                if (sec.getAsJsonObject().get("id").getAsString().equals(id[3]))
                    for (JsonElement w : d.getAsJsonArray("words"))
                        if (w.getAsJsonObject().get("word").equals(sec.getAsJsonObject().get("name"))) return w.getAsJsonObject();
        throw new IllegalArgumentException("no section " + id[3]);
    }

    /**
     * Each stroke's score is 100 less its mean distance from the model's stroke of the same order (both taken at 16
     * points along them, in cell units), the whole 100 at half a cell, times the level (stricter as it rises); a stroke
     * beyond the model's strokes scores 0. The character's score is the mean over the model's strokes (a missing stroke counts 0).
     */
    static Map<String, Object> score(StandInServer s, int rangeId, JsonObject word, List<List<String>> strokes, int level) throws Exception {
        int cell = s.data("shufa.json").get("cell").getAsInt();
        List<Object> ranges = (List<Object>) page(s, rangeId / 1000).get("form_def_list");
        Map<String, Object> unit = (Map<String, Object>) ranges.get(0);
        float rx = 0, ry = 0;
        for (Object o : (List<Object>) unit.get("form_range_list")) {
            Map<String, Object> rg = (Map<String, Object>) o;
            if (((Integer) rg.get("form_range_id")) == rangeId) { rx = (Float) rg.get("unit_x0"); ry = (Float) rg.get("unit_y0"); }
        }
        List<List<String>> user = new ArrayList<>(), model = new ArrayList<>();
        for (List<String> st : strokes) {
            List<String> rel = new ArrayList<>();
            for (String p : st) { String[] v = p.split(","); rel.add(fmt(Float.parseFloat(v[0]) - rx) + "," + fmt(Float.parseFloat(v[1]) - ry) + (v.length > 2 ? "," + v[2] : "")); }
            user.add(rel);
        }
        for (JsonElement st : word.getAsJsonArray("strokes")) {
            List<String> m = new ArrayList<>();
            for (JsonElement p : st.getAsJsonArray()) m.add(p.getAsString());
            model.add(m);
        }
        List<Integer> fractions = new ArrayList<>();
        float tolerance = cell / 2f / Math.max(1, level);
        for (int i = 0; i < user.size(); i++) {
            if (i >= model.size()) { fractions.add(0); continue; }
            float[][] a = resample(user.get(i)), b = resample(model.get(i));
            float d = 0;
            for (int k = 0; k < a.length; k++) d += (float) Math.hypot(a[k][0] - b[k][0], a[k][1] - b[k][1]);
            fractions.add(Math.max(0, Math.round(100 - 100 * (d / a.length) / tolerance)));
        }
        int sum = 0, min = 101, minAt = 0;
        for (int i = 0; i < fractions.size(); i++) {
            if (i < model.size()) sum += fractions.get(i);
            if (fractions.get(i) < min) { min = fractions.get(i); minAt = i + 1; }
        }
        int total = Math.round((float) sum / model.size());
        int star = total >= 85 ? 3 : total >= 60 ? 2 : total > 0 ? 1 : 0;
        String order = user.size() == model.size() ? "笔画数正确，共" + model.size() + "笔" : "“" + word.get("word").getAsString() + "”应写" + model.size() + "笔，写了" + user.size() + "笔";
        String weakest = "第" + minAt + "笔得分最低（" + min + "分），多加练习";
        String shape = total >= 80 ? "字形端正" : "注意字的大小和位置";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("level", level);
        m.put("count_fraction", total);
        m.put("min_fraction", min);
        m.put("min_fraction_number", minAt);
        m.put("star", star);
        m.put("fraction_list", fractions);
        m.put("coordinate", StandInServer.GSON.toJson(user));
        m.put("coordinate_list", user);
        m.put("model_coordinate_list", model);
        m.put("bs_msg", Map.of("message", order));
        m.put("bh_msg", Map.of("message", weakest));
        m.put("zx_msg", Map.of("message", shape));
        m.put("zm_msg", Map.of("message", "得分" + total));
        m.put("tts", order + "，" + weakest + "，" + shape);
        return m;
    }

    /** 16 points evenly spaced along the polyline. */
    static float[][] resample(List<String> pts) {
        List<float[]> p = new ArrayList<>();
        for (String s : pts) { String[] v = s.split(","); p.add(new float[]{Float.parseFloat(v[0]), Float.parseFloat(v[1])}); }
        float[] len = new float[p.size()];
        for (int i = 1; i < p.size(); i++) len[i] = len[i - 1] + (float) Math.hypot(p.get(i)[0] - p.get(i - 1)[0], p.get(i)[1] - p.get(i - 1)[1]);
        float[][] out = new float[16][];
        for (int k = 0; k < 16; k++) {
            float at = len[len.length - 1] * k / 15f;
            int i = 1;
            while (i < p.size() - 1 && len[i] < at) i++;
            if (p.size() == 1) { out[k] = p.get(0); continue; }
            float seg = len[i] - len[i - 1], t = seg == 0 ? 0 : (at - len[i - 1]) / seg;
            out[k] = new float[]{p.get(i - 1)[0] + t * (p.get(i)[0] - p.get(i - 1)[0]), p.get(i - 1)[1] + t * (p.get(i)[1] - p.get(i - 1)[1])};
        }
        return out;
    }

    static String fmt(float f) { return String.format(java.util.Locale.ROOT, "%.2f", f); }

    static Map<String, Object> success(Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>(data);
        m.put("return_code", "success");
        m.put("return_msg", "success");
        return m;
    }

    static Map<String, Object> failure(String msg) { return Map.of("return_code", "1001", "return_msg", msg); }

    /** The fields of a multipart form (the form API) or of a url-encoded one. */
    static Map<String, String> form(StandInServer.Req r) {
        Map<String, String> f = new LinkedHashMap<>(r.params);
        List<String> types = r.headers.get("Content-Type");
        String type = types == null ? "" : types.get(0);
        int b = type.indexOf("boundary=");
        if (b < 0) return f;
        String body = new String(r.body, StandardCharsets.UTF_8);
        for (String part : body.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            f.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return f;
    }
}
