/*
 * Asks which type of book a page belongs to, given the page's form_sonp text and the user, with a
 * form-encoded request; fastjson fills Data through the type from getType.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 根据form_sonp获取书本类型
 */
public class ReqPageType extends BaseRequest<ReqPageType.Params, ReqPageType.Data> {
    public ReqPageType(Params params) {
        this(params, null, null);
    }

    public ReqPageType(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/getPageType", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Params extends BaseParams {
        /**
         * Sent exactly as given; ReqPageInfo builds the same kind of value from four ids joined
         * with "_".
         */
        public String form_sonp;
        public int user_id;

        public Params(String form_sonp, int user_id) {
            this.form_sonp = form_sonp;
            this.user_id = user_id;
        }
    }

    public static class Data extends BaseData {
        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        /**
         * Declared after its accessors, which does not matter to fastjson; it stays 0 when the
         * reply omits it.
         */
        public int bookType;
    }
}
