// Stand-in server: the wrong-question book (wrongTopic/* on API_VIDEOWORK) and the question search by image
// (searchQues/imgSearchQues on API_IMG). Subjects, reasons, sources and the question bank come from data/wrongtopic.json; each
// user's questions, reviews and collections are kept in the store. A search matches the photo's mean colour to the colour of
// a bank question's picture (the pictures are plain squares served here).
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WrongCalls {
    /** One question a user saved. */
    static class Wrong {
        int id;
        String subject, contentUrl, answerUrl, reasonId, reason, sourceId, source, qid, created;
        boolean mastered, collected;
        int wrongAnswers;
    }

    static void install(StandInServer s) {
        // WrongTopicSubjectBean: per subject num (questions), grapsCount (mastered), reviewNum (due); the totals.
        s.route("wrongTopic/subjectList", r -> {
            Store.User u = user(s, r);
            if (u == null) return relogin();
            List<Map<String, Object>> subjects = new ArrayList<>();
            int due = 0;
            for (JsonElement e : s.data("wrongtopic.json").getAsJsonArray("subjects")) {
                JsonObject sub = e.getAsJsonObject();
                String id = sub.get("id").getAsString();
                int num = 0, mastered = 0, review = 0;
                for (Wrong w : u.wrongs) {
                    if (!w.subject.equals(id)) continue;
                    num++;
                    if (w.mastered) mastered++; else review++;
                }
                due += review;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("name", sub.get("name").getAsString());
                m.put("icon", sub.get("icon").getAsString());
                m.put("num", "" + num);
                m.put("grapsCount", "" + mastered);
                m.put("reviewNum", review);
                subjects.add(m);
            }
            return ok(Map.of("todayRestudyCount", due, "totalCount", u.wrongs.size(), "subjects", subjects));
        });
        // WrongTopicSourceOrReasonBean: {reason, source} lists of WhyBean.
        s.route("wrongTopic/reasonOrSource", r -> {
            if (user(s, r) == null) return relogin();
            JsonObject d = s.data("wrongtopic.json");
            return ok(Map.of("reason", d.get("reason"), "source", d.get("source")));
        });
        // UpWrongFragment's map: contentUrl, answerUrl ("1": none), worngReasonId/worngReason or reasonName, the same for the
        // source, xueke (subject id), image_search_id (the bank question the search found).
        s.route("wrongTopic/upload", r -> {
            Store.User u = user(s, r);
            if (u == null) return relogin();
            if (r.param("contentUrl").isEmpty()) return fail("请上传错题图片");
            if (subject(s, r.param("xueke")) == null) return fail("请选择学科");
            Wrong w = new Wrong();
            w.id = u.wrongs.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            w.subject = r.param("xueke");
            w.contentUrl = r.param("contentUrl");
            w.answerUrl = "1".equals(r.param("answerUrl")) ? "" : r.param("answerUrl");
            w.reasonId = r.param("worngReasonId");
            w.reason = r.param("reasonName").isEmpty() ? r.param("worngReason") : r.param("reasonName");
            w.sourceId = r.param("worngSourceId");
            w.source = r.param("sourceName").isEmpty() ? r.param("worngSource") : r.param("sourceName");
            w.qid = r.param("image_search_id");
            w.created = java.time.LocalDate.now().toString();
            u.wrongs.add(w);
            return ok(Map.of("id", w.id));
        });
        // WrongTopicReviewBean: the user's questions not yet mastered, of one subject or (subjectId empty) of all.
        s.route("wrongTopic/reviewList", r -> {
            Store.User u = user(s, r);
            if (u == null) return relogin();
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (Wrong w : u.wrongs) {
                if (w.mastered || !(r.param("subjectId").isEmpty() || r.param("subjectId").equals(w.subject))) continue;
                JsonObject q = bank(s, w.qid);
                String name = subject(s, w.subject).get("name").getAsString();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", "" + w.id);
                m.put("item_pool_id", "" + w.id);
                m.put("qid", w.qid);
                m.put("content", q != null ? picture(q) : url(w.contentUrl));
                m.put("daan", q != null && w.answerUrl.isEmpty() ? q.get("answer").getAsString() : url(w.answerUrl));
                m.put("worng_reason_id", w.reasonId);
                m.put("worng_reason", w.reason);
                m.put("worng_source_id", w.sourceId);
                m.put("worng_source", w.source);
                m.put("sname", name);
                m.put("gname", name);
                m.put("collection", w.collected ? "1" : "0");
                m.put("created_at", w.created);
                m.put("titleName", w.reason);
                m.put("realSource", w.source);
                reviews.add(m);
            }
            return ok(Map.of("reviews", reviews));
        });
        // "Got it" (result 1) masters the question: it leaves the review list; any other result counts a wrong answer.
        s.route("wrongTopic/yesOrNo", r -> {
            Store.User u = user(s, r);
            if (u == null) return relogin();
            Wrong w = find(u, r.param("itemPoolId"));
            if (w == null) return fail("没有这道错题");
            if ("1".equals(r.param("result"))) w.mastered = true; else w.wrongAnswers++;
            return ok(null);
        });
        s.route("wrongTopic/collection", r -> collect(s, r, "1".equals(r.param("collection"))));
        s.route("wrongTopic/cancelCollection", r -> collect(s, r, false));
        // PhotoSearchResultBean for the bank question whose picture's colour is nearest the photo's mean colour (none past 60).
        s.route("searchQues/imgSearchQues", r -> {
            byte[] pic = part(r, "pic");
            BufferedImage img = pic == null ? null : javax.imageio.ImageIO.read(new ByteArrayInputStream(pic));
            if (img == null) return fail("图片无法识别");
            long[] sum = new long[3];
            for (int x = 0; x < img.getWidth(); x++)
                for (int y = 0; y < img.getHeight(); y++) {
                    int rgb = img.getRGB(x, y);
                    sum[0] += rgb >> 16 & 255; sum[1] += rgb >> 8 & 255; sum[2] += rgb & 255;
                }
            long n = (long) img.getWidth() * img.getHeight();
            JsonObject best = null;
            double bestDistance = 60;
            for (JsonElement e : s.data("wrongtopic.json").getAsJsonArray("questions")) {
                int c = Integer.parseInt(e.getAsJsonObject().get("color").getAsString(), 16);
                double d = Math.sqrt(Math.pow((c >> 16 & 255) - sum[0] / n, 2) + Math.pow((c >> 8 & 255) - sum[1] / n, 2)
                        + Math.pow((c & 255) - sum[2] / n, 2));
                if (d < bestDistance) { bestDistance = d; best = e.getAsJsonObject(); }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            if (best != null) {
                m.put("htmlList", Map.of("ques", best.get("ques").getAsString(), "jiexi", best.get("jiexi").getAsString(),
                        "answer", best.get("answer").getAsString()));
                m.put("result", Map.of("search_result", Map.of("image_search_id", best.get("id").getAsLong())));
                m.put("knowledges", List.of(Map.of("name", best.get("knowledge").getAsString())));
            }
            return m;
        });
        // The subjects' icons and the bank questions' pictures: plain squares, each its own colour.
        try {
            JsonObject d = s.data("wrongtopic.json");
            int[] colours = {0xE57373, 0x64B5F6, 0xFFB74D};
            int i = 0;
            for (JsonElement e : d.getAsJsonArray("subjects")) {
                byte[] png = StandInServer.picture(48, 48, colours[i++ % colours.length]);
                s.route("img.nordeza.example|wrongtopic/subject" + e.getAsJsonObject().get("id").getAsString() + ".png", r -> png);
            }
            for (JsonElement e : d.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                byte[] png = StandInServer.picture(120, 80, Integer.parseInt(q.get("color").getAsString(), 16));
                s.route("img.nordeza.example|wrongtopic/ques" + q.get("id").getAsString() + ".png", r -> png);
            }
        } catch (Exception e) {
            StandInServer.log("no wrong-topic data: " + e);
        }
    }

    /** The user of the request's code (the auth_code the login gave: the start of the token), else of its token. */
    private static Store.User user(StandInServer s, StandInServer.Req r) {
        String code = r.param("code");
        if (!code.isEmpty())
            for (Map.Entry<String, Integer> t : s.store.tokens.entrySet())
                if (t.getKey().startsWith(code)) return s.store.users.get(t.getValue());
        return s.user(r);
    }

    private static Object collect(StandInServer s, StandInServer.Req r, boolean collected) {
        Store.User u = user(s, r);
        if (u == null) return relogin();
        Wrong w = find(u, r.param("worngId"));
        if (w == null) return fail("没有这道错题");
        w.collected = collected;
        return ok(null);
    }

    private static Wrong find(Store.User u, String id) {
        for (Wrong w : u.wrongs) if (("" + w.id).equals(id)) return w;
        return null;
    }

    private static JsonObject subject(StandInServer s, String id) throws Exception {
        for (JsonElement e : s.data("wrongtopic.json").getAsJsonArray("subjects"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject bank(StandInServer s, String qid) throws Exception {
        for (JsonElement e : s.data("wrongtopic.json").getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("id").getAsString().equals(qid)) return e.getAsJsonObject();
        return null;
    }

    private static String picture(JsonObject q) {
        return "https://img.nordeza.example/wrongtopic/ques" + q.get("id").getAsString() + ".png";
    }

    /** An uploaded file's key as the URL it is served at (the app's Qiniu bucket, Constants.PIC_URL). */
    private static String url(String key) {
        return key.isEmpty() || key.startsWith("http") ? key : "https://pic.nordeza.example/" + key;
    }

    /** One part of a multipart/form-data body, or null. */
    private static byte[] part(StandInServer.Req r, String name) {
        String type = String.valueOf(r.headers.getOrDefault("Content-Type", List.of("")).get(0));
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1), mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String p : body.split(java.util.regex.Pattern.quote(mark))) {
            int end = p.indexOf("\r\n\r\n");
            if (end < 0 || !p.substring(0, end).contains("name=\"" + name + "\"")) continue;
            String data = p.substring(end + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
