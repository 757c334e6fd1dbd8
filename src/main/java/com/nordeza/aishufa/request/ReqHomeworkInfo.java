/*
 * Requests the data for a comment from "formComment/queryFormHwrCommentInfo" by sending user_id
 * and comment_id. The reply holds unit info, page info and comment details. Before the data is
 * handed on, preProcessData turns the raw coordinates into RectF objects and parses each range's
 * coordinate JSON string into nested string lists.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.Comparator;
import java.util.List;

/*
查看老师对作业的点评接口
 */
public class ReqHomeworkInfo extends BaseRequest<ReqHomeworkInfo.Params, ReqHomeworkInfo.Data> {

    public static class Params extends BaseParams {
        public int user_id;
        public int comment_id;

        public Params(int user_id, int comment_id) {
            this.user_id = user_id;
            this.comment_id = comment_id;
        }
    }

    public static class Data extends BaseData {
        /**
         * Parsed into types declared in ReqPageInfo. preProcessData later fills in rect and the
         * per-range coordinate lists.
         */
        public ReqPageInfo.UnitInfo form_def_info;                 //字表信息
        public ReqPageInfo.PageInfo form_page_info;               //页表信息
        public CommentInfo form_comment_info;
    }

    /**
     * Plain fields filled by fastjson from keys of the same names; comment_audio_second is an int.
     */
    public static class CommentInfo {   //老师评论
        public int comment_id;
        public String user_name;
        public String user_phone;
        public String photo_url;

        public String teacher_user_name;
        public String teacher_user_phone;
        public String teacher_photo_url;
        public int score_fraction;
        public int comment_fraction;
        public String comment_content;
        public String comment_audio;
        public int comment_audio_second;
        public String create_time;
        public String status;
    }

    /**
     * Builds the request with no response callback and no dialog.
     */
    public ReqHomeworkInfo(Params params) {
        this(params, null, null);
    }

    public ReqHomeworkInfo(Params params, BaseResponse<Data> response, Dialog dialog) {
        super("formComment/queryFormHwrCommentInfo", BodyType.FORM, params, response, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }


    /**
     * Orders ranges by the key (int)(x0*100) + ((int)(y0*100) << 4). For example, x0 = 0.5 and y0
     * = 0.2 give 50 + (20 << 4) = 50 + 320 = 370.
     */
    private Comparator<ReqPageInfo.RangeInfo> comparator = (o1, o2) -> {
        int center1 = ((int) (o1.unit_x0 * 100) + ((int) (o1.unit_y0 * 100) << 4));
        int center2 = ((int) (o2.unit_x0 * 100) + ((int) (o2.unit_y0 * 100) << 4));
        return center1 - center2;
    };

    @Override
    protected Data preProcessData(Params params, Data data) {
        if (data != null && "success".equals(data.return_code)) {
            ReqPageInfo.UnitInfo UnitInfo = data.form_def_info;
            UnitInfo.rect = new RectF(UnitInfo.unit_x0, UnitInfo.unit_y0, UnitInfo.unit_x1, UnitInfo.unit_y1);
            for (ReqPageInfo.RangeInfo info : UnitInfo.form_range_list) {
                info.rect = new RectF(info.unit_x0, info.unit_y0, info.unit_x1, info.unit_y1);
                // An empty or null coordinate string becomes "[]", so parsing yields an empty list
                // instead of null.
                if (TextUtils.isEmpty(info.coordinate)) {
                    info.coordinate = "[]";
                }
                info.coordinate_list = JSON.parseObject(info.coordinate, new TypeReference<List<List<String>>>() {
                });
                // The raw string is cleared once it has been parsed, leaving coordinate_list as
                // the only copy of the coordinates.
                info.coordinate = null;
            }
        }
        return data;
    }
}
