/*
 * Registers a new account by posting the user name, phone, SMS code, password and a gankaouid
 * value as a form to user/register. The password goes through Algorithm.DesEncrypt with the same
 * key that the login, reset and change-password requests use, so all four send it in the same
 * form.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.Algorithm;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUserRegister extends BaseRequest<ReqUserRegister.Params, BaseData> {

    public ReqUserRegister(Params params) {
        this(params, null, null);
    }

    public ReqUserRegister(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("user/register", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public String user_name;
        public String user_phone;
        public String sms_code;
        public String password;
        public String gankaouid;

        /**
         * There are five String arguments in a row, and swapping any two still compiles, so keep
         * the order user_name, user_phone, sms_code, password, gankaouid. Only password is
         * transformed; the others are stored as given.
         */
        public Params(String user_name, String user_phone, String sms_code, String password, String gankaouid) {
            this.user_name = user_name;
            this.user_phone = user_phone;
            this.sms_code = sms_code;
            this.password = Algorithm.DesEncrypt(password, "YOUR_KEY");
            this.gankaouid = gankaouid;
        }
    }
}
