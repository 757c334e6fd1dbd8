/*
 * Posts level, user_id and hwrScoreID as a form to formBase/autoScore1 through BaseRequest, which
 * parses the reply into Data using getType. The shorter constructors pass null for the listener
 * and the dialog.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.List;

/**
 * 单字评分：一个字的得分、星级、每笔的比较（用户笔迹与老师范字）与讲评
 */
public class ReqStrokeScore1 extends BaseRequest<ReqStrokeScore1.Params, ReqStrokeScore1.Data> {

    public ReqStrokeScore1(Params params) {
        this(params, null, null);
    }

    public ReqStrokeScore1(Params params, BaseResponse<Data> listener) {
        this(params, listener, null);
    }

    public ReqStrokeScore1(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/autoScore1", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        // The anonymous subclass keeps Data as the generic type at runtime, which fastjson needs
        // to build the right class.
        return new TypeReference<Data>() {
        };
    }

    public static class Params extends BaseParams {
        public int level, user_id;
        public String hwrScoreID;

        /**
         * The BaseParams constructor runs first, so token is already filled from the signed-in
         * user.
         */
        public Params(int level, int user_id, String hwrScoreID) {
            this.level = level;
            this.user_id = user_id;
            this.hwrScoreID = hwrScoreID;
        }
    }

    public static class Data extends BaseData {
        /**
         * Plain numbers as the reply gives them; star is the star rating that the class's own
         * comment mentions.
         */
        public int level, count_fraction, min_fraction, min_fraction_number, star;
        public String coordinate, tts;
        /** The user's strokes and the model character's strokes, each a list of "x,y" points. */
        public List<List<String>> coordinate_list, model_coordinate_list;
        public Msg bs_msg, bh_msg, zx_msg, zm_msg;
    }

    /** 讲评：笔顺、笔画、字形、字面 */
    public static class Msg {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
