// Stand-in server: oral evaluation (api-kouyu/g31k). A lesson's words, phrases or sentences from data/kouyu.json
// (exerciseGetContent), each item's evaluation as the app uploads it (exerciseUploadExerciesTempLog), the lesson's round saved
// as one record scored by the mean of its items (exerciseSaveRecord), the user's records page by page (w_exerciseQueryRecord2)
// and a record's items (w_AnswerDetail). Kept per user.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class KouyuCalls {
    private static final Pattern CONTENT = Pattern.compile("lessons_id:\\s*\"([^\"]*)\",\\s*evaluatingType:\\s*(\\d+)");

    static void install(StandInServer s) {
        s.route("g31k:exerciseGetContent", r -> {
            Matcher m = CONTENT.matcher(r.json.get("query").getAsString());
            if (!m.find()) return fail("缺少课程");
            JsonObject lesson = s.data("kouyu.json").getAsJsonObject("lessons").getAsJsonObject(m.group(1));
            JsonElement items = lesson == null ? null : lesson.get(m.group(2));
            if (items == null) return fail("这节课没有这类练习");
            return ok(Map.of("exerciseGetContent", items));
        });
        s.route("g31k:exerciseUploadExerciesTempLog", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            JsonObject v = r.json.getAsJsonObject("variables");
            int type = v.has("word_id") ? 1 : v.has("text_id") ? 2 : v.has("phrase_id") ? 7 : 0;
            JsonObject result = v.getAsJsonObject("evaluatingResult");
            if (type == 0 || result == null || !result.has("quality") || !result.get("quality").isJsonObject())
                return fail("没有评测结果");
            JsonObject item = result.deepCopy();
            item.addProperty("evaluatingType", type);
            String key = u.id + "|" + v.get("lessons_id").getAsString() + "|" + type;
            List<JsonObject> items = s.store.kouyuItems.computeIfAbsent(key, k -> new ArrayList<>());
            items.removeIf(i -> i.get("content_id").equals(item.get("content_id")));   // a word read again replaces its score
            items.add(item);
            return ok(Map.of("exerciseUploadExerciesTempLog", true));
        });
        s.route("g31k:exerciseSaveRecord", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            JsonObject v = r.json.getAsJsonObject("variables");
            String lessonId = v.get("lessons_id").getAsString();
            int type = v.get("evaluatingType").getAsInt();
            List<JsonObject> items = s.store.kouyuItems.remove(u.id + "|" + lessonId + "|" + type);
            if (items == null || items.isEmpty()) return fail("还没有评测结果");
            JsonObject data = s.data("kouyu.json");
            JsonObject lesson = data.getAsJsonObject("lessons").getAsJsonObject(lessonId);
            Store.KouyuRecord rec = new Store.KouyuRecord();
            rec.id = UUID.randomUUID().toString();
            rec.userId = u.id;
            rec.lessonsId = lessonId;
            rec.evaluatingType = type;
            rec.title = data.getAsJsonObject("titles").get(String.valueOf(type)).getAsString();
            rec.miniTitle = lesson == null ? lessonId : lesson.get("name").getAsString();
            rec.submitTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            rec.items = items;
            int sum = 0;
            for (JsonObject i : items) sum += overall(i);
            rec.overall = Math.round((float) sum / items.size());
            s.store.kouyuRecords.add(rec);
            return ok(Map.of("exerciseSaveRecord", node(rec)));
        });
        s.route("g31k:w_exerciseQueryRecord2", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            JsonObject v = r.json.getAsJsonObject("variables");
            String lessonId = v.has("lessons_id") && !v.get("lessons_id").isJsonNull() ? v.get("lessons_id").getAsString() : null;
            int size = v.get("pageSize").getAsInt(), page = v.get("pageIndex").getAsInt();
            List<Store.KouyuRecord> mine = new ArrayList<>();
            for (Store.KouyuRecord rec : s.store.kouyuRecords)
                if (rec.userId == u.id && (lessonId == null || lessonId.equals(rec.lessonsId))) mine.add(0, rec);
            List<Object> edges = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) edges.add(Map.of("node", node(mine.get(i))));
            return ok(Map.of("w_exerciseQueryRecord2", Map.of("edges", edges, "pageInfo", Map.of("hasNextPage", page * size < mine.size()))));
        });
        s.route("g31k:w_AnswerDetail", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            String id = r.json.getAsJsonObject("variables").get("userStudyResultId").getAsString();
            for (Store.KouyuRecord rec : s.store.kouyuRecords) {
                if (rec.userId != u.id || !rec.id.equals(id)) continue;
                List<Object> answers = new ArrayList<>();
                for (JsonObject i : rec.items) answers.add(answer(rec, i));
                return ok(Map.of("w_AnswerDetail", answers));
            }
            return fail("没有这条记录");
        });
    }

    private static int overall(JsonObject item) {
        JsonObject result = item.getAsJsonObject("quality").getAsJsonObject("result");
        return result == null || !result.has("overall") ? 0 : result.get("overall").getAsInt();
    }

    private static Map<String, Object> node(Store.KouyuRecord rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec.id);
        m.put("miniTitle", rec.miniTitle);
        m.put("overall", rec.overall);
        m.put("submitTime", rec.submitTime);
        m.put("title", rec.title);
        m.put("type", rec.evaluatingType);
        return m;
    }

    /** One item of a record in the shape of the app's CepinResult. */
    private static Map<String, Object> answer(Store.KouyuRecord rec, JsonObject item) {
        JsonObject quality = item.getAsJsonObject("quality");
        JsonObject result = quality.getAsJsonObject("result");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec.id + "-" + item.get("content_id").getAsString());
        m.put("lessons_id", rec.lessonsId);
        m.put("evaluatingType", rec.evaluatingType);
        m.put(rec.evaluatingType == 1 ? "word_id" : rec.evaluatingType == 2 ? "text_id" : "phrase_id", item.get("content_id"));
        m.put("refText", quality.has("refText") ? quality.get("refText").getAsString() : "");
        m.put("overall", overall(item));
        m.put("details", result != null && result.has("details") ? result.get("details") : new com.google.gson.JsonArray());
        m.put("audioUrl", quality.has("audioUrl") ? quality.get("audioUrl").getAsString() : "");
        m.put("playUrl", item.has("playUrl") ? item.get("playUrl").getAsString() : "");
        return m;
    }
}
