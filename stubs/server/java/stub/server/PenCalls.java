// Stand-in server: the pen's calls. The upload of a pen stroke (g31k my_uploadAiPenPaperHwr), kept in the page of the user's
// active copy of its book (NotebookCalls), or by page when the page is in no book; a page with the strokes of that copy on it
// (g31k my_getAipenPaperPageInfo), its book (range and name) from data/pageranges.json, its areas from data/pages.json (by book) or data/pageareas.json (by book type) and a
// plain picture; the pen vendor's firmware check (Device/API/v1/firmwareCheck), from data/firmware.json.
package stub.server;

import static stub.server.StandInServer.kouyu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PenCalls {
    static final String VENDOR = "api.vendor.example";

    /** user id -> "sizeType_pageID" -> strokes uploaded to pages of no book (kept, on no notebook). */
    private static final Map<Integer, Map<String, List<String>>> loose = new HashMap<>();

    static void install(StandInServer s) {
        s.route("g31k:my_uploadAiPenPaperHwr", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            JsonElement dots = v == null ? null : v.get("coordinate");
            if (dots == null || !dots.isJsonArray() || dots.getAsJsonArray().isEmpty()) return kouyu("my_uploadAiPenPaperHwr", false);
            String pageKey = v.get("sizeType").getAsString() + "_" + v.get("pageID").getAsString();
            NotebookCalls.Paper paper = NotebookCalls.active(s, u.id, pageKey);
            if (paper == null) loose.computeIfAbsent(u.id, k -> new HashMap<>()).computeIfAbsent(pageKey, k -> new ArrayList<>()).add(dots.toString());
            else {
                paper.pages.computeIfAbsent(pageKey, k -> new ArrayList<>()).add(dots.toString());
                paper.updated = System.currentTimeMillis();
            }
            return kouyu("my_uploadAiPenPaperHwr", true);
        });
        // PageInfo: the page asked for by pageKey ("sizeType_pageID") or by inputPaperInfo, its neighbours in the book's
        // page range, and the strokes uploaded to it as hwr (each stroke one line of contents).
        s.route("g31k:my_getAipenPaperPageInfo", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            JsonObject in = v.has("inputPaperInfo") ? v.getAsJsonObject("inputPaperInfo") : null;
            String[] key = in != null ? new String[]{in.get("sizeType").getAsString(), in.get("pageID").getAsString()}
                    : v.get("pageKey").getAsString().split("_");
            long pageId = Long.parseLong(key[1]);
            JsonObject books = s.data("pageranges.json");
            for (JsonElement e : books.getAsJsonArray("ranges")) {
                JsonArray range = e.getAsJsonArray();
                if (!range.get(2).getAsString().equals(key[0]) || pageId < range.get(0).getAsLong() || pageId > range.get(1).getAsLong()) continue;
                JsonObject page = new JsonObject(), book = new JsonObject(), printed = new JsonObject(), info = new JsonObject();
                page.addProperty("pageKey", key[0] + "_" + pageId);
                if (pageId > range.get(0).getAsLong()) page.addProperty("prePageKey", key[0] + "_" + (pageId - 1));
                if (pageId < range.get(1).getAsLong()) page.addProperty("nextPageKey", key[0] + "_" + (pageId + 1));
                page.addProperty("image_url", "https://img.nordeza.example/page.png");
                NotebookCalls.Paper paper = NotebookCalls.active(s, u.id, key[0] + "_" + pageId);
                page.addProperty("myAiPenPaperID", paper.id);
                page.addProperty("mm_width", 210);
                page.addProperty("mm_height", 297);
                book.addProperty("id", range.get(0).getAsString());
                book.addProperty("book_type", range.get(3).getAsInt());
                book.addProperty("name", books.getAsJsonObject("names").get(range.get(0).getAsString()).getAsString());
                page.add("book", book);
                JsonArray areas = areas(s, range.get(0).getAsString(), pageId);
                JsonElement typed = s.data("pageareas.json").get(range.get(3).getAsString());   // a book type's answer boxes and commands
                page.add("areas", areas.size() == 0 && typed != null ? typed : areas);
                printed.addProperty("pageID", String.valueOf(pageId));
                printed.addProperty("sizeType", key[0]);
                JsonArray prt = new JsonArray();
                prt.add(printed);
                page.add("bookPrtPageID", prt);
                JsonArray lines = new JsonArray();
                for (String stroke : paper.pages.getOrDefault(key[0] + "_" + pageId, List.of()))
                    lines.add(JsonParser.parseString(stroke));
                JsonObject hwr = new JsonObject();
                hwr.add("contents", lines);
                JsonArray hwrs = new JsonArray();
                hwrs.add(hwr);
                info.add("page", page);
                info.add("hwr", hwrs);
                info.add("noSaveHwrList", new JsonArray());
                return kouyu("my_getAipenPaperPageInfo", info);
            }
            return kouyu("my_getAipenPaperPageInfo", null);
        });
        // The printed page's picture: a plain sheet, one colour (210 x 297 px).
        s.route("img.nordeza.example|page.png", r -> StandInServer.picture(210, 297, 0xFFF8E7));
        // {code: "200", response: "{newstFirmware, fileurl}"} when the pen's model (its name up to "-") has newer firmware.
        s.route(VENDOR + "|Device/API/v1/firmwareCheck", r -> {
            String name = r.param("penName").isEmpty() ? r.param("") : r.param("penName");
            JsonElement model = s.data("firmware.json").getAsJsonObject("models").get(name.split("-")[0]);
            String current = r.param("curFirmwareVersion");
            if (model == null || !HomeCalls.newer(model.getAsJsonObject().get("version").getAsString(), current))
                return Map.of("code", "201", "msg", "已是最新版本");
            JsonObject latest = new JsonObject();
            latest.addProperty("newstFirmware", model.getAsJsonObject().get("version").getAsString());
            latest.addProperty("fileurl", "https://" + VENDOR + "/Device/firmware/" + model.getAsJsonObject().get("file").getAsString());
            return Map.of("code", "200", "response", latest.toString());
        });
    }

    /** The areas of data/pages.json printed on the pages of this book, their ids and their hot spots' ids ending in "-pageId". */
    static JsonArray areas(StandInServer s, String bookId, long pageId) throws Exception {
        JsonElement book = s.data("pages.json").getAsJsonObject("books").get(bookId);
        JsonArray areas = book == null ? new JsonArray() : book.getAsJsonArray();
        for (JsonElement a : areas) {
            a.getAsJsonObject().addProperty("id", a.getAsJsonObject().get("id").getAsString() + "-" + pageId);
            for (JsonElement h : a.getAsJsonObject().getAsJsonArray("hotSpots"))
                h.getAsJsonObject().addProperty("id", h.getAsJsonObject().get("id").getAsString() + "-" + pageId);
        }
        return areas;
    }

    /** The strokes uploaded by the user holding this token to a page, oldest first. */
    public static List<String> uploaded(StandInServer s, String token, int sizeType, long pageId) {
        synchronized (s) {
            Integer id = s.store.tokens.get(token);
            List<String> page = id == null ? null : loose.getOrDefault(id, Map.of()).get(sizeType + "_" + pageId);
            if (id != null) for (NotebookCalls.Paper p : NotebookCalls.papers(id))
                if (p.active && p.pages.containsKey(sizeType + "_" + pageId)) page = p.pages.get(sizeType + "_" + pageId);
            return page == null ? List.of() : new ArrayList<>(page);
        }
    }
}
