/*
 * Fetches one page of a user's templates, optionally filtered by form_name, from
 * formBase/queryUserModelEssayCountList. Params carries the paging inputs and the filter. The
 * reply parses into Data, which pairs paging totals in PageBean with a list of TemplateBean rows
 * that each carry per-template count fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.List;

public class ReqTemplateList extends BaseRequest<ReqTemplateList.Params, ReqTemplateList.Data> {

    public ReqTemplateList(Params params) {
        this(params, null, null);
    }

    public ReqTemplateList(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/queryUserModelEssayCountList", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Data extends BaseData {
        public PageBean page_info;
        public List<TemplateBean> form_info_list;
    }

    /**
     * Paging fields come straight from the reply. Nothing here checks that page stays at or below
     * page_count, so deciding when to stop fetching is left to the caller.
     */
    public static class PageBean {
        public int page;
        public int limit;
        public int count;
        public int page_count;
    }

    /**
     * model_count, model_not_null_count and model_is_null_count are parsed independently. Nothing
     * here ensures that the last two add up to the first.
     */
    public static class TemplateBean {
        public int customers_id;
        public String customers_name;
        public String address;
        public int form_base_id;
        public String form_name;
        public String form_pdf_img_path;
        public String create_time;
        public String model_not_def;
        public String form_status;
        public int model_count;
        public int model_not_null_count;
        public int model_is_null_count;
    }


    public static class Params extends BaseParams {

        public int user_id;
        public int page;
        public int limit;
        public String form_name;

        /**
         * page and limit are passed through unchecked, so a zero or negative value is sent as is.
         * form_name may be null.
         */
        public Params(int user_id, int page, int limit, String form_name) {
            this.user_id = user_id;
            this.page = page;
            this.limit = limit;
            this.form_name = form_name;
        }
    }
}
