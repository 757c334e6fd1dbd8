/*
 * Posts courseID, sectionID and user_id as form fields to "formBase/queryFormPageInfo". Data
 * declares no fields of its own, so only the base response fields are parsed.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 页表信息查询
 */
public class ReqFormPageInfo extends BaseRequest<ReqFormPageInfo.Params, ReqFormPageInfo.Data> {

    public static class Params extends BaseParams {
        public String courseID;
        public String sectionID;
        public int user_id;

        public Params(String courseID, String sectionID, int user_id) {
            this.courseID = courseID;
            this.sectionID = sectionID;
            this.user_id = user_id;
        }
    }

    /**
     * Empty subclass; it exists only to give the request its own response type.
     */
    public static class Data extends BaseData {
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqFormPageInfo(Params params) {
        this(params, null, null);
    }

    public ReqFormPageInfo(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryFormPageInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }
}
