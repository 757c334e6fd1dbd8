// Stand-in server: the pen's calls. The upload of a pen stroke (g31k my_uploadAiPenPaperHwr), kept per user and page in
// memory; the pen vendor's firmware check (Device/API/v1/firmwareCheck), from data/firmware.json.
package stub.server;

import static stub.server.StandInServer.kouyu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PenCalls {
    static final String VENDOR = "api.vendor.example";
    /** user id -> "sizeType/pageID" -> the strokes uploaded to that page (each the JSON text of its coordinate list). */
    private static final Map<Integer, Map<String, List<String>>> strokes = new HashMap<>();

    static void install(StandInServer s) {
        s.route("g31k:my_uploadAiPenPaperHwr", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            JsonElement dots = v == null ? null : v.get("coordinate");
            if (dots == null || !dots.isJsonArray() || dots.getAsJsonArray().isEmpty()) return kouyu("my_uploadAiPenPaperHwr", false);
            strokes.computeIfAbsent(u.id, k -> new HashMap<>())
                    .computeIfAbsent(v.get("sizeType").getAsString() + "/" + v.get("pageID").getAsString(), k -> new ArrayList<>())
                    .add(dots.toString());
            return kouyu("my_uploadAiPenPaperHwr", true);
        });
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

    /** The strokes uploaded by the user holding this token to a page, oldest first. */
    public static List<String> uploaded(StandInServer s, String token, int sizeType, long pageId) {
        synchronized (s) {
            Integer id = s.store.tokens.get(token);
            Map<String, List<String>> pages = id == null ? null : strokes.get(id);
            List<String> page = pages == null ? null : pages.get(sizeType + "/" + pageId);
            return page == null ? List.of() : new ArrayList<>(page);
        }
    }
}
