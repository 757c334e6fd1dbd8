/*
 * Posts user_id, bookType and paging values as form fields to
 * "formBase/queryExerciseListByBookType" and parses the reply into Data, which holds a list of
 * ShufaRecordBean.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;
import com.nordeza.aishufa.v2.bean.ShufaRecordBean;

import java.util.List;

/*
获取个人练字list接口
 */
public class ReqExerciseRecord extends BaseRequest<ReqExerciseRecord.Params, ReqExerciseRecord.Data> {

    public static class Params extends BaseParams {
        public int user_id;
        public int bookType;//作品分类
        public int pageIndex; // 第几页
        public int pageSize ; // 每页多少数量

        /**
         * The arguments are stored unchanged; the paging values are sent to the server as given.
         */
        public Params(int user_id, int bookType, int pageIndex, int pageSize) {
            this.user_id = user_id;
            this.bookType = bookType;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    public static class Data extends BaseData {



        /**
         * Private, so fastjson fills it through setList; the getter exposes it and returns null
         * when the reply has no list.
         */
        private List<ShufaRecordBean> list;

        public List<ShufaRecordBean> getList() {
            return list;
        }

        public void setList(List<ShufaRecordBean> list) {
            this.list = list;
        }

    }


    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqExerciseRecord(Params params) {
        this(params, null, null);
    }

    public ReqExerciseRecord(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryExerciseListByBookType", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }
}
