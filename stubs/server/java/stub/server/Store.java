// Stand-in server's store: users, tokens, SMS codes and the AI (calligraphy) accounts, in memory, and written to the JSON
// file named by -Dstandin.store when that is set.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static class User {
        int id;
        String mobile, salt, pwdHash, deviceId, nickName, realName, logo, sex;
        String userType = "1";              // 1 student, 3 teacher (LoginActivity asks a teacher to switch)
        int gradeId = 1, loginDay, loginRun;
        String lastLogin;                   // yyyy-MM-dd of the last login
        boolean vip;                        // only a test's own call sets it
        Set<Integer> books = new TreeSet<>();
        List<String> advice = new ArrayList<>();  // the feedback texts sent (advice/index)
        java.util.List<WrongCalls.Wrong> wrongs = new java.util.ArrayList<>(); // the wrong-question book

        boolean checkPassword(String pwd) { return pwdHash != null && pwdHash.equals(hash(salt, pwd)); }

        void setPassword(String pwd) { salt = token(8); pwdHash = hash(salt, pwd); }
    }

    static class AiUser {
        int id;
        String name, phone, password, gankaouid, token, created, type = "1";
        Map<String, Integer> hwrDays = new TreeMap<>(); // day -> characters written that day
    }

    static class Sms { String code, business; }

    /** A dictation handed in: the words' answers (recordItems as sent), the sheet's picture, and the marks the stand-in gave. */
    static class Dictation {
        String id, sectionName, language, ocrImageUrl, createdAt;
        int sectionID, time, dType, rightNum, errNum;
        com.google.gson.JsonArray items;
    }

    /** An oral evaluation saved by exerciseSaveRecord: the items uploaded for one lesson and type, and their mean score. */
    static class KouyuRecord {
        String id, lessonsId, title, miniTitle, submitTime;
        int userId, evaluatingType, overall;
        List<JsonObject> items = new ArrayList<>();
    }

    transient Path file;
    int nextId = 100001;
    Map<Integer, User> users = new TreeMap<>();
    Map<String, Integer> tokens = new HashMap<>();     // token -> user id; one token per user
    Map<String, Sms> sms = new HashMap<>();             // mobile -> last code sent
    Map<String, AiUser> aiUsers = new TreeMap<>();      // login name -> AI account
    int nextRecordId = 1;                               // course records and section studies (VideoCalls)
    java.util.List<VideoCalls.Record> records = new java.util.ArrayList<>();
    Map<String, VideoCalls.Study> studies = new TreeMap<>(); // studyRecordId -> study
    Map<Integer, java.util.List<Dictation>> dictations = new TreeMap<>(); // user id -> dictations, oldest first
    Map<String, List<JsonObject>> kouyuItems = new HashMap<>(); // "user|lesson|type" -> items uploaded, not yet saved
    List<KouyuRecord> kouyuRecords = new ArrayList<>();  // saved evaluations, newest last
    Map<String, List<List<String>>> shufaHwr = new TreeMap<>(); // calligraphy: hwrScoreID (user_form_range_time) -> strokes
    Map<String, List<Object>> shufaWords = new TreeMap<>();      // calligraphy: one-word section id -> its records

    static Store load(String path) {
        Store s = new Store();
        try {
            if (path != null && Files.exists(Paths.get(path)))
                s = StandInServer.GSON.fromJson(Files.readString(Paths.get(path)), Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read store " + path, e);
        }
        s.file = path == null ? null : Paths.get(path);
        return s;
    }

    void save() {
        if (file == null) return;
        try { Files.writeString(file, StandInServer.GSON.toJson(this)); }
        catch (Exception e) { throw new IllegalStateException("cannot write store " + file, e); }
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = nextId++;
        users.put(u.id, u);
        return u;
    }

    /** A new login token for u; the previous one stops working (the app's "logged in on another device"). */
    String login(User u) {
        tokens.values().removeIf(id -> id == u.id);
        String t = token(24);
        tokens.put(t, u.id);
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(u.lastLogin)) {
            boolean yesterday = java.time.LocalDate.now().minusDays(1).toString().equals(u.lastLogin);
            u.loginRun = yesterday ? u.loginRun + 1 : 1;
            u.loginDay++;
            u.lastLogin = today;
        }
        return t;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String salt, String pwd) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
