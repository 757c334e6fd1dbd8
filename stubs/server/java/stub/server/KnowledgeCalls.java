// Stand-in server: knowledge points. The subject tree at its fixed hosts (apiv3.notebook-service.example's course/getSubjectsList,
// api.notebook-service.example's api-work/gkguest/queryJYKnowpointTree) from data/knowledge.json, and the binding of an answer area
// of a page to a point of the tree (g31k my_bindAIFuXiV2, my_getJiuCuoAreaBindInfoV2), kept per user: a bound area offers the
// point's practice page and course videos.
package stub.server;

import static stub.server.StandInServer.kouyu;
import static stub.server.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

class KnowledgeCalls {
    /** user id -> area id -> the point bound to it: {orgid, name, gradePhase, subjectId (the tree's), workSubjectId}. */
    private static final Map<Integer, Map<String, JsonObject>> bound = new HashMap<>();

    /** The school phase of a grade: 1 primary (to 6), 2 junior (to 9), 3 senior. */
    static int phase(int grade) { return grade <= 6 ? 1 : grade <= 9 ? 2 : 3; }

    /** The point of the third level with this id, or null. */
    static JsonObject point(StandInServer s, String id) throws Exception {
        for (Map.Entry<String, JsonElement> tree : s.data("knowledge.json").getAsJsonObject("trees").entrySet())
            for (JsonElement a : tree.getValue().getAsJsonArray())
                for (JsonElement b : a.getAsJsonObject().getAsJsonArray("subKnowPoint"))
                    for (JsonElement c : b.getAsJsonObject().getAsJsonArray("subKnowPoint"))
                        if (c.getAsJsonObject().get("orgid").getAsString().equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** A binding as the page reads it: the point's name, practice page and courses, the subject. */
    static JsonObject binding(StandInServer s, String area, JsonObject b) throws Exception {
        JsonObject p = point(s, b.get("id").getAsString()), o = new JsonObject();
        o.addProperty("areaID", area);
        o.addProperty("konwledgeID", b.get("id").getAsString());
        o.addProperty("konwledgeName", p.get("name").getAsString());
        o.addProperty("workUrl", p.get("work").getAsString());
        o.addProperty("cuotiDetailUrl", "https://www.nordeza.example/p-cuotiben/detail?area=" + area);
        o.add("courses", p.get("courses"));
        o.addProperty("gradePhase", b.get("gradePhase").getAsString());
        for (JsonElement e : s.data("knowledge.json").getAsJsonArray("subjects"))
            if (e.getAsJsonObject().get("id").getAsInt() == b.get("subjectId").getAsInt()) {
                o.addProperty("gkSubjectID", e.getAsJsonObject().get("id").getAsString());
                o.addProperty("gkSubjectName", e.getAsJsonObject().get("name").getAsString());
            }
        o.addProperty("tkSubjectID", b.get("workSubjectId").getAsInt());
        return o;
    }

    static void install(StandInServer s) {
        // The subjects of a grade, each with its phase (pivot).
        s.route("apiv3.notebook-service.example|course/getSubjectsList", r -> {
            int grade = r.param("grade_id").matches("\\d+") ? Integer.parseInt(r.param("grade_id")) : 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("knowledge.json").getAsJsonArray("subjects")) {
                JsonObject o = e.getAsJsonObject().deepCopy(), pivot = new JsonObject();
                pivot.addProperty("grade_id", String.valueOf(grade));
                pivot.addProperty("subject_id", o.get("id").getAsString());
                pivot.addProperty("gradePhase", phase(grade));
                o.add("pivot", pivot);
                list.add(o);
            }
            return ok(list);
        });
        // A subject's tree of the phase asked for.
        s.route("api.notebook-service.example|api-work/gkguest/queryJYKnowpointTree", r -> {
            JsonArray points = new JsonArray();
            JsonElement tree = s.data("knowledge.json").getAsJsonObject("trees").get(r.param("subjectId"));
            if (tree != null)
                for (JsonElement a : tree.getAsJsonArray())
                    if (a.getAsJsonObject().get("gradePhase").getAsString().equals(r.param("gradePhase"))) {
                        JsonObject top = a.getAsJsonObject().deepCopy();
                        for (JsonElement b : top.getAsJsonArray("subKnowPoint"))
                            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("subKnowPoint")) {
                                c.getAsJsonObject().addProperty("gradePhase", top.get("gradePhase").getAsInt());
                                c.getAsJsonObject().addProperty("subjectId", Integer.parseInt(r.param("subjectId")));
                            }
                        points.add(top);
                    }
            JsonObject result = new JsonObject(), out = new JsonObject();
            result.addProperty("__fromCache", false);
            result.add("knowpoints", points);
            out.add("err", null);
            out.add("result", result);
            return out;
        });
        // An area bound to the point chosen (knowledge: [{id, name, gradePhase, subjectId, workSubjectId}]); its binding comes back.
        s.route("g31k:my_bindAIFuXiV2", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            JsonArray k = v.get("knowledge") != null && v.get("knowledge").isJsonArray() ? v.getAsJsonArray("knowledge") : new JsonArray();
            JsonObject chosen = k.isEmpty() ? null : k.get(0).getAsJsonObject();
            if (chosen == null || point(s, chosen.get("id").getAsString()) == null)
                return StandInServer.kouyuError(StandInServer.FAILED, "没有这个知识点");
            String area = v.get("areaID").getAsString();
            bound.computeIfAbsent(u.id, x -> new HashMap<>()).put(area, chosen);
            return kouyu("my_bindAIFuXiV2", binding(s, area, chosen));
        });
        // The bindings of the areas asked for ("id,id,..."), those bound.
        s.route("g31k:my_getJiuCuoAreaBindInfoV2", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonArray list = new JsonArray();
            Map<String, JsonObject> mine = bound.getOrDefault(u.id, Map.of());
            for (String area : r.json.getAsJsonObject("variables").get("areaIDs").getAsString().split(","))
                if (mine.containsKey(area)) list.add(binding(s, area, mine.get(area)));
            return kouyu("my_getJiuCuoAreaBindInfoV2", list);
        });
    }
}
