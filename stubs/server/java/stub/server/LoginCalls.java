// Stand-in server: the account calls of LoginApi/UserApi (APP_DOMAIN) and AiApi (API_SHUFA_AI, the calligraphy platform).
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;
import static stub.server.StandInServer.relogin;

import java.util.LinkedHashMap;
import java.util.Map;

class LoginCalls {
    static final String AI_HOST = "shufa.nordeza.example";

    static void install(StandInServer s) {
        Store st = s.store;
        s.route("sms/sendVCodeToMobile", r -> {
            String mobile = r.param("mobile");
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            Store.Sms sms = new Store.Sms();
            sms.code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
            sms.business = r.param("businessCode");
            st.sms.put(mobile, sms);
            // The code is only written to this server's log and no text message goes out, unlike
            // the real service, which texts the code to the mobile.
            StandInServer.log("SMS to " + mobile + " (business " + sms.business + "): 验证码 " + sms.code);
            return ok(Map.of("result", Map.of(), "vCodeFollowID", Store.token(8)));
        });
        s.route("sms/valid", r -> codeOk(st, r) ? ok(null) : fail("验证码错误"));
        s.route("passport/reg", r -> {
            String mobile = r.param("mobile"), pwd = r.param("pwd");
            if (st.byMobile(mobile) != null) return fail("该手机号已注册");
            if (pwd.length() < 6 || pwd.length() > 16) return fail("密码长度为6-16位");
            if (!codeOk(st, r)) return fail("验证码错误");
            st.sms.remove(mobile);
            Store.User u = st.newUser();
            u.mobile = mobile;
            u.nickName = "用户" + mobile.substring(7);
            u.setPassword(pwd);
            return ok(Map.of("user_id", u.id));
        });
        s.route("passport/findPwd", r -> {
            String mobile = r.param("mobile"), pwd = r.param("password");
            Store.User u = st.byMobile(mobile);
            if (u == null) return fail("该手机号未注册");
            if (!pwd.equals(r.param("re_password"))) return fail("两次输入的密码不一致");
            if (pwd.length() < 6 || pwd.length() > 16) return fail("密码长度为6-16位");
            if (!codeOk(st, r)) return fail("验证码错误");
            st.sms.remove(mobile);
            u.setPassword(pwd);
            st.tokens.values().removeIf(id -> id == u.id);
            return ok(null);
        });
        s.route("passport/login", r -> {
            Store.User u = st.byMobile(r.param("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!u.checkPassword(r.param("password"))) return fail("账号或密码错误");
            return ok(userBean(u, st.login(u)));
        });
        s.route("login/tourist", r -> {
            String device = r.param("deviceId");
            if (device.isEmpty()) return fail("缺少设备标识");
            Store.User u = st.users.values().stream().filter(x -> device.equals(x.deviceId)).findFirst().orElse(null);
            if (u == null) {
                u = st.newUser();
                u.deviceId = device;
                u.nickName = r.param("nickname");
            }
            return ok(userBean(u, st.login(u)));
        });
        s.route("user/baseDetail", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", u.id);
            user.put("mobile", u.mobile);
            user.put("nick_name", u.nickName);
            user.put("real_name", u.realName);
            user.put("logo", u.logo);
            user.put("sex", u.sex);
            user.put("user_type", u.userType);
            user.put("student", Map.of("grade_id", "" + u.gradeId, "user_id", "" + u.id));
            return ok(Map.of("user", user));
        });
        s.route("user/updateUser", r -> {
            Store.User u = s.user(r);
            if (u == null) return relogin();
            if (!r.param("userType").isEmpty()) u.userType = r.param("userType");
            if (!r.param("realName").isEmpty()) u.realName = r.param("realName");
            if (!r.param("avatar").isEmpty()) u.logo = r.param("avatar");
            if (r.param("gradeId").matches("\\d+")) u.gradeId = Integer.parseInt(r.param("gradeId"));
            return ok(null);
        });

        // AiApi: answers AiUser/AiQwr ({return_code: "success" | "1003" no such user | other, return_msg, ...}).
        s.route(AI_HOST + "|user/login", r -> {
            Store.AiUser a = st.aiUsers.get(r.param("login_name"));
            if (a == null) return ai("1003", "用户不存在", null);
            if (!a.password.equals(r.param("password"))) return ai("1002", "密码错误", null);
            a.token = Store.token(16);
            a.gankaouid = r.param("gankaouid");
            return ai("success", "登录成功", a);
        });
        s.route(AI_HOST + "|user/register", r -> {
            String name = r.param("user_phone");
            if (st.aiUsers.containsKey(name)) return ai("1004", "用户已存在", null);
            if (r.param("password").isEmpty()) return ai("1001", "密码不能为空", null);
            Store.AiUser a = new Store.AiUser();
            a.id = st.nextId++;
            a.name = r.param("user_name");
            a.phone = name;
            a.password = r.param("password");
            a.gankaouid = r.param("gankaouid");
            a.created = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            st.aiUsers.put(name, a);
            return ai("success", "注册成功", a);
        });
        s.route(AI_HOST + "|user/updateMobile", r -> {
            Store.AiUser a = st.aiUsers.values().stream().filter(x -> r.param("user_id").equals("" + x.id)).findFirst().orElse(null);
            if (a == null) return ai("1003", "用户不存在", null);
            if (st.aiUsers.containsKey(r.param("mobile"))) return ai("1004", "手机号已被使用", null);
            st.aiUsers.remove(a.phone);
            a.phone = r.param("mobile");
            st.aiUsers.put(a.phone, a);
            return ai("success", "修改成功", a);
        });
        s.route(AI_HOST + "|formBase/queryHwrReport", r -> {
            Store.AiUser a = st.aiUsers.values().stream().filter(x -> r.param("user_id").equals("" + x.id)).findFirst().orElse(null);
            if (a == null || a.token == null || !a.token.equals(r.param("token"))) return ai("1005", "登录已失效", null);
            Map<String, Object> m = ai("success", "查询成功", null);
            m.put("todayWordNum", a.hwrDays.getOrDefault(java.time.LocalDate.now().toString(), 0));
            m.put("totalDayNum", a.hwrDays.size());
            m.put("totalWordNum", a.hwrDays.values().stream().mapToInt(Integer::intValue).sum());
            return m;
        });
    }

    /** The SMS code of the request matches the last one sent to its mobile (and its businessCode, when the call sends one). */
    static boolean codeOk(Store st, StandInServer.Req r) {
        Store.Sms sms = st.sms.get(r.param("mobile"));
        String business = r.param("businessCode");
        return sms != null && sms.code.equals(r.param("code")) && (business.isEmpty() || business.equals(sms.business));
    }

    /** UserBean: auth_token, user_id, userinfo (UserInfo). */
    static Map<String, Object> userBean(Store.User u, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", u.id);
        info.put("mobile", u.mobile);
        info.put("nick_name", u.nickName);
        info.put("real_name", u.realName);
        info.put("logo", u.logo);
        info.put("grade_id", u.gradeId);
        info.put("gradename", "一二三四五六七八九".charAt(Math.min(u.gradeId, 9) - 1) + "年级");
        info.put("user_type", u.userType);
        info.put("login_day", u.loginDay);
        info.put("login_day_continuity", u.loginRun);
        info.put("isTrueTeacher", "3".equals(u.userType));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("auth_token", token);
        bean.put("auth_code", token.substring(0, 8));
        bean.put("auth_sdktoken", Store.hash("sdk", token));
        bean.put("user_id", u.id);
        bean.put("userinfo", info);
        return bean;
    }

    static Map<String, Object> ai(String code, String msg, Store.AiUser a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("return_code", code);
        m.put("return_msg", msg);
        if (a != null) m.put("user_info", Map.of("user_id", a.id, "user_name", a.name, "user_phone", a.phone,
                "token", a.token == null ? "" : a.token, "create_time", a.created, "user_type", a.type));
        return m;
    }
}
