// Stand-in server: the notebook extras. Composition (g31k my_zuoWenPiGaiBaseInfo from data/zuowen.json; my_zuoWenOcrResult
// reads the strokes the user's pen uploaded inside the ranges sent; my_zuoWenPiGai and my_submitEnglishZuoWenPiGai mark the
// text sent and keep the grade and type chosen, and the result page at zuowen/result shows them), the kid pen's page (g31k my_getJiaoFu17PageInfo, areas
// from data/kidpages.json, with its spoken tips) and the clearing of an area (my_clearAreaHwr), and the covers the courses name (a plain picture).
// The recognition is a plain stand-in for a handwriting engine: strokes that touch are one character, read by its stroke count.
// The text in a picture of writing (my_WordOcr, the kid pen's and the workbook's) is read by drawing the stroke templates of
// data/dictation.json and data/handwriting.json into the same small grid as the picture's dark pixels: the nearest is the text.
package stub.server;

import static stub.server.StandInServer.kouyu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class BijibenCalls {
    /** The characters read for 1, 2, 3 ... strokes. */
    static final String GLYPHS = "一二三四五六七八九十";
    /** id -> the marked composition: title, body, score. */
    private static final Map<String, Map<String, Object>> marked = new HashMap<>();
    /** user id -> the kid pen areas cleared. */
    private static final Map<Integer, List<String>> cleared = new HashMap<>();

    static void install(StandInServer s) {
        s.route("g31k:my_zuoWenPiGaiBaseInfo", r -> kouyu("my_zuoWenPiGaiBaseInfo", s.data("zuowen.json")));
        // zuowenNoteBookPageRange: [{pageKey "sizeType_pageID", x1, y1, x2, y2}] in mm, in page order.
        s.route("g31k:my_zuoWenOcrResult", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject v = r.json.getAsJsonObject("variables");
            StringBuilder text = new StringBuilder();
            for (JsonElement e : v.getAsJsonArray("zuowenNoteBookPageRange")) {
                JsonObject range = e.getAsJsonObject();
                String[] key = range.get("pageKey").getAsString().split("_");
                text.append(read(PenCalls.uploaded(s, token(s, u), Integer.parseInt(key[0]), Long.parseLong(key[1])),
                        range.get("x1").getAsFloat(), range.get("y1").getAsFloat(), range.get("x2").getAsFloat(), range.get("y2").getAsFloat()));
            }
            Map<String, Object> result = new HashMap<>();
            result.put("piGaiID", u.id + "_" + System.nanoTime());
            result.put("piGaiTitle", "");
            result.put("piGaiBody", text.toString());
            return kouyu("my_zuoWenOcrResult", result);
        });
        s.route("g31k:my_zuoWenPiGai", r -> {
            JsonObject v = r.json.getAsJsonObject("variables");
            return kouyu("my_zuoWenPiGai", mark(v.get("piGaiID").getAsString(), str(v, "piGaiTitle"), str(v, "piGaiBody"),
                    str(v, "piGaiGrade"), str(v, "piGaiPost"), 800));
        });
        s.route("g31k:my_submitEnglishZuoWenPiGai", r -> {
            JsonObject v = r.json.getAsJsonObject("variables");
            String grade = "";   // the grade's name, by the id sent (a number, which the app's JSON sends as 3.0)
            for (JsonElement g : s.data("zuowen.json").getAsJsonArray("englishGradeList"))
                if (g.getAsJsonObject().get("id").getAsDouble() == v.get("grade").getAsDouble()) grade = g.getAsJsonObject().get("name").getAsString();
            return kouyu("my_submitEnglishZuoWenPiGai", mark(v.get("piGaiID").getAsString(), "", str(v, "contentTxt"), grade, "", 120));
        });
        s.route("zuowen/result", r -> {
            Map<String, Object> m = marked.get(r.param("id"));
            String html = m == null ? "<p>没有这篇作文</p>"
                    : "<h1>" + m.get("title") + "</h1><p>" + m.get("grade") + " " + m.get("post") + "</p><p>" + m.get("body")
                    + "</p><p>得分：" + m.get("score") + "</p>";
            return html.getBytes(StandardCharsets.UTF_8);
        });
        s.route("g31k:my_getJiaoFu17PageInfo", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            JsonObject in = r.json.getAsJsonObject("variables").getAsJsonObject("inputPaperInfo");
            String pageKey = in.get("sizeType").getAsString() + "_" + in.get("pageID").getAsString();
            JsonObject page = s.data("kidpages.json").getAsJsonObject(pageKey);
            if (page == null) return kouyu("my_getJiaoFu17PageInfo", null);
            JsonObject base = page.getAsJsonObject("pageBaseInfo");
            base.addProperty("pageKey", pageKey);
            JsonArray prt = new JsonArray();
            JsonObject printed = new JsonObject();
            printed.addProperty("pageType", "BBB");
            printed.addProperty("pageID", in.get("pageID").getAsString());
            printed.addProperty("sizeType", in.get("sizeType").getAsString());
            prt.add(printed);
            base.add("bookPrtPageID", prt);
            return kouyu("my_getJiaoFu17PageInfo", page);
        });
        // The kid pen's spoken praise and encouragement (PenDrawApi.getTipsValues): TipsValueBean {result: {rightTextList, ...}}.
        s.route("rest/api/getCommentVoiceTextList", r -> Map.of("result", s.data("kidpages.json").get("tips")));
        s.route("g31k:my_clearAreaHwr", r -> {
            Store.User u = s.user(r);
            if (u == null) return StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录");
            cleared.computeIfAbsent(u.id, k -> new ArrayList<>()).add(r.json.getAsJsonObject("variables").get("areaID").getAsString());
            return kouyu("my_clearAreaHwr", true);
        });
        try {
            for (Map.Entry<String, JsonElement> c : s.data("courses.json").getAsJsonObject("courses").entrySet()) {
                JsonElement pic = c.getValue().getAsJsonObject().getAsJsonObject("course").get("title_pic");
                if (pic != null && !pic.getAsString().isEmpty())
                    s.route("img.media-host.example|" + pic.getAsString(), r -> StandInServer.picture(96, 64, 0x8FB8DE));
            }
        } catch (Exception e) {
            StandInServer.log("no course covers: " + e);
        }
    }

    /** The cells of the grid the picture is read in. */
    static final int GRID = 24;

    /** The template nearest the dark pixels of the picture (base64, any format ImageIO reads); none when it has no ink, or
     *  when dark is most of it. */
    static List<String> readPicture(StandInServer s, String base64) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        List<double[]> ink = new ArrayList<>();
        if (img != null)
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++) {
                    int c = img.getRGB(x, y);
                    if (((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000 < 128) ink.add(new double[]{x, y});
                }
        // writing is dark on a light page: a picture without a light majority holds no page to read
        if (ink.isEmpty() || ink.size() * 2 > img.getWidth() * img.getHeight()) return List.of();
        List<int[]> written = grid(ink);
        String best = null;
        double nearest = Double.MAX_VALUE;
        for (String file : new String[]{"dictation.json", "handwriting.json"}) {
            JsonObject templates = s.data(file).getAsJsonObject(file.equals("dictation.json") ? "strokes" : "symbols");
            for (Map.Entry<String, JsonElement> t : templates.entrySet()) {
                List<double[]> drawn = new ArrayList<>();
                for (JsonElement stroke : t.getValue().getAsJsonArray()) {
                    JsonArray pts = stroke.getAsJsonArray();
                    for (int i = 0; i < pts.size(); i++) {
                        JsonArray a = pts.get(i).getAsJsonArray(), b = pts.get(Math.min(i + 1, pts.size() - 1)).getAsJsonArray();
                        for (int k = 0; k < 50; k++)
                            drawn.add(new double[]{a.get(0).getAsDouble() + (b.get(0).getAsDouble() - a.get(0).getAsDouble()) * k / 50,
                                    a.get(1).getAsDouble() + (b.get(1).getAsDouble() - a.get(1).getAsDouble()) * k / 50});
                    }
                }
                List<int[]> cells = grid(drawn);
                double d = chamfer(written, cells) + chamfer(cells, written);
                if (d < nearest) { nearest = d; best = t.getKey(); }
            }
        }
        return List.of(best);
    }

    /** The cells of a GRID x GRID grid the points fall in, their box stretched to the grid (a side under a quarter of the other
     *  keeps the proportion, centred). */
    private static List<int[]> grid(List<double[]> pts) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : pts) { minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]); minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]); }
        double w = maxX - minX, h = maxY - minY, max = Math.max(Math.max(w, h), 1e-9);
        double sizeX = (w < max / 4 ? max : w) / (GRID - 1), sizeY = (h < max / 4 ? max : h) / (GRID - 1);
        double offX = ((GRID - 1) - w / sizeX) / 2, offY = ((GRID - 1) - h / sizeY) / 2;
        boolean[][] on = new boolean[GRID][GRID];
        List<int[]> cells = new ArrayList<>();
        for (double[] p : pts) {
            int x = (int) Math.round((p[0] - minX) / sizeX + offX), y = (int) Math.round((p[1] - minY) / sizeY + offY);
            if (!on[x][y]) { on[x][y] = true; cells.add(new int[]{x, y}); }
        }
        return cells;
    }

    /** The mean distance from each cell of a to the nearest cell of b. */
    private static double chamfer(List<int[]> a, List<int[]> b) {
        double sum = 0;
        for (int[] p : a) {
            double min = Double.MAX_VALUE;
            for (int[] q : b) min = Math.min(min, Math.hypot(p[0] - q[0], p[1] - q[1]));
            sum += min;
        }
        return sum / a.size();
    }

    /** The composition marked under this result link (title, body, grade, post, score), or null. */
    public static Map<String, Object> marked(String resultLink) {
        return marked.get(resultLink.substring(resultLink.indexOf("id=") + 3));
    }

    /** The kid pen areas the user of this token cleared, oldest first. */
    public static List<String> clearedAreas(StandInServer s, String token) {
        synchronized (s) {
            Integer id = s.store.tokens.get(token);
            return new ArrayList<>(cleared.getOrDefault(id, List.of()));
        }
    }

    private static String str(JsonObject v, String k) {
        JsonElement e = v.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Marks a text: up to 60 for its length against the length asked for, up to 40 for the share of different characters. */
    private static Map<String, Object> mark(String id, String title, String body, String grade, String post, int wanted) {
        String text = body.replaceAll("\\s", "");
        long distinct = text.codePoints().distinct().count();
        int score = (int) Math.round(60.0 * Math.min(1.0, text.length() / (double) wanted)
                + (text.isEmpty() ? 0 : 40.0 * distinct / text.length()));
        Map<String, Object> m = new HashMap<>();
        m.put("title", title);
        m.put("body", body);
        m.put("grade", grade);
        m.put("post", post);
        m.put("score", score);
        marked.put(id, m);
        return Map.of("resultLink", "https://api.nordeza.example/zuowen/result?id=" + id);
    }

    private static String token(StandInServer s, Store.User u) {
        for (Map.Entry<String, Integer> t : s.store.tokens.entrySet()) if (t.getValue() == u.id) return t.getKey();
        return "";
    }

    /**
     * Reads the strokes whose middle lies in the box: strokes whose boxes overlap (with 1 mm to spare) make one character,
     * characters are read left to right in rows of 8 mm, each as the glyph of its stroke count.
     */
    static String read(List<String> strokes, float x1, float y1, float x2, float y2) {
        List<float[]> boxes = new ArrayList<>();
        for (String stroke : strokes) {
            float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, 1};
            for (JsonElement dot : JsonParser.parseString(stroke).getAsJsonArray()) {
                if (!dot.isJsonPrimitive()) continue;
                String[] xy = dot.getAsString().split(",");
                float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                if (x == 0 && y == 0) continue;   // the pen-up mark the app sends at a stroke's end
                b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y); b[2] = Math.max(b[2], x); b[3] = Math.max(b[3], y);
            }
            float mx = (b[0] + b[2]) / 2, my = (b[1] + b[3]) / 2;
            if (b[0] <= b[2] && mx >= x1 && mx <= x2 && my >= y1 && my <= y2) boxes.add(b);
        }
        for (boolean joined = true; joined; ) {
            joined = false;
            for (int i = 0; i < boxes.size() && !joined; i++)
                for (int j = i + 1; j < boxes.size() && !joined; j++) {
                    float[] a = boxes.get(i), b = boxes.get(j);
                    if (a[0] - 1 <= b[2] && b[0] - 1 <= a[2] && a[1] - 1 <= b[3] && b[1] - 1 <= a[3]) {
                        boxes.set(i, new float[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3]), a[4] + b[4]});
                        boxes.remove(j);
                        joined = true;
                    }
                }
        }
        boxes.sort((a, b) -> (int) (a[1] / 8) != (int) (b[1] / 8) ? Float.compare(a[1], b[1]) : Float.compare(a[0], b[0]));
        StringBuilder text = new StringBuilder();
        for (float[] b : boxes) text.append(GLYPHS.charAt(Math.min((int) b[4], GLYPHS.length()) - 1));
        return text.toString();
    }
}
