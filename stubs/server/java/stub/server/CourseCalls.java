// Stand-in server: the courses of data/courses.json. A course's lessons and sections (recordCourse/one/{id}), a section's
// video (course/getResource, with the user's study of it: VideoCalls), the courses listed under a tag, such as a dictation
// type (course/getTagSpecialPage).
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

class CourseCalls {
    static void install(StandInServer s) {
        try {
            for (String id : s.data("courses.json").getAsJsonObject("courses").keySet())
                s.route("recordCourse/one/" + id, r -> ok(s.data("courses.json").getAsJsonObject("courses").get(id)));
        } catch (Exception e) {
            StandInServer.log("no courses: " + e);
        }
        // CourseVideoBean: {code, resource: {resourceType 1 (video), qiniuVideo: [{src}]}}.
        s.route("course/getResource", r -> {
            JsonElement src = s.data("courses.json").getAsJsonObject("videos").get(r.param("sectionId"));
            if (src == null) return fail("没有这节课的视频");
            return ok(Map.of("code", "200", "resource", Map.of("resourceType", 1, "qiniuVideo", List.of(Map.of("src", src.getAsString())),
                "studyRecordId", VideoCalls.studyRecordId(s, r))));
        });
        // JuheBean: {list: [{course: {id, name}}]} of the courses carrying the tag.
        s.route("course/getTagSpecialPage", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> c : s.data("courses.json").getAsJsonObject("courses").entrySet()) {
                if (!c.getValue().getAsJsonObject().getAsJsonArray("tags").toString().contains("\"" + r.param("list") + "\"")) continue;
                JsonObject item = new JsonObject();
                item.add("course", c.getValue().getAsJsonObject().get("course"));
                list.add(item);
            }
            return ok(Map.of("list", list));
        });
    }
}
