// Stand-in server: what a user's course videos leave behind, kept per user. course/setRecord notes the course a user opened;
// course/getStudyRecords lists those courses, newest first, grouped by day, with the minutes studied; course/removeRecords
// deletes some. course/getResource (CourseCalls) names the study of one section (studyRecordId); course/setStudyRecord keeps
// the seconds played and where playing stopped. course/getCoursesSummaryByIDs: the courses a mind map names.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoCalls {
    static final int PAGE = 10;

    /** A course a user opened. */
    static class Record { int id, userId, courseId; String courseName, titlePic, day; long time; }

    /** A user's study of one section: seconds played, where playing stopped, the length, completed. */
    static class Study { long id; int userId, seconds, lastPlay, total; String courseId, sectionId; boolean completed; }

    static void install(StandInServer s) {
        Store st = s.store;
        s.route("course/setRecord", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            JsonObject course = course(s, r.param("courseId"));
            if (course == null) return fail("课程不存在");
            Record rec = st.records.stream().filter(x -> x.userId == u.id && x.courseId == course.get("id").getAsInt())
                .findFirst().orElseGet(() -> {
                    Record n = new Record();
                    n.id = st.nextRecordId++;
                    n.userId = u.id;
                    n.courseId = course.get("id").getAsInt();
                    st.records.add(n);
                    return n;
                });
            rec.courseName = course.get("name").getAsString();
            rec.titlePic = course.has("title_pic") ? course.get("title_pic").getAsString() : "";
            rec.day = LocalDate.now().toString();
            rec.time = System.currentTimeMillis();
            return ok(null);
        });
        // VideoPoint: {message, study_duration (this section's seconds)}.
        s.route("course/setStudyRecord", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            Study study = st.studies.get(r.param("studyRecordId"));
            if (study == null || study.userId != u.id) return fail("学习记录不存在");
            // The player sends the seconds it has counted so far, again on each pause: the largest is kept.
            study.seconds = Math.max(study.seconds, Integer.parseInt(r.param("studyDuration")));
            study.lastPlay = Integer.parseInt(r.param("mediaLastPlayTime"));
            study.total = Integer.parseInt(r.param("mediaTotalDuration"));
            study.completed |= "1".equals(r.param("isCompleted"));
            return ok(Map.of("message", "学习时长已记录", "study_duration", String.valueOf(study.seconds)));
        });
        // CourseRecordBean: {current_page, last_page, studyDuration (minutes), data: [{title (day), records: [...]}]}.
        s.route("course/getStudyRecords", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            List<Record> mine = new ArrayList<>();
            for (Record x : st.records) if (x.userId == u.id) mine.add(x);
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            int page = Math.max(1, r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page")));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Record x : mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE)))
                days.computeIfAbsent(x.day, d -> new ArrayList<>()).add(Map.of("id", x.id, "course_id", x.courseId,
                    "course_name", x.courseName, "title_pic", x.titlePic));
            List<Map<String, Object>> data = new ArrayList<>();
            days.forEach((day, records) -> data.add(Map.of("title", day, "records", records)));
            int seconds = st.studies.values().stream().filter(x -> x.userId == u.id).mapToInt(x -> x.seconds).sum();
            return ok(Map.of("current_page", page, "last_page", Math.max(1, (mine.size() + PAGE - 1) / PAGE),
                "studyDuration", seconds / 60, "data", data));
        });
        s.route("course/removeRecords", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            List<String> ids = Arrays.asList(r.param("ids").split(","));
            st.records.removeIf(x -> x.userId == u.id && ids.contains(String.valueOf(x.id)));
            return ok(null);
        });
        // [CourseList {cover, showName}] of the courses held, in the order of IDs ("a|b", each "courseId" or "courseId/sectionId").
        s.route("course/getCoursesSummaryByIDs", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : r.param("IDs").split("\\|")) {
                JsonObject course = course(s, id.split("/")[0]);
                if (course == null) continue;
                list.add(Map.of("cover", course.has("title_pic") ? course.get("title_pic").getAsString() : "",
                    "showName", course.get("name").getAsString()));
            }
            return ok(list);
        });
    }

    /** The study of this section by the request's user (made on first asking), or 0 when no user is signed in. */
    static long studyRecordId(StandInServer s, StandInServer.Req r) {
        Store.User u = s.user(r);
        if (u == null) return 0;
        String courseId = r.param("courseId"), sectionId = r.param("sectionId");
        for (Study x : s.store.studies.values())
            if (x.userId == u.id && x.courseId.equals(courseId) && x.sectionId.equals(sectionId)) return x.id;
        Study n = new Study();
        n.id = s.store.nextRecordId++;
        n.userId = u.id;
        n.courseId = courseId;
        n.sectionId = sectionId;
        s.store.studies.put(String.valueOf(n.id), n);
        return n.id;
    }

    /** The "course" object of data/courses.json for this id, or null. */
    static JsonObject course(StandInServer s, String id) throws Exception {
        JsonObject c = s.data("courses.json").getAsJsonObject("courses").getAsJsonObject(id);
        return c == null ? null : c.getAsJsonObject("course");
    }
}
