/*
 * Queries the day's limit data for one user from formBase/getTodayLimitData, sending only user_id.
 * The reply is typed as plain BaseData, so this class maps no fields beyond those that BaseData
 * declares.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqTodayLimit extends BaseRequest<ReqTodayLimit.Params, BaseData> {

    public ReqTodayLimit(Params params) {
        this(params, null, null);
    }

    /**
     * response and dialog may both be null, as the one-argument constructor passes them. Each is
     * handed to BaseRequest unchanged.
     */
    public ReqTodayLimit(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("formBase/getTodayLimitData", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public int user_id;

        public Params(int user_id) {
            this.user_id = user_id;
        }
    }
}
