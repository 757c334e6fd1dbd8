// Stand-in server: Qiniu cloud storage as the app and the served Qiniu SDK (com.qiniu:qiniu-android-sdk 7.5.2) use it. The
// app's token calls (CommonApi's upload/token4app, the voice token interfaces/getQiniuToken, the dictation's
// base.api.example service/getQiniuToken) get upload tokens this server signs; the SDK's region query (uc.qbox.me v2/query)
// gets this server's upload hosts; its form upload (multipart token, key, crc32, file to an up host) is checked against
// the token, kept per bucket and key, and answered as Qiniu does (key, hash). A bucket's files are served at the domain
// the app builds their URLs with (Constants.PIC_URL, https://images.example/).
package stub.server;

import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UploadCalls {
    static final String ACCESS_KEY = "standin-ak";
    /** The bucket of the app's own uploads (upload/token4app), served at Constants.PIC_URL's host. */
    static final String APP_BUCKET = "nordeza-pic";
    /** bucket -> the domain its files are served at. */
    static final Map<String, String> DOMAINS = Map.of(APP_BUCKET, "pic.nordeza.example", "zhinengbi", "images.example");
    /** The up hosts the region query names: accelerated, source, and the old ones. */
    static final List<String> ACC = List.of("upload.qiniup.com", "upload-jjh.qiniup.com", "upload-xs.qiniup.com"),
            SRC = List.of("up.qiniup.com", "up-jjh.qiniup.com", "up-xs.qiniup.com"),
            OLD_ACC = List.of("upload.qbox.me"), OLD_SRC = List.of("up.qbox.me");
    /**
     * The signing key is drawn anew each time this class is loaded, so an upload token is accepted
     * only by the loaded class that signed it, whereas Qiniu signs with the account's fixed secret
     * key; the uploaded files likewise live only in this class's memory.
     */
    private static final byte[] SECRET = Store.token(20).getBytes(StandardCharsets.UTF_8);
    private static final int TOKEN_SECONDS = 3600, BLOCK = 4 << 20;
    /** "bucket/key" -> the file uploaded there. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void install(StandInServer s) {
        // CommonApi.getQiNiuToken (API_WEB): BaseJson<QiniuBean> {uptoken}, for the signed-in user, to the app's bucket.
        s.route("upload/token4app", r -> s.user(r) == null ? relogin() : ok(Map.of("uptoken", token(APP_BUCKET, null))));
        // CommonApi.getVoiceToken (API_WORK): VoiceToken {success, error, message, token} for the bucket asked.
        s.route("interfaces/getQiniuToken", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            boolean given = !r.param("bucket").isEmpty();
            m.put("success", given);
            m.put("error", !given);
            m.put("message", given ? "" : "缺少 bucket");
            m.put("token", given ? token(r.param("bucket"), null) : null);
            return m;
        });
        // TingxieApi.getQiNiuToken: the dictation's QiniuBean {result: {token}}, for the file key asked in the bucket asked.
        s.route("base.api.example|service/getQiniuToken", r -> {
            if (r.param("bucket").isEmpty() || r.param("filekey").isEmpty()) return Map.of("message", "缺少 bucket 或 filekey");
            return Map.of("result", Map.of("token", token(r.param("bucket"), r.param("filekey"))));
        });
        // The SDK's AutoZone and DnsPrefetcher: the up hosts of the token's access key and bucket.
        s.route("uc.qbox.me|v2/query", r -> {
            if (!ACCESS_KEY.equals(r.param("ak")) || r.param("bucket").isEmpty())
                return new StandInServer.Status(612, Map.of("error", "no such ak or bucket"));
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("acc", Map.of("main", ACC.subList(0, 1), "backup", ACC.subList(1, ACC.size())));
            up.put("src", Map.of("main", SRC.subList(0, 1), "backup", SRC.subList(1, SRC.size())));
            up.put("old_acc", Map.of("main", OLD_ACC));
            up.put("old_src", Map.of("main", OLD_SRC));
            return Map.of("ttl", 86400, "up", up);
        });
        // Only a form upload posted to an up host's root path is answered; the block-by-block
        // upload paths that Qiniu also serves on these hosts find no route here and get a 404.
        for (List<String> hosts : List.of(ACC, SRC, OLD_ACC, OLD_SRC)) for (String host : hosts) s.route(host + "|", UploadCalls::upload);
        for (Map.Entry<String, String> d : DOMAINS.entrySet()) s.route(d.getValue() + "|*", r -> {
            String bucket = d.getKey() + "/";
            for (Map.Entry<String, byte[]> f : files.entrySet())   // a key may begin with "/", as the URL's path is read without
                if (f.getKey().startsWith(bucket) && f.getKey().substring(bucket.length()).replaceAll("^/+", "").equals(r.path))
                    return f.getValue();
            return new StandInServer.Status(404, Map.of("error", "Document not found"));
        });
    }

    /** A form upload: the token's signature, deadline and scope checked, the crc32 if sent, then the file kept under its key. */
    static Object upload(StandInServer.Req r) throws Exception {
        Map<String, byte[]> form = multipart(r);
        JsonObject policy = policy(text(form.get("token")));
        if (policy == null) return new StandInServer.Status(401, Map.of("error", "bad token"));
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000)
            return new StandInServer.Status(401, Map.of("error", "expired token"));
        byte[] file = form.get("file");
        if (file == null) return new StandInServer.Status(400, Map.of("error", "file is empty"));
        String[] scope = policy.get("scope").getAsString().split(":", 2);
        String key = form.containsKey("key") ? text(form.get("key")) : scope.length > 1 ? scope[1] : etag(file);
        if (scope.length > 1 && !scope[1].equals(key))
            return new StandInServer.Status(403, Map.of("error", "key doesn't match with scope"));
        if (form.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!text(form.get("crc32")).equals(String.valueOf(crc.getValue())))
                return new StandInServer.Status(406, Map.of("error", "crc32 not match"));
        }
        // The file is always stored here, replacing any earlier one under the same key, whereas
        // Qiniu refuses a different file under an existing key when the token's scope names only
        // the bucket.
        files.put(scope[0] + "/" + key, file);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hash", etag(file));
        m.put("key", key);
        return m;
    }

    /** The file kept under key in bucket, or null. */
    public static byte[] uploaded(String bucket, String key) {
        return files.get(bucket + "/" + key);
    }

    /** An upload token: access key, HMAC-SHA1 signature of the encoded put policy (scope, deadline), the policy. */
    static String token(String bucket, String key) throws Exception {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("scope", key == null ? bucket : bucket + ":" + key);
        p.put("deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String encoded = base64(StandInServer.GSON.toJson(p).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** The put policy of a token this server signed, or null. */
    private static JsonObject policy(String token) throws Exception {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !ACCESS_KEY.equals(t[0]) || !sign(t[2]).equals(t[1])) return null;
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's hash: SHA-1 of the file (0x16), or of its 4 MB blocks' SHA-1s (0x96), URL-safe Base64. */
    static String etag(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte prefix = 0x16;
        byte[] digest;
        if (data.length <= BLOCK) digest = sha1.digest(data);
        else {
            prefix = (byte) 0x96;
            MessageDigest blocks = MessageDigest.getInstance("SHA-1");
            for (int i = 0; i < data.length; i += BLOCK)
                blocks.update(MessageDigest.getInstance("SHA-1").digest(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + BLOCK))));
            digest = blocks.digest();
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return base64(out);
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(StandInServer.Req r) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        List<String> type = r.headers.get("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type.get(0));
        if (!b.find()) return out;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            out.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }
}
