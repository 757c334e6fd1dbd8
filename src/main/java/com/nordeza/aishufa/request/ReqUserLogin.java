/*
 * Logs a user in. Params carries the login name, a gankaouid value and the password after
 * Algorithm.DesEncrypt. The reply parses into Data, whose UserBean holds the id, token, type, name
 * and phone. Callers read user_info from the callback to get the user_id that the other requests
 * send.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.Algorithm;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUserLogin extends BaseRequest<ReqUserLogin.Params, ReqUserLogin.Data> {

    public ReqUserLogin(Params params) {
        this(params, null, null);
    }

    public ReqUserLogin(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("user/login", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Data extends BaseData {
        public UserBean user_info;
    }

    /**
     * Every field is filled from the reply, and a field missing there stays at 0 or null.
     */
    public static class UserBean {
        public int user_id;
        public String token;
        public int user_type;
        public String user_name;
        public String user_phone;
        public String create_time;
    }

    public static class Params extends BaseParams {

        public String login_name;
        public String gankaouid;
        public String password;

        /**
         * The arguments come as login_name, password, gankaouid, which differs from the field
         * order. All three are Strings, so swapping the last two still compiles but sends the
         * wrong values.
         */
        public Params(String login_name, String password, String gankaouid) {
            this.login_name = login_name;
            this.gankaouid = gankaouid;
            this.password = Algorithm.DesEncrypt(password, "YOUR_KEY");
        }
    }
}
