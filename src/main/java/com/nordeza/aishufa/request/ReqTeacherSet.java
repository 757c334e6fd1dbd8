/*
 * Assigns a teacher to a user by posting both ids as a form to user/editTeacher and parsing only
 * the base reply. Like the sibling requests, the one-argument constructor supplies no callback, so
 * nothing receives the result.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqTeacherSet extends BaseRequest<ReqTeacherSet.Params, BaseData> {

    public ReqTeacherSet(Params params) {
        this(params, null, null);
    }

    public ReqTeacherSet(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("user/editTeacher", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public int user_id;
        public int teacher_id;

        /**
         * Arguments map one-to-one to fields with no validation, so zero ids are sent as they are.
         */
        public Params(int user_id, int teacher_id) {
            this.user_id = user_id;
            this.teacher_id = teacher_id;
        }
    }
}
