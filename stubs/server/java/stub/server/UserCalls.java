// Stand-in server: the user centre's calls of UserApi (APP_DOMAIN) that LoginCalls does not answer: profile update,
// binding another phone, deleting the account, feedback (kept with the user).
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import com.google.gson.JsonObject;

class UserCalls {
    static void install(StandInServer s) {
        Store st = s.store;
        // The user centre's own profile update (name, avatar).
        s.route("user/updateUser_pro", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            if (!r.param("realName").isEmpty()) u.realName = r.param("realName");
            if (!r.param("avatar").isEmpty()) u.logo = r.param("avatar");
            return ok(new JsonObject());
        });
        // The signed-in user's phone becomes mobile, with the SMS code sent to that phone.
        s.route("user/bindMobile_pro", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            String mobile = r.param("mobile");
            Store.User other = st.byMobile(mobile);
            if (other != null && other != u) return fail("该手机号已绑定其他账号");
            if (!LoginCalls.codeOk(st, r)) return fail("验证码错误");
            st.sms.remove(mobile);
            u.mobile = mobile;
            return ok(new JsonObject());
        });
        // Deletes the account of mobile, with the SMS code sent to it; its login stops working.
        s.route("user/destoryUser", r -> {
            String mobile = r.param("mobile");
            Store.User u = st.byMobile(mobile);
            if (u == null) return fail("该手机号未注册");
            if (!LoginCalls.codeOk(st, r)) return fail("验证码错误");
            st.sms.remove(mobile);
            st.tokens.values().removeIf(id -> id == u.id);
            st.users.remove(u.id);
            return ok(null);
        });
        // Feedback: kept with the user, and printed to the server's log.
        s.route("advice/index", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            if (r.param("content").isEmpty()) return fail("请输入反馈内容");
            u.advice.add(r.param("content"));
            StandInServer.log("feedback from user " + u.id + ": " + r.param("content"));
            return ok(null);
        });
    }
}
