/*
 * Renames a user by posting user_id and user_name to user/editUserInfo and parsing only the base
 * reply. It follows the same constructor pair and TypeReference pattern as the other request
 * classes.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUserEdit extends BaseRequest<ReqUserEdit.Params, BaseData> {

    public ReqUserEdit(Params params) {
        this(params, null, null);
    }

    public ReqUserEdit(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("user/editUserInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {};
    }

    public static class Params extends BaseParams {

        public int user_id;
        public String user_name;

        /**
         * user_name is stored as given; an empty or null name is not rejected here.
         */
        public Params(int user_id, String user_name) {
            this.user_id = user_id;
            this.user_name = user_name;
        }
    }
}
