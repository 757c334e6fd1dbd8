/*
 * Submits a teacher's mark on a piece of work as a form body: a score, a text comment, and an
 * audio file with its length in seconds. Only the base BaseData is parsed from the reply, so
 * callers learn the outcome but get no extra payload fields.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.io.File;

public class ReqTeacherMark extends BaseRequest<ReqTeacherMark.Params, BaseData> {

    public ReqTeacherMark(Params params) {
        this(params, null, null);
    }

    public ReqTeacherMark(Params params, BaseResponse<BaseData> response, Dialog dialog) {
        super("formComment/teacherComment", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<BaseData> getType() {
        // The anonymous subclass keeps the generic argument at runtime, as fastjson requires. Here
        // it resolves to plain BaseData.
        return new TypeReference<BaseData>() {
        };
    }

    public static class Params extends BaseParams {

        public int user_id;
        public int comment_id;
        public int comment_fraction;
        public String comment_content;
        /**
         * Held as a File next to scalar fields. comment_audio_second is set separately, so the
         * caller must keep it consistent with the file it passes.
         */
        public File comment_audio;
        public int comment_audio_second;

        public Params(int user_id, int comment_id, int comment_fraction, String comment_content, File comment_audio, int comment_audio_second) {
            this.user_id = user_id;
            this.comment_id = comment_id;
            this.comment_fraction = comment_fraction;
            this.comment_content = comment_content;
            this.comment_audio = comment_audio;
            this.comment_audio_second = comment_audio_second;
        }
    }
}
