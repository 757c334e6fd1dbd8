package stub.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;

/** The stand-in over HTTPS, reached by the app's host name through jdk.net.hosts.file and its trust store. */
public class StandInServerTest {
    private final OkHttpClient client = new OkHttpClient();
    private String base;

    private JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response r = client.newCall(new Request.Builder().url(base + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private String login(String phone, String pwd) throws Exception {
        JsonObject r = post("passport/login", "mobile", phone, "password", pwd, "sign", "");
        return r.get("code").getAsInt() == 200 ? r.getAsJsonObject("data").get("auth_token").getAsString() : r.get("msg").getAsString();
    }

    @Test
    public void registerLoginAndTokenCheckedCalls() throws Exception {
        StandInServer server = StandInServer.shared();
        base = "https://api.nordeza.example:" + server.port() + "/";
        String phone = "139" + (10_000_000 + (int) (Math.random() * 89_999_999));

        post("sms/sendVCodeToMobile", "mobile", phone, "businessCode", "1");
        String code = server.lastSmsCode(phone);
        assertEquals("验证码错误", post("passport/reg", "mobile", phone, "pwd", "secret1", "code", "x" + code, "sign", "", "type", "1").get("msg").getAsString());
        assertEquals(200, post("passport/reg", "mobile", phone, "pwd", "secret1", "code", code, "sign", "", "type", "1").get("code").getAsInt());
        assertEquals("该手机号已注册", post("passport/reg", "mobile", phone, "pwd", "secret1", "code", code, "sign", "", "type", "1").get("msg").getAsString());

        assertEquals("账号或密码错误", login(phone, "secret2"));
        String token = login(phone, "secret1");
        JsonObject detail = post("user/baseDetail", "token", token, "userId", "");
        assertEquals(phone, detail.getAsJsonObject("data").getAsJsonObject("user").get("mobile").getAsString());
        assertEquals(503, post("user/baseDetail", "token", "not-a-token", "userId", "").get("code").getAsInt());

        // VIP books stay closed until the test's own call opens them
        assertEquals(0, vipBookAccess(token));
        server.setVip(phone, true);
        assertEquals(1, vipBookAccess(token));

        // a new login ends the old session: the old token now gets "log in again"
        String second = login(phone, "secret1");
        assertEquals(503, post("penIndex", "token", token, "userId", "").get("code").getAsInt());
        assertEquals(200, post("penIndex", "token", second, "userId", "").get("code").getAsInt());
    }

    private int vipBookAccess(String token) throws Exception {
        JsonObject home = post("penIndex", "token", token, "userId", "").getAsJsonObject("data");
        return home.getAsJsonArray("booksAccess").get(1).getAsJsonObject().get("access").getAsInt();
    }
}
