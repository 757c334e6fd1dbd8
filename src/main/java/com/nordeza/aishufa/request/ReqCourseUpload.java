/*
 * Describes a form-encoded request to "formBase/addFormDefVideo" that uploads one file for a user
 * and a form_def_id. The reply carries the two string fields in Data.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.io.File;

public class ReqCourseUpload extends BaseRequest<ReqCourseUpload.Params, ReqCourseUpload.Data> {

    public static class Params extends BaseParams {
        public int user_id;
        public int form_def_id;
        public File introduce_file;     //课程介绍文件
        public File coures_file;        //课程文件

        /**
         * Only one file field is filled, chosen by isIntro: true sets introduce_file and false
         * sets coures_file. The other field stays null.
         */
        public Params(boolean isIntro, int user_id, int form_def_id, File file) {
            this.user_id = user_id;
            this.form_def_id = form_def_id;
            if (isIntro) {
                this.introduce_file = file;
            } else {
                this.coures_file = file;
            }
        }
    }

    /**
     * The two reply strings mirror the two upload fields.
     */
    public static class Data extends BaseData {
        public String introduce;
        public String coures;
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqCourseUpload(Params params) {
        this(params, null, null);
    }

    public ReqCourseUpload(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formBase/addFormDefVideo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }
}
