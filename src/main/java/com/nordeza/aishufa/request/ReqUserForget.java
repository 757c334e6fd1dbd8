/*
 * Resets a forgotten password with an SMS code. Params holds the phone number, the code and the
 * new password, and the body goes as a form to user/smsEditUserPassword. The constructor passes
 * the password through Algorithm.DesEncrypt, so the field holds that method's output rather than
 * the raw input.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.Algorithm;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUserForget extends BaseRequest<ReqUserForget.Params, BaseData> {

    public ReqUserForget(Params params) {
        this(params, null, null);
    }

    public ReqUserForget(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("user/smsEditUserPassword", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public String user_phone;
        public String sms_code;
        public String password;

        public Params(String user_phone, String sms_code, String password) {
            this.user_phone = user_phone;
            this.sms_code = sms_code;
            // The transform runs only in this constructor. Assigning the public password field
            // later would send the value untransformed, so build a new Params instead.
            this.password = Algorithm.DesEncrypt(password, "YOUR_KEY");
        }
    }
}
