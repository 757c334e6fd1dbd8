/*
 * Sends user_id and wordid as form fields to "formBase/delete1word1exerciseRecord" and parses only
 * the base response fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/*
删除单字练字记录接口
 */
public class ReqDelete1word extends BaseRequest<ReqDelete1word.Params, BaseData> {

    public static class Params extends BaseParams {
        public int user_id;
        public int wordid;

        public Params(int user_id, int wordid) {
            this.user_id = user_id;
            this.wordid = wordid;
        }
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqDelete1word(Params params) {
        this(params, null, null);
    }

    public ReqDelete1word(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("formBase/delete1word1exerciseRecord", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }
}
