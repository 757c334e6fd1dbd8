/*
 * Adds a template for a user by posting the user id and a template type id to
 * formBase/addFormModelEssay, and parses only the base reply. It has the same shape as the other
 * single-action requests: a Params holder, a FORM body, and a TypeReference for BaseData.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * user_id	用户id
 * form_range_id	模板类型id
 */
public class ReqTemplateSet extends BaseRequest<ReqTemplateSet.Params, BaseData> {

    public ReqTemplateSet(Params params) {
        this(params, null, null);
    }

    public ReqTemplateSet(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("formBase/addFormModelEssay", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;
        public int form_range_id;

        /**
         * Both ids are copied in as given. A caller that wants the result must use the
         * three-argument constructor, because the one-argument form passes a null callback.
         */
        public Params(int user_id, int form_range_id) {
            this.user_id = user_id;
            this.form_range_id = form_range_id;
        }
    }
}
