/*
 * Fetches one page of a user's records from "formBase/queryFormHwrList". Params pass user_id, page
 * and limit as form fields, and the reply is parsed into Data, which holds paging info and a list
 * of DraftBean entries.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.List;

public class ReqDraftList extends BaseRequest<ReqDraftList.Params, ReqDraftList.Data> {

    public static class Params extends BaseParams {
        public int user_id;
        public int page;
        public int limit;

        public Params(int user_id, int page, int limit) {
            this.user_id = user_id;
            this.page = page;
            this.limit = limit;
        }
    }

    /**
     * Public fields are filled by fastjson from keys of the same names. unit_x0..unit_y1 are four
     * float coordinates stored as received.
     */
    public static class DraftBean {
        public int form_base_id;
        public int form_base_page_id;
        public int form_def_id;
        public int code_page_id;
        public String unit_nick;
        public String form_pdf_img_path;
        public String create_time;
        public float unit_x0;
        public float unit_y0;
        public float unit_x1;
        public float unit_y1;
        public int isShow;

    }

    /**
     * Paging figures returned with the list, parsed from keys of the same names.
     */
    public static class PageBean {
        public int page_count;
        public int page;
        public int limit;
        public int count;
    }

    /**
     * Any field missing from the reply stays at its Java default, so the list can be null.
     */
    public static class Data extends BaseData {
        public PageBean page_info;
        public List<DraftBean> form_def_list;
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqDraftList(Params params) {
        this(params, null, null);
    }

    public ReqDraftList(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryFormHwrList", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }
}
