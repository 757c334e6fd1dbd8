/*
 * Posts courseID, sectionID, taocan_id and user_id as form fields to "formBase/queryFormDefInfo"
 * and parses the reply into Data, whose defInfo field holds a WordTqlBean.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.pojo.WordTqlBean;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 字表信息查询
 */
public class ReqFormDefInfo extends BaseRequest<ReqFormDefInfo.Params, ReqFormDefInfo.Data> {

    public static class Params extends BaseParams {
        public String courseID;
        public String sectionID;
        public String taocan_id;
        public int user_id;


        /**
         * The three string IDs and the int user_id are stored unchanged for sending.
         */
        public Params(String courseID, String sectionID,String taocan_id, int user_id ) {
            this.courseID = courseID;
            this.sectionID = sectionID;
            this.taocan_id = taocan_id;
            this.user_id = user_id;

        }
    }

    public static class Data extends BaseData {
        /**
         * Stays null when the reply has no defInfo key.
         */
        public WordTqlBean defInfo;
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqFormDefInfo(Params params) {
        this(params, null, null);
    }

    public ReqFormDefInfo(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryFormDefInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }
}
