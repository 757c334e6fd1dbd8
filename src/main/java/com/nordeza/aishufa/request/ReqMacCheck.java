/*
 * Asks the server to verify a pen's MAC address for a user with a form-encoded request; the reply
 * is read only as BaseData, so the outcome lies in its common fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * PenMac校验
 */
public class ReqMacCheck extends BaseRequest<ReqMacCheck.Params, BaseData> {
    public ReqMacCheck(Params params) {
        this(params, null, null);
    }

    public ReqMacCheck(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("penMac/penMacVerification", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;
        /**
         * pen_mac is sent exactly as passed in; the constructor does no formatting or validation.
         */
        public String pen_mac;

        public Params(int user_id, String pen_mac) {
            this.user_id = user_id;
            this.pen_mac = pen_mac;
        }
    }
}
