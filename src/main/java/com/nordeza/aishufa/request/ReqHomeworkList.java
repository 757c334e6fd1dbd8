/*
 * Builds the form-encoded request that fetches one page of homework comment records for a user,
 * and describes the reply that fastjson fills in. The request hands its endpoint, body type,
 * params, optional listener and optional dialog to the base request. getType supplies the full
 * generic type that the reply is parsed into. The reply carries paging figures in PageBean next to
 * the list of homework records.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 作业列表
 * formComment/queryFormHwrCommentList
 */
public class ReqHomeworkList extends BaseRequest<ReqHomeworkList.Params, ReqHomeworkList.Data> {
    /**
     * Passes null for both the listener and the dialog, so any handling of the reply is left to
     * the base request.
     */
    public ReqHomeworkList(Params params) {
        this(params, null, null);
    }

    public ReqHomeworkList(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formComment/queryFormHwrCommentList", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Params extends BaseParams {
        /**
         * page and limit are sent exactly as given; the reply reports its own paging back in
         * PageBean.
         */
        public int user_id, type, page, limit;
        public String status;

        public Params(int user_id, int type, String status, int page, int limit) {
            this.user_id = user_id;
            this.type = type;
            this.status = status;
            this.page = page;
            this.limit = limit;
        }
    }

    public static class Data extends BaseData {
        public PageBean page_info;
        public List<HomeworkBean> form_comment_list;
    }

    public static class PageBean {
        public int page_count, count, page, limit;
    }

    /**
     * Serializable so a whole record can go through Java serialization; every field is a primitive
     * or a String, so nothing else needs to be serializable.
     */
    public static class HomeworkBean implements Serializable {
        public int comment_id;
        public String teacher_user_name, teacher_user_phone, teacher_photo_url, form_name, create_time, form_pdf_img_path;
        public int form_base_page_id, form_def_id, form_base_id, form_width, form_height, page_width, page_height;
        public String user_name, user_phone, photo_url, unit_nick;
        public float unit_x0, unit_y0, unit_x1, unit_y1;
        public String comment_content, comment_audio;
        public int comment_audio_second, score_fraction;
        public String status;
    }
}
