// Stand-in server: dictation. A section's words (g31k queryTingXieList) from data/dictation.json, each read aloud by the TTS
// host (a WAV made from the word: one tone a letter or character); the dictations a user hands in (createDictateRecord2), kept per
// user in the store, listed by section (queryDictateRecord), by language (queryUserTingXieRecord) and as the sections' last results
// (querySectionListIsDictate), and shown on the result page (p-aipen/tingxieresult). The stand-in can't read the handwriting
// pictures it is sent: it counts a word right when every one of its boxes holds a picture, wrong when one is blank.
// The handwriting recognition (shouxie at fc.app.example) compares the strokes it gets with the stroke templates of
// data/dictation.json (stroke count, then shape) and offers the nearest characters.
package stub.server;

import static stub.server.StandInServer.kouyu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers each route on the StandInServer it is given, and its five g31k calls answer a relogin
 * error when the request carries no user. Handed-in dictations share one store map from user id to
 * a list in hand-in order, with ids built from that list's size. queryDictateRecord walks the list
 * backwards, queryUserTingXieRecord groups it by section, querySectionListIsDictate keeps the last
 * match per section, and resultPage and handedIn look records up by id or token. words points each
 * word's audio at the wav route, and the shouxie route ranks the templates through recognise and
 * normalise.
 */
public class DictationCalls {
    static final String TTS = "tts.api.example", OCR = "fc.app.example";

    static void install(StandInServer s) {
        s.route("g31k:queryTingXieList", r -> {
            if (s.user(r) == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            return kouyu("queryTingXieList", words(s, String.valueOf(r.json.getAsJsonObject("variables").get("sectionID").getAsInt())));
        });
        s.route("g31k:createDictateRecord2", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            Store.Dictation d = new Store.Dictation();
            List<Store.Dictation> mine = s.store.dictations.computeIfAbsent(u.id, k -> new ArrayList<>());
            d.id = u.id + "-" + (mine.size() + 1);
            d.sectionID = v.get("sectionID").getAsInt();
            d.sectionName = v.get("sectionName").getAsString();
            d.time = v.has("time") ? v.get("time").getAsInt() : 0;
            d.dType = v.has("dType") ? v.get("dType").getAsInt() : 0;
            d.language = v.has("language_type") ? v.get("language_type").getAsString() : "CHN_ENG";
            d.ocrImageUrl = v.has("ocrImageUrl") ? v.get("ocrImageUrl").getAsString() : "";
            d.items = v.has("recordItems") && v.get("recordItems").isJsonArray() ? v.getAsJsonArray("recordItems") : new JsonArray();
            d.createdAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            for (JsonElement item : d.items) {
                JsonArray pics = item.getAsJsonObject().getAsJsonArray("hwrPics");
                boolean written = pics != null && !pics.isEmpty();
                for (JsonElement p : pics == null ? new JsonArray() : pics) written &= !p.isJsonNull() && !p.getAsString().isEmpty();
                if (written) d.rightNum++; else d.errNum++;
            }
            mine.add(d);
            JsonObject made = new JsonObject();
            made.addProperty("id", d.id);
            made.addProperty("sectionID", d.sectionID);
            made.addProperty("rightNum", d.rightNum);
            made.addProperty("errNum", d.errNum);
            made.addProperty("time", d.time);
            made.addProperty("dType", d.dType);
            made.addProperty("language_type", d.language);
            made.addProperty("createdAt", d.createdAt);
            return kouyu("createDictateRecord2", made);
        });
        // The user's dictations of one section, by day, newest first.
        s.route("g31k:queryDictateRecord", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            Matcher m = Pattern.compile("sectionID:\\s*(\\d+)").matcher(r.json.get("query").getAsString());
            int section = m.find() ? Integer.parseInt(m.group(1)) : -1;
            Map<String, JsonArray> days = new LinkedHashMap<>();
            List<Store.Dictation> mine = new ArrayList<>(s.store.dictations.getOrDefault(u.id, List.of()));
            for (int i = mine.size() - 1; i >= 0; i--) {
                Store.Dictation d = mine.get(i);
                if (d.sectionID != section) continue;
                JsonObject item = new JsonObject();
                int total = d.rightNum + d.errNum;
                item.addProperty("recordId", d.id);
                item.addProperty("sectionName", d.sectionName);
                item.addProperty("rightNum", d.rightNum);
                item.addProperty("errNum", d.errNum);
                item.addProperty("accuracy", total == 0 ? 0 : d.rightNum * 100 / total);
                item.addProperty("time", d.time);
                item.addProperty("dType", d.dType);
                item.addProperty("timeFormat", String.format("%02d:%02d", d.time / 60, d.time % 60));
                item.addProperty("submitTime", d.createdAt);
                item.addProperty("tingxiePicResult", d.ocrImageUrl);
                days.computeIfAbsent(d.createdAt.substring(0, 10), k -> new JsonArray()).add(item);
            }
            JsonArray out = new JsonArray();
            days.forEach((day, list) -> {
                JsonObject group = new JsonObject();
                group.addProperty("day", day);
                group.add("list", list);
                out.add(group);
            });
            return kouyu("queryDictateRecord", out);
        });
        // The user's dictations of one language, by section.
        s.route("g31k:queryUserTingXieRecord", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonElement lang = r.json.getAsJsonObject("variables").get("language_type");
            Map<Integer, JsonObject> sections = new LinkedHashMap<>();
            for (Store.Dictation d : s.store.dictations.getOrDefault(u.id, List.of())) {
                if (lang != null && !lang.isJsonNull() && !lang.getAsString().equals(d.language)) continue;
                JsonObject section = sections.computeIfAbsent(d.sectionID, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("sectionID", String.valueOf(d.sectionID));
                    o.addProperty("sectionName", d.sectionName);
                    o.add("list", new JsonArray());
                    return o;
                });
                JsonObject item = new JsonObject();
                item.addProperty("createdAt", d.createdAt);
                item.addProperty("right", d.rightNum);
                item.addProperty("total", d.rightNum + d.errNum);
                item.addProperty("second", d.time);
                item.addProperty("sectionID", d.sectionID);
                item.addProperty("sectionName", d.sectionName);
                item.addProperty("recordId", d.id);
                section.getAsJsonArray("list").add(item);
            }
            return kouyu("queryUserTingXieRecord", new ArrayList<>(sections.values()));
        });
        // The last dictation of each section asked for.
        s.route("g31k:querySectionListIsDictate", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonElement ids = r.json.getAsJsonObject("variables").get("sectionIDList");
            if (ids.isJsonPrimitive()) ids = JsonParser.parseString(ids.getAsString());
            JsonArray out = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                Store.Dictation last = null;
                for (Store.Dictation d : s.store.dictations.getOrDefault(u.id, List.of()))
                    if (String.valueOf(d.sectionID).equals(id.getAsString())) last = d;
                JsonObject item = new JsonObject();
                item.addProperty("sectionID", id.getAsInt());
                item.addProperty("tingxie", last != null);
                if (last != null) {
                    item.addProperty("errNum", last.errNum);
                    item.addProperty("rightNum", last.rightNum);
                    item.addProperty("createdAt", last.createdAt.substring(0, 10));
                }
                out.add(item);
            }
            return kouyu("querySectionListIsDictate", out);
        });
        for (String host : new String[]{"www.dictation.example", "www.app.example"})
            s.route(host + "|p-aipen/tingxieresult", r -> resultPage(s, r.param("recordId")));
        s.route(TTS + "|rest/baker/wav", r -> wav(r.param("text")));
        s.route(OCR + "|2016-08-15/proxy/appNode.LATEST/shouxie/", r -> {
            JsonObject data = new JsonObject();
            List<String> cand = recognise(r.json.getAsJsonArray("collections"), s.data("dictation.json").getAsJsonObject("strokes"));
            JsonObject pinyin = s.data("dictation.json").getAsJsonObject("pinyin");
            JsonArray py = new JsonArray();
            for (String c : cand) py.add(pinyin.has(c) ? pinyin.get(c).getAsString() : "");
            data.addProperty("ret", 0);
            data.addProperty("session_id", Store.token(8));
            data.addProperty("cand_count", cand.size());
            data.add("cand", StandInServer.GSON.toJsonTree(cand));
            data.add("cand_py", py);
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
    }

    /** A section's words, in order: Chinese ones with each character's pinyin, English ones with their meaning as the prompt. */
    static JsonArray words(StandInServer s, String sectionId) throws Exception {
        JsonObject section = s.data("dictation.json").getAsJsonObject("sections").getAsJsonObject(sectionId);
        JsonArray out = new JsonArray();
        if (section == null) return out;
        boolean chinese = !"ENG".equals(section.get("language").getAsString());
        JsonArray words = section.getAsJsonArray("words");
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i).getAsJsonArray().get(0).getAsString(), prompt = words.get(i).getAsJsonArray().get(1).getAsString();
            JsonObject w = new JsonObject();
            JsonArray pairs = new JsonArray(), hanzi = new JsonArray(), pinyin = new JsonArray();
            String[] py = prompt.split(" ");
            if (chinese) {
                for (int c = 0; c < word.length(); c++) {
                    JsonArray pair = new JsonArray();
                    pair.add(word.substring(c, c + 1));
                    pair.add(c < py.length ? py[c] : "");
                    pairs.add(pair);
                    hanzi.add(word.substring(c, c + 1));
                    pinyin.add(c < py.length ? py[c] : "");
                }
            } else {
                JsonArray pair = new JsonArray();
                pair.add(word);
                pair.add(prompt);
                pairs.add(pair);
                hanzi.add(word);
                pinyin.add(prompt);
            }
            w.addProperty("section_id", Integer.parseInt(sectionId));
            w.addProperty("tingxieId", Integer.parseInt(sectionId) * 100 + i + 1);
            w.addProperty("sort_no", i + 1);
            w.addProperty("_hanzi", word);
            w.addProperty("_pinyin", prompt);
            w.add("hanzi", hanzi);
            w.add("pinyin", pinyin);
            w.add("hanzi_pinyin", pairs);
            w.addProperty("audio", "https://" + TTS + "/rest/baker/wav?text=" + URLEncoder.encode(word, StandardCharsets.UTF_8));
            out.add(w);
        }
        return out;
    }

    /** The words read aloud: 16 kHz mono PCM, a 0.3 s tone a letter or character (its pitch from the code point), short rests between. */
    static byte[] wav(String text) {
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int c : text.codePoints().toArray()) {
            double f = 300 + c % 400;
            for (int i = 0; i < rate * 3 / 10; i++) {
                short v = (short) (8000 * Math.sin(2 * Math.PI * f * i / rate));
                pcm.write(v & 0xff);
                pcm.write(v >> 8 & 0xff);
            }
            pcm.writeBytes(new byte[rate / 10 * 2]);
        }
        byte[] data = pcm.toByteArray();
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data.length).put(data);
        return h.array();
    }

    /** The result page of a dictation: its section, marks and each word's answer pictures, as HTML. */
    static byte[] resultPage(StandInServer s, String recordId) {
        StringBuilder html = new StringBuilder("<!doctype html><meta charset=utf-8><title>听写结果</title>");
        for (List<Store.Dictation> mine : s.store.dictations.values())
            for (Store.Dictation d : mine) {
                if (!d.id.equals(recordId)) continue;
                html.append("<h1>").append(d.sectionName).append("</h1><p>正确 ").append(d.rightNum).append(" 个，需重默 ")
                        .append(d.errNum).append(" 个，用时 ").append(d.time).append(" 秒</p><ol>");
                for (JsonElement item : d.items) {
                    html.append("<li>");
                    JsonArray pics = item.getAsJsonObject().getAsJsonArray("hwrPics");
                    for (JsonElement p : pics == null ? new JsonArray() : pics)
                        html.append(p.getAsString().isEmpty() ? "<span>□</span>" : "<img src=\"" + p.getAsString() + "\">");
                }
                html.append("</ol>");
                if (!d.ocrImageUrl.isEmpty()) html.append("<img src=\"").append(d.ocrImageUrl).append("\">");
            }
        if (html.indexOf("<h1>") < 0) html.append("<p>没有这次听写</p>");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The characters whose templates come nearest the strokes, nearest first (at most five). */
    static List<String> recognise(JsonArray strokes, JsonObject templates) {
        List<double[][]> in = normalise(strokes);
        Map<String, Double> score = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> t : templates.entrySet()) {
            List<double[][]> tp = normalise(t.getValue().getAsJsonArray());
            int n = Math.min(in.size(), tp.size());
            double d = Math.abs(in.size() - tp.size());
            for (int i = 0; i < n; i++)
                for (int k = 0; k < POINTS; k++)
                    d += Math.hypot(in.get(i)[k][0] - tp.get(i)[k][0], in.get(i)[k][1] - tp.get(i)[k][1]) / POINTS / Math.max(n, 1);
            score.put(t.getKey(), d);
        }
        List<String> cand = new ArrayList<>(score.keySet());
        cand.sort(Comparator.comparing(score::get));
        return cand.subList(0, Math.min(5, cand.size()));
    }

    static final int POINTS = 8;

    /** Each stroke resampled to POINTS points along its length, the whole scaled into a unit square about its centre. */
    private static List<double[][]> normalise(JsonArray strokes) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        List<double[][]> raw = new ArrayList<>();
        for (JsonElement st : strokes) {
            JsonArray pts = st.getAsJsonArray();
            double[][] p = new double[pts.size()][2];
            for (int i = 0; i < p.length; i++) {
                p[i][0] = pts.get(i).getAsJsonArray().get(0).getAsDouble();
                p[i][1] = pts.get(i).getAsJsonArray().get(1).getAsDouble();
                minX = Math.min(minX, p[i][0]); maxX = Math.max(maxX, p[i][0]);
                minY = Math.min(minY, p[i][1]); maxY = Math.max(maxY, p[i][1]);
            }
            if (p.length > 0) raw.add(p);
        }
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6), cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
        List<double[][]> out = new ArrayList<>();
        for (double[][] p : raw) {
            double[] along = new double[p.length];
            for (int i = 1; i < p.length; i++) along[i] = along[i - 1] + Math.hypot(p[i][0] - p[i - 1][0], p[i][1] - p[i - 1][1]);
            double[][] q = new double[POINTS][2];
            for (int k = 0, j = 0; k < POINTS; k++) {
                double at = along[p.length - 1] * k / (POINTS - 1);
                while (j < p.length - 2 && along[j + 1] < at) j++;
                int j2 = Math.min(j + 1, p.length - 1);
                double span = along[j2] - along[j], f = span == 0 ? 0 : (at - along[j]) / span;
                q[k][0] = (p[j][0] + f * (p[j2][0] - p[j][0]) - cx) / size + 0.5;
                q[k][1] = (p[j][1] + f * (p[j2][1] - p[j][1]) - cy) / size + 0.5;
            }
            out.add(q);
        }
        return out;
    }

    /** The dictations handed in by the user holding this token, oldest first: sectionID, language, rightNum, errNum, items as sent. */
    public static List<JsonObject> handedIn(StandInServer s, String token) {
        synchronized (s) {
            Integer id = s.store.tokens.get(token);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Dictation d : id == null ? List.<Store.Dictation>of() : s.store.dictations.getOrDefault(id, List.of()))
                out.add(StandInServer.GSON.toJsonTree(d).getAsJsonObject());
            return out;
        }
    }
}
