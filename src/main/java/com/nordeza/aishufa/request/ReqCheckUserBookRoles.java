/*
 * Describes a form-encoded request to "formBase/checkUserBookRoles" that sends four string fields
 * and parses the reply only as the base response type, without any extra fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqCheckUserBookRoles extends BaseRequest<ReqCheckUserBookRoles.Params, BaseData> {

    /**
     * All four values are sent as form fields just as they are passed in.
     */
    public static class Params extends BaseParams {
        public String form_sonp;
        public String pen_mac;
        public String user_id;
        public String nordeza_uid;

        public Params(String form_sonp, String pen_mac, String user_id,String nordeza_uid) {
            this.form_sonp = form_sonp;
            this.pen_mac = pen_mac;
            this.user_id = user_id;
            this.nordeza_uid = nordeza_uid;
        }
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqCheckUserBookRoles(Params params) {
        this(params, null, null);
    }

    public ReqCheckUserBookRoles(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("formBase/checkUserBookRoles", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }
}
