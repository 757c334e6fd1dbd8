/*
 * Asks the server to send a verification code by SMS to a phone number, with type sent alongside;
 * the reply is read only as BaseData.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 发送验证码到手机
 */
public class ReqSysSms extends BaseRequest<ReqSysSms.Params, BaseData> {
    public ReqSysSms(Params params) {
        this(params, null, null);
    }

    public ReqSysSms(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("sms/sendSms", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int type;
        public String user_phone;

        /**
         * The phone number is sent as given; the constructor does no trimming or format check.
         */
        public Params(int type, String user_phone) {
            this.type = type;
            this.user_phone = user_phone;
        }
    }
}
