/*
 * Loads the layout of one book page (its units, each unit's ranges and each range's stroke data)
 * and merges locally stored pen strokes into it. After fastjson parses the reply, preProcessData
 * builds a RectF for every unit and range and turns the coordinate and remark strings into nested
 * lists, dropping the strings. When the request was built from form_sonp, it then reads that
 * page's strokes from DbManager. Each stroke is appended to the range whose box holds its first
 * point. A stroke that falls in no range is deleted from the database, so the server's layout
 * decides which local strokes survive.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.common.bbb.database.DbManager;
import com.nordeza.common.bbb.database.Stroke;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 查询书本页信息
 */
public class ReqPageInfo extends BaseRequest<ReqPageInfo.Params, ReqPageInfo.Data> {

    public ReqPageInfo(Params params) {
        this(params, null, null);
    }

    public ReqPageInfo(Params params, BaseResponse<Data> listener) {
        this(params, listener, null);
    }

    public ReqPageInfo(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/queryFormBasePageInfo", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    @Override
    protected Data preProcessData(Params params, Data data) {
        // Only a reply whose return_code equals "success" is reshaped; a null or any other reply
        // is returned as parsed, and the database is not touched.
        if (data != null && "success".equals(data.return_code)) {
            // form_def_list is iterated without a null check, so a successful reply must include
            // it.
            for (UnitInfo unitInfo : data.form_def_list) {
                // The box spans the corners (x0,y0) to (x1,y1); RectF.contains counts left and top
                // as inside but right and bottom as outside, so for a unit of 10,20 to 110,120 the
                // point (110,50) is not contained.
                unitInfo.rect = new RectF(unitInfo.unit_x0, unitInfo.unit_y0, unitInfo.unit_x1, unitInfo.unit_y1);
                // A missing range list becomes an empty one so the stroke-matching loop below can
                // walk it without a null check.
                if (unitInfo.form_range_list == null) {
                    unitInfo.form_range_list = new ArrayList<>();
                } else {
                    for (RangeInfo rangeInfo : unitInfo.form_range_list) {
                        rangeInfo.rect = new RectF(rangeInfo.unit_x0, rangeInfo.unit_y0, rangeInfo.unit_x1, rangeInfo.unit_y1);

                        // Empty coordinate text is parsed as "[]", so coordinate_list is always a
                        // list that database strokes can be appended to below.
                        if (TextUtils.isEmpty(rangeInfo.coordinate)) rangeInfo.coordinate = "[]";
                        //list1：一笔的所有点 list2：所有笔画
                        rangeInfo.coordinate_list = JSON.parseObject(rangeInfo.coordinate, new TypeReference<List<List<String>>>() {
                        });
                        // The raw string is dropped once parsed, so after this hook only
                        // coordinate_list holds the range's strokes.
                        rangeInfo.coordinate = null;

                        // remark follows the same steps as coordinate: empty text becomes "[]",
                        // the parsed lists go to remark_list, and the string is then cleared.
                        if (TextUtils.isEmpty(rangeInfo.remark)) rangeInfo.remark = "[]";
                        //list1：一笔的所有点 list2：所有笔画
                        rangeInfo.remark_list = JSON.parseObject(rangeInfo.remark, new TypeReference<List<List<String>>>() {
                        });
                        rangeInfo.remark = null;
                    }
                }
            }

            // 请求参数有form_sonp时，从数据库中获取笔画，以服务器返回的数据为基准
            if (params != null && !TextUtils.isEmpty(params.form_sonp)) {
                // form_sonp is split on "_" into four integers in the order the five-argument
                // Params constructor joined them; e.g. "1_2_3_4" gives 1, 2, 3 and 4, while a
                // value with fewer than four parts or a non-numeric part throws.
                String[] sonpChips = params.form_sonp.split("_");
                List<Stroke> strokeList = DbManager.getInstance().getStrokes(Integer.parseInt(sonpChips[0]), Integer.parseInt(sonpChips[1]), Integer.parseInt(sonpChips[2]), Integer.parseInt(sonpChips[3]));
                for (Stroke stroke : strokeList) {
                    // Only the first dot of a stroke decides where it belongs; its text is split
                    // at the comma, so "35.5,80.2" gives x 35.5 and y 80.2.
                    String[] xy = String.valueOf(stroke.dots.get(0)).split(",");
                    float x = Float.parseFloat(xy[0]);
                    float y = Float.parseFloat(xy[1]);
                    // Stays true until a range containing the point is found; a stroke still
                    // unmatched after the search is deleted below.
                    boolean needSave = true;

                    // The label lets the inner loop leave both loops at the first match, so a
                    // start point lying in overlapping ranges adds the stroke only to the first
                    // range in list order.
                    End:
                    for (UnitInfo unitInfo : data.form_def_list) {
                        // A point must lie inside the unit's box before that unit's ranges are
                        // checked, so a range sticking out of its unit cannot match there.
                        if (!unitInfo.rect.contains(x, y)) continue;
                        for (RangeInfo rangeInfo : unitInfo.form_range_list) {
                            if (!rangeInfo.rect.contains(x, y)) continue;
                            // The stroke's dots list is appended as one more stroke after the
                            // server's strokes; the raw cast is needed because the element type of
                            // dots differs from List<String>.
                            rangeInfo.coordinate_list.add((List) stroke.dots);
                            needSave = false;
                            break End;
                        }
                    }

                    // 与服务器数据不匹配的笔画，从数据库中删除
                    if (needSave) {
                        // Deletes by the stroke's _id, so the local database loses every stroke
                        // that lies outside all ranges of the page as the server describes it.
                        DbManager.getInstance().delStroke(stroke._id);
                    }
                }
            }

        }
        return data;
    }

    public static class Params extends BaseParams {

        public int user_id;
        /**
         * Kept as text converted from the int id; each constructor sets only one of
         * form_base_page_id and form_sonp.
         */
        public String form_base_page_id;
        public String form_sonp;

        public Params(int user_id, int form_base_page_id) {
            this.user_id = user_id;
            this.form_base_page_id = String.valueOf(form_base_page_id);
        }

        public Params(int user_id, int SectionID, int OwnerID, int BookID, int PageID) {
            this.user_id = user_id;
            // Joins the four ids with "_" in the order preProcessData splits them back, for
            // example 1, 2, 3, 4 giving "1_2_3_4".
            this.form_sonp = String.format(Locale.getDefault(), "%1$d_%2$d_%3$d_%4$d", SectionID, OwnerID, BookID, PageID);
        }
    }

    public static class Data extends BaseData {

        public BookInfo form_base_info;
        public List<UnitInfo> form_def_list;
        public PageInfo form_page_info;
    }

    public static class BookInfo {

        public int form_num;
        public int form_base_id;
        public String form_pdf_img_path;
        public String last_time;
        public String form_name;
        public String model_essay_user_photo_url;
        public String model_essay_user_name;
        public String address;
        public String customers_name;
        public int model_essay_user_id;
    }

    public static class PageInfo {
        public int form_base_page_id;
        public int form_height, form_width, page_width, page_height;
        public String form_pdf_img_path, create_time;
        public int page_number;
    }

    public static class UnitInfo {

        public float unit_x0, unit_x1, unit_y0, unit_y1;
        public int form_def_id, form_base_page_id;
        public String coures, unit_nick, introduce;
        public List<RangeInfo> form_range_list;
        /**
         * Not part of the reply; preProcessData builds it from the unit corners so strokes can be
         * matched by position.
         */
        public RectF rect;
    }

    public static class RangeInfo {

        public float unit_x0, unit_x1, unit_y0, unit_y1;
        public int form_range_id, form_def_id, form_base_page_id;
        public String remark, coordinate, hwrScoreID;
        /**
         * Both lists are filled by preProcessData from the matching strings, and coordinate_list
         * can also gain strokes from the local database.
         */
        public List<List<String>> remark_list, coordinate_list;
        public int num, level, min_fraction, min_fraction_number, count_fraction, range_type, star;
        public RectF rect;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }
}
