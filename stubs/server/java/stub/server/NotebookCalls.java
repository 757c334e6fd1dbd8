// Stand-in server: my notebooks and the writing page's tools (g31k). A user's notebook ("myAiPenPaper") is one copy of a printed
// book (a page range of data/pageranges.json): the pen writes into the book's active copy, which is made on the book's first page
// opened or written. Kept in memory per user: the copies (title, remark, cover), each page's strokes, the last page, collected
// pages and share links. Answers the list by book type, a copy's pages, the copies of one book, create/activate/edit, undo of a
// page's last stroke, clearing a page, the last page, collecting a page and share links.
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
