// Stand-in for the app's own server (the Constants base URLs, the g31k query endpoint) and for the outside services the code
// calls by fixed host: one HTTPS server answering every host that stubs/server/hosts maps to 127.0.0.1, routed by path.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** Password of standin.p12, as key store and as trust store. */
    public static final String PASSWORD = "standin";
    /** Codes of the app's BaseJson: success (isSuccess), refused (isError), and "log in again" (BaseRepository/RxStreamHelper 503). */
    public static final int OK = 200, FAILED = 400, RELOGIN = 503;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer shared;

    /** A call's handler: returns what is sent back as JSON (a byte[] is sent as it is). */
    public interface Call { Object answer(Req r) throws Exception; }

    /** An answer sent with another HTTP status than 200, as outside services send their errors. */
    public record Status(int http, Object body) {}

    final Path home = Paths.get(System.getProperty("standin.home", "stubs/server"));
    final Store store = Store.load(System.getProperty("standin.store"));
    private final Map<String, Call> routes = new LinkedHashMap<>();
    private HttpsServer server;
    private ExecutorService pool;

    public StandInServer() {
        LoginCalls.install(this);
        HomeCalls.install(this);
        UserCalls.install(this);
        DownloadCalls.install(this);
        PenCalls.install(this);
        NotebookCalls.install(this);
        CourseCalls.install(this);
        UploadCalls.install(this);
        VideoCalls.install(this);
        DictationCalls.install(this);
        KouyuCalls.install(this);
        BijibenCalls.install(this);
        ShufaCalls.install(this);
        WrongCalls.install(this);
        KnowledgeCalls.install(this);
    }

    /** One server per JVM on the port of -Dstandin.port (443, the port of the app's https URLs, if unset). Robolectric loads
     *  these classes anew in each sandbox it makes (another graphics mode): the server of the sandbox asking takes the port
     *  over, stopping the other sandbox's through the stop it left in the system properties. */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            if (System.getProperties().get(RUNNING) instanceof Runnable other) other.run();
            shared = new StandInServer().start(Integer.getInteger("standin.port", 443));
            Runnable stop = shared::stop;
            System.getProperties().put(RUNNING, stop);
        }
        return shared;
    }

    private static final String RUNNING = "standin.running";

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        log("listening on https://127.0.0.1:" + s.port() + "/ (data " + s.home.toAbsolutePath() + ")");
    }

    /** path is the end of the request path ("passport/login"); "host|path" binds it to one host, "host|*" takes that host's
     *  other paths; "g31k:name" a g31k query. */
    public void route(String path, Call call) { routes.put(path, call); }

    public synchronized StandInServer start(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(home.resolve("standin.p12"))) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        synchronized (StandInServer.class) { if (shared == this) shared = null; }
    }

    public int port() { return server.getAddress().getPort(); }

    // ---- what a test may read or set ----
    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String mobile) {
        Store.Sms s = store.sms.get(mobile);
        return s == null ? null : s.code;
    }

    /** The feedback texts the user of this token has sent, oldest first. */
    public synchronized List<String> advice(String token) {
        Integer id = store.tokens.get(token);
        return id == null ? List.of() : new ArrayList<>(store.users.get(id).advice);
    }

    /** The version the version check offers instead of data/version.json's versionName; null: the file's. */
    public synchronized void setLatestVersion(String versionName) { latestVersion = versionName; }

    String latestVersion;

    /** Makes this user a VIP (or not): the server answers "not paid" unless this is called. */
    public synchronized void setVip(String mobile, boolean vip) { store.byMobile(mobile).vip = vip; store.save(); }

    /** Makes the user holding this login token a VIP (or not), as setVip does by phone (a tourist has none). */
    public synchronized void setVipOf(String token, boolean vip) { store.users.get(store.tokens.get(token)).vip = vip; store.save(); }

    /** Records a bought book (book type id of penIndex's booksAccess) for this user. */
    public synchronized void buyBook(String mobile, int bookId) { store.byMobile(mobile).books.add(bookId); store.save(); }

    // ---- dispatch ----
    private void handle(HttpExchange ex) {
        Object out;
        int http = 200;
        try (ex) {
            Req r = new Req(ex);
            Call c = find(r);
            synchronized (this) {
                if (c == null) { http = 404; out = base(404, "no stand-in for " + r.path, null); }
                else try { out = c.answer(r); store.save(); }
                catch (Exception e) { http = 500; out = base(500, String.valueOf(e), null); e.printStackTrace(); }
            }
            if (out instanceof Status st) { http = st.http(); out = st.body(); }
            log(r.method + " " + r.host + "/" + r.path + " -> " + http);
            byte[] body = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json;charset=utf-8");
            ex.sendResponseHeaders(http, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Call find(Req r) {
        if ((r.path.endsWith("g31k") || r.path.endsWith("g31k/")) && r.json != null && r.json.has("query")) {
            String q = r.json.get("query").getAsString();
            for (Map.Entry<String, Call> e : routes.entrySet())
                if (e.getKey().startsWith("g31k:") && q.matches("(?s).*\\b" + e.getKey().substring(5) + "\\b.*")) return e.getValue();
            return null;
        }
        Call best = null;
        int len = -1;
        for (Map.Entry<String, Call> e : routes.entrySet()) {
            String k = e.getKey(), p = k;
            int bar = k.indexOf('|');
            if (bar > 0) { if (!k.substring(0, bar).equals(r.host)) continue; p = k.substring(bar + 1); }
            int weight = p.length() + (bar > 0 ? 1000 : 0);
            if ((r.path.equals(p) || r.path.endsWith("/" + p)) && weight > len) { best = e.getValue(); len = weight; }
        }
        return best != null ? best : routes.get(r.host + "|*");   // "host|*": any other path on that host
    }

    // ---- reply shapes ----
    /** The app's BaseJson (common.base and aishufa.pojo read code or status; both are set). */
    static Map<String, Object> base(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", code);
        m.put("msg", msg);
        m.put("data", data);
        m.put("isEncryption", 0);
        m.put("serverTime", System.currentTimeMillis() / 1000);
        return m;
    }

    /** Success; callers that unwrap with data!! get an empty object when the call has nothing to give. */
    static Map<String, Object> ok(Object data) { return base(OK, "成功", data == null ? new JsonObject() : data); }

    static Map<String, Object> fail(String msg) { return base(FAILED, msg, null); }

    static Map<String, Object> relogin() { return base(RELOGIN, "登录已失效，请重新登录", null); }

    /** The app's BaseKouyuJson for a g31k query: {data: {name: value}, errors, userStatusCode}. */
    static Map<String, Object> kouyu(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>(), data = new LinkedHashMap<>();
        data.put(name, value);
        m.put("data", data);
        m.put("userStatusCode", OK);
        return m;
    }

    static Map<String, Object> kouyuError(int userStatus, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", null);
        m.put("errors", List.of(Map.of("message", message)));
        m.put("userStatusCode", userStatus);
        return m;
    }

    /** The user whose token the request carries (form field token, header token/Authorization, "App " prefix), or null. */
    Store.User user(Req r) {
        List<String> tokens = new ArrayList<>();
        tokens.add(r.param("token"));
        for (String h : new String[]{"token", "Authorization"}) {
            List<String> v = r.headers.get(h);
            if (v != null) tokens.addAll(v);
        }
        for (String t : tokens) {
            if (t == null || t.isEmpty()) continue;
            Integer id = store.tokens.get(t.startsWith("App ") ? t.substring(4) : t);
            if (id != null) return store.users.get(id);
        }
        return null;
    }

    /** A content file of stubs/server/data, read afresh on each call. */
    JsonObject data(String file) throws Exception {
        return JsonParser.parseString(Files.readString(home.resolve("data").resolve(file))).getAsJsonObject();
    }

    /** A plain picture of one colour, as PNG. */
    static byte[] picture(int width, int height, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    static void log(String s) { System.out.println("[stand-in] " + s); }

    /** One request: method, host (no port), path (no leading slash), headers, query + form fields, JSON body. */
    public static class Req {
        public final String method, host, path;
        public final Map<String, List<String>> headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final JsonObject json;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) form(text);
            JsonElement j = type.contains("json") && !text.isBlank() ? JsonParser.parseString(text) : null;
            json = j != null && j.isJsonObject() ? j.getAsJsonObject() : null;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                params.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** A query/form field, or a top-level field of a JSON body; "" if absent. */
        public String param(String k) {
            if (params.containsKey(k)) return params.get(k);
            JsonElement v = json == null ? null : json.get(k);
            return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
    }
}
