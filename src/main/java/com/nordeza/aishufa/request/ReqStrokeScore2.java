/*
 * Requests automatic scoring of the strokes in one range at a given level and parses a list of
 * per-range results, each holding coordinates, model coordinates, error text and score values. No
 * preProcessData is overridden here, so coordinate_list and model_coordinate_list are filled only
 * if the reply itself carries such lists.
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
 * 笔画批改
 */
public class ReqStrokeScore2 extends BaseRequest<ReqStrokeScore2.Params, ReqStrokeScore2.Data> {
    public ReqStrokeScore2(Params params) {
        this(params, null, null);
    }

    public ReqStrokeScore2(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/autoScore2", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id, level, form_range_id;

        /**
         * level comes first and user_id second; all three arguments are ints, so a swapped order
         * still compiles and sends wrong values.
         */
        public Params(int level, int user_id, int form_range_id) {
            this.level = level;
            this.user_id = user_id;
            this.form_range_id = form_range_id;
        }
    }

    public static class Data extends BaseData {
        public List<RangeInfo> form_range_info_list;
    }

    public static class RangeInfo {
        public int form_range_id;
        public String coordinate, model_coordinate, error_info;
        public List<List<String>> coordinate_list;
        public List<List<String>> model_coordinate_list;
        public int count_fraction, min_fraction, level, min_fraction_number, star;
    }
}
