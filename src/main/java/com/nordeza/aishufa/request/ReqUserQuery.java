/*
 * Fetches a user's profile by user_id and user_phone from user/queryUserInfo. The reply parses
 * into Data, whose user_info holds the name, phone, photo URL and two integer fields, count_number
 * and score_fraction. Each field is left at 0 or null when the reply omits it.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * user_id	int	*用户id
 * user_phone	String	*用户电话
 */
public class ReqUserQuery extends BaseRequest<ReqUserQuery.Params, ReqUserQuery.Data> {

    public ReqUserQuery(Params params) {
        this(params, null, null);
    }

    public ReqUserQuery(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("user/queryUserInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class UserInfo {
        public int count_number;
        public String user_phone;
        public int user_id;
        /**
         * Arrives as a String; nothing here loads or validates it.
         */
        public String photo_url;
        public int score_fraction;
        public String user_name;
    }

    public static class Data extends BaseData {
        public UserInfo user_info;
    }

    public static class Params extends BaseParams {
        public int user_id;
        public String user_phone;

        /**
         * Both values are sent as given. The explicit super() is equivalent to the implicit call.
         */
        public Params(int user_id, String user_phone) {
            super();
            this.user_id = user_id;
            this.user_phone = user_phone;
        }
    }
}
