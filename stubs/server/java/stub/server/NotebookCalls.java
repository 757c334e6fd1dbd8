// Stand-in server: my notebooks and the writing page's tools (g31k). A user's notebook ("myAiPenPaper") is one copy of a printed
// book (a page range of data/pageranges.json): the pen writes into the book's active copy, which is made on the book's first page
// opened or written. Kept in memory per user: the copies (title, remark, cover), each page's strokes, the last page, collected
// pages and share links. Answers the list by book type, a copy's pages, the copies of one book, create/activate/edit, undo of a
// page's last stroke, clearing a page, the last page, collecting a page and share links. Workbook checking: a page's blanks
// and chapters (data/pages.json), a handwriting recogniser (fixed host) comparing the strokes with data/handwriting.json, and
// chapter submission checked against the right answers, its reports kept per user. A question circled on a workbook page goes
// into the user's wrong-question book (saveCuotiByQid). The tips' voice: the comments spoken on an answer and their speech (TTS).
package stub.server;

import static stub.server.StandInServer.kouyu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NotebookCalls {
    /** One copy of a printed book that a user writes in. */
    static class Paper {
        String id, bookId, bookName, title, remark = "", cover = "https://img.nordeza.example/page.png", last;
        int bookType;
        long created, updated;
        boolean active;
        /** pageKey ("sizeType_pageID") -> the strokes on that page, oldest first (each the JSON text of its coordinate list). */
        final Map<String, List<String>> pages = new TreeMap<>();
        final Set<String> collected = new HashSet<>();
    }

    private static final Map<Integer, List<Paper>> papers = new HashMap<>();
    private static final Map<Integer, List<String>> shares = new HashMap<>();

    static List<Paper> papers(int user) { return papers.computeIfAbsent(user, k -> new ArrayList<>()); }

    /** The range [first, last, sizeType, bookType] of data/pageranges.json that holds this page, or null. */
    static JsonArray range(StandInServer s, String sizeType, long pageId) throws Exception {
        for (JsonElement e : s.data("pageranges.json").getAsJsonArray("ranges")) {
            JsonArray r = e.getAsJsonArray();
            if (r.get(2).getAsString().equals(sizeType) && pageId >= r.get(0).getAsLong() && pageId <= r.get(1).getAsLong()) return r;
        }
        return null;
    }

    /** The user's active copy of the book that prints this page ("sizeType_pageID"), made when there is none; null off every book. */
    static Paper active(StandInServer s, int user, String pageKey) throws Exception {
        String[] key = pageKey.split("_");
        JsonArray r = key.length == 2 && key[1].matches("\\d+") ? range(s, key[0], Long.parseLong(key[1])) : null;
        if (r == null) return null;
        String bookId = r.get(0).getAsString();
        for (Paper p : papers(user)) if (p.active && p.bookId.equals(bookId)) return p;
        return create(s, user, bookId, r.get(3).getAsInt());
    }

    private static Paper create(StandInServer s, int user, String bookId, int bookType) throws Exception {
        Paper p = new Paper();
        List<Paper> mine = papers(user);
        int n = 1;
        for (Paper o : mine) if (o.bookId.equals(bookId)) { o.active = false; n++; }
        p.id = user + "-" + bookId + "-" + n;
        p.bookId = bookId;
        p.bookType = bookType;
        p.bookName = s.data("pageranges.json").getAsJsonObject("names").get(bookId).getAsString();
        p.title = n == 1 ? p.bookName : p.bookName + n;
        p.created = p.updated = System.currentTimeMillis();
        p.active = true;
        mine.add(p);
        return p;
    }

    private static Paper byId(int user, String id) {
        for (Paper p : papers(user)) if (p.id.equals(id)) return p;
        return null;
    }

    private static String var(StandInServer.Req r, String name) {
        JsonObject v = r.json.getAsJsonObject("variables");
        JsonElement e = v == null ? null : v.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String time(long ms) { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(ms)); }

    static void install(StandInServer s) {
        installWorkbook(s);
        installCuoti(s);
        installTips(s);
        // The list of my notebooks, grouped by book type: [{bookTypeCode, bookTypeName, booksCount, list: [MyAiPenPaper]}].
        page(s, "my_aiPenPapers", (u, r) -> {
            Map<Integer, List<Paper>> byType = new TreeMap<>();
            for (Paper p : papers(u.id)) byType.computeIfAbsent(p.bookType, k -> new ArrayList<>()).add(p);
            JsonArray types = new JsonArray();
            for (Map.Entry<Integer, List<Paper>> e : byType.entrySet()) {
                JsonObject type = new JsonObject();
                JsonArray list = new JsonArray();
                for (Paper p : e.getValue()) {
                    JsonObject o = new JsonObject(), link = new JsonObject();
                    o.addProperty("activate", p.active);
                    o.addProperty("bookID", p.bookId);
                    o.addProperty("cover", p.cover);
                    o.addProperty("createdAt", time(p.created));
                    o.addProperty("updatedAt", time(p.updated));
                    o.addProperty("myAiPenPaperID", p.id);
                    o.addProperty("title", p.title);
                    o.addProperty("remark", p.remark);
                    link.addProperty("name", "学习记录");
                    link.addProperty("url", "/p-notebook/record?id=" + p.id);
                    o.add("recordLink", link);
                    list.add(o);
                }
                type.addProperty("bookTypeCode", String.valueOf(e.getKey()));
                type.addProperty("bookTypeName", e.getValue().get(0).bookName);
                type.addProperty("booksCount", String.valueOf(list.size()));
                type.add("list", list);
                types.add(type);
            }
            return types;
        });
        // A copy's pages: those written on, and the last page opened; {myAiPenPaperPages: [...]}.
        page(s, "my_aiPenPaperDetail", (u, r) -> {
            Paper p = byId(u.id, var(r, "myAiPenPaperID"));
            JsonArray pages = new JsonArray();
            if (p != null) {
                Set<String> keys = new java.util.TreeSet<>(p.pages.keySet());
                if (p.last != null) keys.add(p.last);
                for (String k : keys) {
                    JsonObject o = new JsonObject();
                    long id = Long.parseLong(k.split("_")[1]);
                    o.addProperty("id", p.id + "/" + k);
                    o.addProperty("pageKey", k);
                    o.addProperty("isCollect", p.collected.contains(k));
                    o.addProperty("islast", k.equals(p.last));
                    o.addProperty("page_number", id - Long.parseLong(p.bookId) + 1);
                    o.addProperty("px_width", 210);
                    o.addProperty("px_height", 297);
                    o.addProperty("thumUrl", "https://img.nordeza.example/page.png");
                    pages.add(o);
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("myAiPenPaperPages", pages);
            return detail;
        });
        // The user's copies of one book, for switching: [{myAiPenPaperID, noteBookId, title, cover, activate}].
        page(s, "my_aiPenPaperListByBookId", (u, r) -> {
            JsonArray list = new JsonArray();
            for (Paper p : papers(u.id)) {
                if (!p.bookId.equals(var(r, "bookId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("myAiPenPaperID", p.id);
                o.addProperty("noteBookId", p.id);
                o.addProperty("title", p.title);
                o.addProperty("cover", p.cover);
                o.addProperty("activate", p.active);
                list.add(o);
            }
            return list;
        });
        page(s, "my_createMyAiPenPaper", (u, r) -> {
            for (JsonElement e : s.data("pageranges.json").getAsJsonArray("ranges"))
                if (e.getAsJsonArray().get(0).getAsString().equals(var(r, "bookId")))
                    return create(s, u.id, var(r, "bookId"), e.getAsJsonArray().get(3).getAsInt()).id;
            return null;
        });
        page(s, "my_activateMyAiPenPaper", (u, r) -> {
            Paper p = byId(u.id, var(r, "myAiPenPaperID"));
            if (p == null) return false;
            for (Paper o : papers(u.id)) if (o.bookId.equals(p.bookId)) o.active = o == p;
            return true;
        });
        page(s, "my_setMyAipenPaperInfo", (u, r) -> {
            Paper p = byId(u.id, var(r, "myAiPenPaperID"));
            if (p == null) return false;
            if (var(r, "title") != null) p.title = var(r, "title");
            if (var(r, "remark") != null) p.remark = var(r, "remark");
            if (var(r, "cover") != null) p.cover = var(r, "cover");
            p.updated = System.currentTimeMillis();
            return true;
        });
        // A link to the shared book (or its pages), kept for the user.
        page(s, "my_createAiPenPaperShareLink", (u, r) -> {
            List<String> mine = shares.computeIfAbsent(u.id, k -> new ArrayList<>());
            String link = "https://share.nordeza.example/s/" + u.id + "-" + (mine.size() + 1) + "?type=" + var(r, "shareType")
                    + "&book=" + var(r, "shareBookId") + (var(r, "sharePageKeys") == null ? "" : "&pages=" + var(r, "sharePageKeys"));
            mine.add(link);
            return link;
        });
        // The page tools act on the active copy of the page's book.
        page(s, "my_revocationMyAiPenPaperHwr", (u, r) -> {
            Paper p = active(s, u.id, var(r, "pageKey"));
            List<String> page = p == null ? null : p.pages.get(var(r, "pageKey"));
            if (page == null || page.isEmpty()) return false;
            page.remove(page.size() - 1);
            return true;
        });
        page(s, "my_clearMyAipenPaperHwr", (u, r) -> {
            Paper p = active(s, u.id, var(r, "pageKey"));
            if (p == null) return false;
            p.pages.remove(var(r, "pageKey"));
            return true;
        });
        page(s, "my_setPageIsLast", (u, r) -> {
            Paper p = active(s, u.id, var(r, "pageKey"));
            if (p == null) return false;
            p.last = var(r, "pageKey");
            return true;
        });
        page(s, "my_setPageIsCollect", (u, r) -> {
            String key = var(r, "pageKey");
            Paper p = active(s, u.id, key);
            if (p == null) return null;
            if (!p.collected.remove(key)) p.collected.add(key);
            JsonObject o = new JsonObject();
            o.addProperty("pageKey", key);
            o.addProperty("notePageId", p.id + "/" + key);
            o.addProperty("isCollect", p.collected.contains(key));
            o.addProperty("islast", key.equals(p.last));
            o.addProperty("thumUrl", "https://img.nordeza.example/page.png");
            return o;
        });
    }

    // ---- workbook checking (book type 15) ----
    /** user id -> chapter ("bookId/chapterID") -> its submissions' results ({resultUrl, submitTimeStamp}), oldest first. */
    private static final Map<Integer, Map<String, JsonArray>> reports = new HashMap<>();

    /** The page's Input hot spots of data/pages.json with their right answers, as HotSpot: {hotspotId, x1, y1, x2, y2, rightAnswer, isOcr}. */
    static JsonArray inputs(StandInServer s, String pageKey) throws Exception {
        JsonArray out = new JsonArray();
        String[] key = pageKey.split("_");
        JsonArray r = key.length == 2 && key[1].matches("\\d+") ? range(s, key[0], Long.parseLong(key[1])) : null;
        if (r == null) return out;
        for (JsonElement a : PenCalls.areas(s, r.get(0).getAsString(), Long.parseLong(key[1])))
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("hotSpots")) {
                JsonObject h = e.getAsJsonObject();
                if (!"Input".equals(h.get("h_type").getAsString()) || !h.has("rightAnswer")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("hotspotId", h.get("id").getAsString());
                for (String c : new String[]{"x1", "y1", "x2", "y2"}) o.add(c, h.get(c));
                o.add("rightAnswer", h.get("rightAnswer"));
                o.addProperty("answer", "");
                o.addProperty("ocrResult", "");
                o.addProperty("bindId", "");
                o.addProperty("lanType", 0);
                o.addProperty("isOcr", true);
                o.addProperty("piGaiStatus", 0);
                out.add(o);
            }
        return out;
    }

    /** The workbook chapters that hold this page: [{chapterID, chapterName, pageKeyList, bookId}]. */
    static JsonArray chapters(StandInServer s, String pageKey) throws Exception {
        JsonArray out = new JsonArray();
        String[] key = pageKey.split("_");
        JsonArray r = key.length == 2 && key[1].matches("\\d+") ? range(s, key[0], Long.parseLong(key[1])) : null;
        JsonElement all = r == null ? null : s.data("pages.json").getAsJsonObject("chapters").get(r.get(0).getAsString());
        if (all == null) return out;
        long page = Long.parseLong(key[1]);
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (page < c.get("first").getAsLong() || page > c.get("last").getAsLong()) continue;
            JsonObject o = new JsonObject();
            JsonArray keys = new JsonArray();
            for (long p = c.get("first").getAsLong(); p <= c.get("last").getAsLong(); p++) keys.add(key[0] + "_" + p);
            o.add("chapterID", c.get("chapterID"));
            o.add("chapterName", c.get("chapterName"));
            o.add("pageKeyList", keys);
            o.addProperty("isSubmit", false);
            o.addProperty("bookId", r.get(0).getAsString());
            out.add(o);
        }
        return out;
    }

    /** The nearest symbols of data/handwriting.json to the written strokes ([[x, y], ...] each), best first. */
    static List<String> recognise(StandInServer s, JsonArray strokes) throws Exception {
        List<double[]> ink = ink(strokes);
        TreeMap<Double, String> near = new TreeMap<>();
        if (ink.size() < 2) return List.of();
        double[][] written = normalise(ink);
        for (Map.Entry<String, JsonElement> e : s.data("handwriting.json").getAsJsonObject("symbols").entrySet()) {
            double[][] shape = normalise(ink(e.getValue().getAsJsonArray()));
            double d = 0;
            for (int i = 0; i < written.length; i++) d += Math.hypot(written[i][0] - shape[i][0], written[i][1] - shape[i][1]);
            near.put(d / written.length + near.size() * 1e-9, e.getKey());
        }
        return new ArrayList<>(near.values()).subList(0, 5);
    }

    private static List<double[]> ink(JsonArray strokes) {
        List<double[]> pts = new ArrayList<>();
        for (JsonElement stroke : strokes)
            for (JsonElement p : stroke.getAsJsonArray())
                pts.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
        return pts;
    }

    /** 32 points evenly along the path, in a unit box kept to the ink's proportions, centred. */
    private static double[][] normalise(List<double[]> pts) {
        double length = 0;
        for (int i = 1; i < pts.size(); i++) length += Math.hypot(pts.get(i)[0] - pts.get(i - 1)[0], pts.get(i)[1] - pts.get(i - 1)[1]);
        int n = 32;
        double[][] out = new double[n][];
        double step = length / (n - 1), walked = 0;
        int k = 0;
        out[k++] = pts.get(0).clone();
        for (int i = 1; i < pts.size() && k < n; i++) {
            double[] a = pts.get(i - 1), b = pts.get(i);
            double seg = Math.hypot(b[0] - a[0], b[1] - a[1]);
            while (seg > 0 && walked + seg >= step * k && k < n) {
                double t = (step * k - walked) / seg;
                out[k++] = new double[]{a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])};
            }
            walked += seg;
        }
        while (k < n) out[k++] = pts.get(pts.size() - 1).clone();
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : out) { minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]); minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]); }
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-9), cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
        for (double[] p : out) { p[0] = (p[0] - cx) / size; p[1] = (p[1] - cy) / size; }
        return out;
    }

    static void installWorkbook(StandInServer s) {
        // The page's blanks, its chapters and the user's submitted reports of them, in one query.
        s.route("g31k:my_queryCurPageInfo", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            String key = var(r, "pageKey");
            JsonArray chapters = chapters(s, key), report = new JsonArray();
            for (JsonElement e : chapters) {
                JsonObject c = e.getAsJsonObject();
                JsonArray done = reports.getOrDefault(u.id, Map.of()).get(c.get("bookId").getAsString() + "/" + c.get("chapterID").getAsString());
                if (done == null) continue;
                JsonObject o = new JsonObject();
                o.add("chapterID", c.get("chapterID"));
                o.add("chapterName", c.get("chapterName"));
                o.add("submitResultList", done);
                report.add(o);
            }
            Map<String, Object> m = new java.util.LinkedHashMap<>(), data = new java.util.LinkedHashMap<>();
            data.put("my_queryCurPageInputHotSpotList", inputs(s, key));
            data.put("my_queryCurPageBindChapterList", chapters);
            data.put("my_queryCurPageUserAnswerReport", report);
            m.put("data", data);
            m.put("userStatusCode", StandInServer.OK);
            return m;
        });
        // A chapter's answers ([{pageKey, details: [{hotspotId, ocrResult, ...}]}]) checked against the pages' right answers;
        // the report's link and time are kept for the chapter; the blanks left unanswered come back.
        page(s, "my_submitAiJiaoFuByChapterID", (u, r) -> {
            JsonArray pages = r.json.getAsJsonObject("variables").getAsJsonArray("userAnswerContents"), blanks = new JsonArray();
            String chapter = var(r, "chapterID"), bookId = null;
            int right = 0, total = 0;
            for (JsonElement e : pages) {
                String key = e.getAsJsonObject().get("pageKey").getAsString();
                for (JsonElement c : chapters(s, key)) bookId = c.getAsJsonObject().get("bookId").getAsString();
                Map<String, String> answers = new HashMap<>();
                for (JsonElement h : inputs(s, key)) answers.put(h.getAsJsonObject().get("hotspotId").getAsString(), h.getAsJsonObject().get("rightAnswer").getAsString());
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("details")) {
                    JsonObject h = d.getAsJsonObject();
                    String written = h.has("ocrResult") && !h.get("ocrResult").isJsonNull() ? h.get("ocrResult").getAsString().trim() : "";
                    total++;
                    if (written.isEmpty()) blanks.add(h);
                    else if (written.equalsIgnoreCase(answers.getOrDefault(h.get("hotspotId").getAsString(), ""))) right++;
                }
            }
            if (bookId == null) return null;
            long now = System.currentTimeMillis();
            JsonObject result = new JsonObject();
            result.addProperty("resultUrl", "https://www.nordeza.example/p-aipen/report?chapter=" + chapter + "&right=" + right + "&total=" + total);
            result.addProperty("submitTimeStamp", now);
            reports.computeIfAbsent(u.id, k -> new HashMap<>()).computeIfAbsent(bookId + "/" + chapter, k -> new JsonArray()).add(result);
            JsonObject out = result.deepCopy();
            out.add("noSubmitAnswerList", blanks);
            return out;
        });
        // The handwriting recogniser (fixed host): the written strokes' nearest symbols.
        s.route("fc.example|shouxie/", r -> {
            JsonObject data = new JsonObject(), out = new JsonObject();
            JsonArray cand = new JsonArray();
            for (String c : recognise(s, r.json.getAsJsonArray("collections"))) cand.add(c);
            data.add("cand", cand);
            data.add("cands", cand);
            data.add("boxs", new JsonArray());
            data.addProperty("code", 0);
            data.addProperty("error", "");
            out.add("data", data);
            out.addProperty("err", "");
            return out;
        });
        // Text in a picture of the writing (my_WordOcr): one line, the symbol nearest the picture's ink; none without ink.
        page(s, "my_WordOcr", (u, r) -> {
            JsonObject o = new JsonObject(), image = r.json.getAsJsonObject("variables").getAsJsonObject("image");
            JsonArray lines = new JsonArray();
            for (String text : BijibenCalls.readPicture(s, image.get("base64").getAsString())) {
                JsonObject line = new JsonObject();
                line.addProperty("text", text);
                lines.add(line);
            }
            o.add("lines", lines);
            o.addProperty("whole_text", lines.isEmpty() ? "" : lines.get(0).getAsJsonObject().get("text").getAsString());
            return o;
        });
    }

    /**
     * A question circled on a workbook page (saveCuotiByQid at the fixed host api.example): the bank question (data/wrongtopic.json)
     * of that qid goes into the user's wrong-question book, once.
     */
    static void installCuoti(StandInServer s) {
        s.route("api.example|api-cuotiben/server/saveCuotiByQid", r -> {
            Store.User u = r.param("userId").matches("\\d+") ? s.store.users.get(Integer.parseInt(r.param("userId"))) : null;
            if (u == null) return StandInServer.kouyuError(StandInServer.FAILED, "没有这个用户");
            JsonObject q = null;
            for (JsonElement e : s.data("wrongtopic.json").getAsJsonArray("questions"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("qid"))) q = e.getAsJsonObject();
            if (q == null) return StandInServer.kouyuError(StandInServer.FAILED, "题库中没有这道题");
            JsonObject saved = new JsonObject(), data = new JsonObject();
            for (WrongCalls.Wrong w : u.wrongs)
                if (r.param("qid").equals(w.qid)) {
                    saved.addProperty("savedId", w.id);
                    saved.addProperty("msg", "这道题已在错题本中");
                }
            if (!saved.has("savedId")) {
                WrongCalls.Wrong w = new WrongCalls.Wrong();
                w.id = u.wrongs.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                w.qid = r.param("qid");
                w.subject = q.get("subject").getAsString();
                w.source = r.param("from");
                w.created = java.time.LocalDate.now().toString();
                u.wrongs.add(w);
                saved.addProperty("savedId", w.id);
                saved.addProperty("msg", "已加入错题本：" + q.get("knowledge").getAsString());
            }
            data.add("successData", saved);
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("data", data);
            m.put("userStatusCode", StandInServer.OK);
            return m;
        });
    }

    /** The tips' voice: the comments spoken on an answer (data/tips.json), and the speech of a text at the TTS host, a WAV made from it. */
    static void installTips(StandInServer s) {
        s.route("rest/api/getCommentVoiceTextList", r -> {
            JsonObject result = s.data("tips.json"), out = new JsonObject();
            result.remove("about");
            out.add("error", null);
            out.add("result", result);
            return out;
        });
        s.route(DictationCalls.TTS + "|rest/baker/fetchAudioByText", r -> {
            JsonObject result = new JsonObject(), out = new JsonObject();
            result.addProperty("text", r.param("text"));
            result.addProperty("audioUrl", "https://" + DictationCalls.TTS + "/rest/baker/wav?text="
                    + java.net.URLEncoder.encode(r.param("text"), java.nio.charset.StandardCharsets.UTF_8));
            out.add("result", result);
            out.add("err", null);
            return out;
        });
    }

    interface Answer { Object answer(Store.User u, StandInServer.Req r) throws Exception; }

    /** A g31k query answered for the logged-in user under its own name. */
    private static void page(StandInServer s, String name, Answer a) {
        s.route("g31k:" + name, r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            return kouyu(name, a.answer(u, r));
        });
    }

    /** The share links made by the user holding this token, oldest first. */
    public static List<String> shared(StandInServer s, String token) {
        synchronized (s) {
            Integer id = s.store.tokens.get(token);
            return id == null ? List.of() : new ArrayList<>(shares.getOrDefault(id, List.of()));
        }
    }
}
