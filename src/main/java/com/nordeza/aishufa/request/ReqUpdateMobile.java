/*
 * Changes a user's phone number by posting the user id and the new number as a form to
 * user/updateMobile. Data adds no fields to BaseData and exists only to give the response its own
 * type.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUpdateMobile extends BaseRequest<ReqUpdateMobile.Params, ReqUpdateMobile.Data>{

    public ReqUpdateMobile(Params params) {
        this(params, null, null);
    }

    public ReqUpdateMobile(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("user/updateMobile", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {};
    }

    public static class Data extends BaseData {
    }

    public static class Params extends BaseParams {
        public int user_id;
        String mobile;

        /**
         * The parameters come mobile first, then user_id, which is the reverse of the field order
         * and of most sibling Params. The types differ, so the compiler rejects a swapped call.
         */
        public Params(String mobile, int user_id) {
            this.user_id = user_id;
            this.mobile = mobile;
        }
    }
}
