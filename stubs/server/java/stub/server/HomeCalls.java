// Stand-in server: the start and home calls (version check, home config penIndex, help videos, publishing-pen check),
// answered from stubs/server/data and the user's store entry.
package stub.server;

import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

class HomeCalls {
    static void install(StandInServer s) {
        // AppNewVersionBean: isUpdate 1 when data/version.json is newer than the app-version header the app sends.
        s.route("appVersion/checkUpdate", r -> {
            JsonObject latest = s.data("version.json");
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
        s.route("checkIsPublishingAIPen", r -> {
            boolean yes = s.data("pens.json").getAsJsonArray("publishingPens").toString().toUpperCase()
                    .contains("\"" + r.param("mac").toUpperCase() + "\"");
            return ok(Map.of("isPublishingAIPen", yes ? "1" : "0"));
        });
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
