/*
 * Changes a signed-in user's password and posts the form to user/editUserPassword. Both the old
 * and the new password pass through Algorithm.DesEncrypt with the same key before they are stored.
 * The reply is parsed only as BaseData.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.Algorithm;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

public class ReqUserPwd extends BaseRequest<ReqUserPwd.Params, BaseData> {

    public ReqUserPwd(Params params) {
        this(params, null, null);
    }

    public ReqUserPwd(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("user/editUserPassword", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public int user_id;
        public String old_password;
        public String password;

        public Params(int user_id, String old_password, String password) {
            super();
            this.user_id = user_id;
            // Both values use the same transform and key, so they are sent in matching form. Both
            // are Strings, so swapping old_password and password still compiles.
            this.old_password = Algorithm.DesEncrypt(old_password, "YOUR_KEY");
            this.password = Algorithm.DesEncrypt(password, "YOUR_KEY");
        }
    }
}
