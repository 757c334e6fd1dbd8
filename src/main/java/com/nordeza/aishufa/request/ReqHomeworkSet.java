/*
 * Sends a form-encoded request that assigns homework for one form definition to a user; the reply
 * is parsed only into the shared BaseData, so the caller sees just its common fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 布置作业
 */
public class ReqHomeworkSet extends BaseRequest<ReqHomeworkSet.Params, BaseData> {
    /**
     * Passes null listener and dialog on to the three-argument constructor.
     */
    public ReqHomeworkSet(Params params) {
        this(params, null, null);
    }

    public ReqHomeworkSet(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("formComment/addFormHwrComment", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;
        public int form_def_id;

        public Params(int user_id, int form_def_id) {
            this.user_id = user_id;
            this.form_def_id = form_def_id;
        }
    }
}
