// Stand-in server: the start and home calls (version check, home config penIndex, help videos, publishing-pen check,
// scanned course codes, the pen-connection report and login by pen, the pens' page-id ranges, the pictures these name),
// answered from stubs/server/data and the user's store entry.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.kouyu;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HomeCalls {
    static void install(StandInServer s) {
        // AppNewVersionBean: isUpdate 1 when data/version.json is newer than the app-version header the app sends.
        s.route("appVersion/checkUpdate", r -> {
            JsonObject latest = s.data("version.json");
            if (s.latestVersion != null) latest.addProperty("versionName", s.latestVersion);
            String mine = r.headers.containsKey("App-version") ? r.headers.get("App-version").get(0) : "";
            int update = !mine.isEmpty() && newer(latest.get("versionName").getAsString(), mine) ? 1 : 0;
            return ok(Map.of("isUpdate", update, "updateData", latest));
        });
        // SystemConfig: data/home.json with the user's grade, VIP state and book access filled in.
        s.route("penIndex", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            JsonObject home = s.data("home.json");
            for (JsonElement t : home.getAsJsonArray("entranceNavigatesPro")) t.getAsJsonObject().addProperty("isVip", u.vip ? 1 : 0);
            for (JsonElement b : home.getAsJsonArray("booksAccess")) {
                JsonObject book = b.getAsJsonObject();
                boolean open = book.get("needVip").getAsInt() == 0 || u.vip || u.books.contains(book.get("bookId").getAsInt());
                book.addProperty("access", open ? 1 : 0);
            }
            home.getAsJsonObject("vipInfo").addProperty("isVip", u.vip ? 1 : 0);
            home.addProperty("gradeId", u.gradeId);
            JsonObject info = new JsonObject();
            info.addProperty("user_id", u.id);
            info.addProperty("grade_id", u.gradeId);
            info.addProperty("isVip", u.vip ? "1" : "0");
            info.addProperty("real_name", u.realName);
            info.addProperty("logo", u.logo);
            info.addProperty("user_type", u.userType);
            home.add("userInfo", info);
            return ok(home);
        });
        // HelperConfig: the help videos of data/helpvideos.json; content, so no login is needed.
        s.route("pen/helpvideos", r -> ok(s.data("helpvideos.json")));
        // PublishingAIPen: whether the pen's mac is one of data/pens.json's publishers' pens.
        installHome(s);
        // The pictures the home data and course codes name on img.nordeza.example (tool icons, covers): plain squares, each
        // its own colour.
        try {
            for (String file : new String[]{"home.json", "coursecodes.json"}) {
                Matcher m = Pattern.compile("https://img\\.nordeza\\.example/([^\"]+\\.png)")
                        .matcher(Files.readString(s.home.resolve("data").resolve(file)));
                while (m.find()) {
                    String path = m.group(1);
                    s.route("img.nordeza.example|" + path, r -> StandInServer.picture(96, 96, 0x404040 | path.hashCode() & 0xBFBFBF));
                }
            }
        } catch (java.io.IOException e) {
            StandInServer.log("no pictures: " + e);
        }
        s.route("checkIsPublishingAIPen", r -> {
            boolean yes = s.data("pens.json").getAsJsonArray("publishingPens").toString().toUpperCase()
                    .contains("\"" + r.param("mac").toUpperCase() + "\"");
            return ok(Map.of("isPublishingAIPen", yes ? "1" : "0"));
        });
    }

    /** Pen mac (upper case) -> id of the user who connected it last; in memory. */
    private static final Map<String, Integer> lastPenUser = new HashMap<>();

    /** The home screen's own calls (GkHomeApi, HomeApi). */
    static void installHome(StandInServer s) {
        // CourseCodeBean: what a scanned code stands for (data/coursecodes.json): a course, or a page such as a card's activation.
        s.route("course/code", r -> {
            JsonElement code = s.data("coursecodes.json").getAsJsonObject("codes").get(r.param("code").trim());
            return code == null ? fail("无效的二维码") : ok(code);
        });
        // WhiteMacBean: the app reports a pen it connected; flag tells a publisher's pen (data/pens.json), lastNordezaUser
        // who connected this pen before. Without a login it is the login by pen: a listed pen logs in the account kept for
        // that pen (penType 1, loginData); any other pen is refused.
        s.route("word_app/pencilConnect", r -> {
            Store.User u = s.user(r);
            String mac = r.param("pen_mac").toUpperCase();
            boolean publishing = s.data("pens.json").getAsJsonArray("publishingPens").toString().toUpperCase().contains("\"" + mac + "\"");
            if (u == null && !publishing) return fail("该智能笔不在登录名单中");
            Integer last = lastPenUser.get(mac);
            if (u != null) lastPenUser.put(mac, u.id);
            JsonObject bean = new JsonObject();
            bean.addProperty("flag", publishing);
            bean.addProperty("lastNordezaUser", last == null ? "" : String.valueOf(last));
            if (u == null) {
                Store.User owner = s.store.users.values().stream().filter(x -> ("pen:" + mac).equals(x.deviceId)).findFirst()
                        .orElseGet(() -> { Store.User n = s.store.newUser(); n.deviceId = "pen:" + mac; return n; });
                bean.addProperty("penType", "1");
                bean.add("loginData", new Gson().toJsonTree(LoginCalls.userBean(owner, s.store.login(owner))));
            }
            return ok(bean);
        });
        // PenPage: the page-id ranges of the printed books, each [first page id, last page id, paper size type, book type]
        // (data/pageranges.json); BBBPenHelper tells a stroke's book type by them.
        s.route("g31k:my_aiPenPaperPageIDRange", r -> s.user(r) == null
                ? StandInServer.kouyuError(StandInServer.RELOGIN, "登录已失效，请重新登录")
                : kouyu("my_aiPenPaperPageIDRange", s.data("pageranges.json").getAsJsonArray("ranges")));
    }

    /** a is a later version than b ("1.7.6" > "1.7.5", "v2.0" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
