/*
 * Uploads a new profile photo. Params pairs the user id with the image File, and the reply's Data
 * returns photo_img as a String. The same key name therefore means a local File on the way out and
 * a String on the way in.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.io.File;

public class ReqUserAvatar extends BaseRequest<ReqUserAvatar.Params, ReqUserAvatar.Data> {

    public ReqUserAvatar(Params params) {
        this(params, null, null);
    }

    public ReqUserAvatar(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("user/uploadPhoto", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Data extends BaseData {
        public String photo_img;
    }

    public static class Params extends BaseParams {
        public int user_id;
        public File photo_img;

        /**
         * photo_img is stored without any check that the file exists or is readable.
         */
        public Params(int user_id, File photo_img) {
            this.user_id = user_id;
            this.photo_img = photo_img;
        }
    }
}
