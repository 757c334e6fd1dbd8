/*
 * Sends a form-encoded request to delete the handwriting recorded for one form definition of a
 * user; the reply is read only as BaseData, so the result must be taken from its common fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 清除批改
 */
public class ReqStrokeClear extends BaseRequest<ReqStrokeClear.Params, BaseData> {
    /**
     * Passes null listener and dialog to the three-argument constructor.
     */
    public ReqStrokeClear(Params params) {
        this(params, null, null);
    }

    public ReqStrokeClear(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("formBase/deleteFormHwr", BodyType.FORM, params, listener, dialog);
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
