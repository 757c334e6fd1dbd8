/*
 * Uploads a batch of handwriting strokes with a form-encoded request; the constructor turns the
 * list of HwrlistBean entries into one JSON string sent as the single field hwrlist besides
 * user_id.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.List;

/**
 * 上传书写笔画
 */
public class ReqStrokeUpload extends BaseRequest<ReqStrokeUpload.Params, BaseData> {
    public ReqStrokeUpload(Params params) {
        this(params, null, null);
    }

    public ReqStrokeUpload(Params params, BaseResponse<BaseData> listener, Dialog dialog) {
        super("formBase/uploadBatchWriting", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;
        public String hwrlist;

        public Params(int user_id, List<HwrlistBean> coordinate) {
            this.user_id = user_id;
            // The list is serialized at construction time, so later changes to it or its beans are
            // not sent; each entry becomes an object with the keys hwrScoreID and hwr.
            hwrlist = JSON.toJSONString(coordinate);
        }
    }

    public static class HwrlistBean {

        /**
         * dots is kept by reference as the hwr array, so changing that list before the Params is
         * built changes what is serialized.
         */
        public HwrlistBean(String hwrScoreID, List<String> dots) {
            this.hwrScoreID = hwrScoreID;
            this.hwr = dots;
        }

        public String hwrScoreID;
        public List<String> hwr;

    }
}
