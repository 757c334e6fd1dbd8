/*
 * Fetches the list of ShufaType entries for a user from formBase/queryBookTypeList, sending only
 * user_id. Unlike the other Data classes, its list field is private, with a getter and a setter
 * through which fastjson fills it from the reply.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;
import com.nordeza.aishufa.v2.bean.ShufaType;

import java.util.List;

public class ReqookTypeList extends BaseRequest<ReqookTypeList.Params, ReqookTypeList.Data> {

    public ReqookTypeList(Params params) {
        this(params, null, null);
    }

    public ReqookTypeList(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryBookTypeList", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Data extends BaseData {
        private List<ShufaType> list;

        /**
         * Returns null rather than an empty list when the reply has no list, so callers must check
         * before iterating.
         */
        public List<ShufaType> getList() {
            return list;
        }

        /**
         * This setter is the path by which fastjson fills the private field. Without it the list
         * would stay null after parsing.
         */
        public void setList(List<ShufaType> list) {
            this.list = list;
        }
    }

    public static class Params extends BaseParams {
        public int user_id;

        public Params(int user_id) {
            this.user_id = user_id;
        }
    }
}
