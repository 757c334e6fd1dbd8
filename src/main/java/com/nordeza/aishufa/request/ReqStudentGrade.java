/*
 * Sends a teacher's score for one homework comment as form fields; the reply is read only as
 * BaseData, so the result lies in its common fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 老师批改
 */
public class ReqStudentGrade extends BaseRequest<ReqStudentGrade.Params, BaseData> {
    public ReqStudentGrade(Params params) {
        this(params, null, null);
    }

    public ReqStudentGrade(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("formComment/userComment", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;
        public int comment_id;
        public int score_fraction;

        /**
         * All three arguments are ints, so a swapped order still compiles; score_fraction is sent
         * with no range check.
         */
        public Params(int user_id, int comment_id, int score_fraction) {
            this.user_id = user_id;
            this.comment_id = comment_id;
            this.score_fraction = score_fraction;
        }
    }
}
