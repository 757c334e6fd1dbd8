/*
 * Fetches the writing records for one exercise of a course section, then turns each record's
 * coordinate text into nested lists. The base request posts the form params to the endpoint and
 * parses the reply into Data through getType. The overridden preProcessData hook receives that
 * parsed Data together with the params and rewrites the records in place. After the hook runs, a
 * record's strokes are available as Base_COORDINATE, while the raw COORDINATE string is kept too.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

import java.util.List;

/**
 * 查询书写单元
 */
public class ReqPage1Word extends BaseRequest<ReqPage1Word.Params, ReqPage1Word.Data> {
    public ReqPage1Word(Params params) {
        this(params, null, null);
    }

    public ReqPage1Word(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/query1word1exerciseRecordV2", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    @Override
    protected ReqPage1Word.Data preProcessData(Params params, Data data) {
        // A null reply is handed back unchanged, so the hook does no work on a missing body.
        if (data == null) return data;

        // A null or empty recordList skips the loop, and Data is returned as parsed.
        if (data.recordList != null && data.recordList.size() > 0) {
            for (Data.RecordBean record : data.recordList) {
                // A null or empty COORDINATE is replaced with "[]" before parsing, so a record
                // with no strokes gets an empty Base_COORDINATE list; for example "" becomes "[]"
                // and parses to a list of zero strokes.
                if (TextUtils.isEmpty(record.COORDINATE)) record.COORDINATE = "[]";
                //list1：一笔的所有点 list2：所有笔画
                record.Base_COORDINATE = JSON.parseObject(record.COORDINATE, new TypeReference<List<List<String>>>() {
                });
            }
        }

        // Returns the same Data instance that came in, now changed in place.
        return data;
    }

    /**
     * courseID and sectionID are strings and user_id is an int; all three are sent as form fields
     * with these names.
     */
    public static class Params extends BaseParams {

        public String courseID;
        public String sectionID;
        public int user_id;

        public Params(String courseID, String sectionID, int user_id) {
            this.courseID = courseID;
            this.sectionID = sectionID;
            this.user_id = user_id;
        }
    }

    public static class Data extends BaseData {

        public int wordID;
        public List<RecordBean> recordList;

        public int getWordID() {
            return wordID;
        }

        public void setWordID(int wordID) {
            this.wordID = wordID;
        }

        public List<RecordBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordBean> recordList) {
            this.recordList = recordList;
        }

        /**
         * One writing unit's record: status, star and score values, the unit's box corners as
         * floats, and the strokes both as raw text in COORDINATE and as the parsed Base_COORDINATE
         * list.
         */
        public static class RecordBean {
            public int FORM_RANGE_ID, STAR, COUNT_FRACTION, hwrID;
            public String STATUS, COORDINATE /*坐标，实现序列化*/;
            public float UNIT_X0, UNIT_Y0, UNIT_X1, UNIT_Y1;
            /**
             * Starts as an empty string rather than null, so a reply that leaves out the key still
             * yields a non-null value.
             */
            public String hwrScoreID = "";
            /**
             * Filled only by preProcessData from COORDINATE; the raw string stays set alongside
             * it, whereas ReqPageInfo clears its raw strings after parsing.
             */
            public List<List<String>> Base_COORDINATE; // 坐标，实际使用那个

            public String getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public int getFORM_RANGE_ID() {
                return FORM_RANGE_ID;
            }

            public void setFORM_RANGE_ID(int FORM_RANGE_ID) {
                this.FORM_RANGE_ID = FORM_RANGE_ID;
            }

            public int getSTAR() {
                return STAR;
            }

            public void setSTAR(int STAR) {
                this.STAR = STAR;
            }

            public int getCOUNT_FRACTION() {
                return COUNT_FRACTION;
            }

            public void setCOUNT_FRACTION(int COUNT_FRACTION) {
                this.COUNT_FRACTION = COUNT_FRACTION;
            }

            public String getCOORDINATE() {
                return COORDINATE;
            }

            public void setCOORDINATE(String COORDINATE) {
                this.COORDINATE = COORDINATE;
            }

            public List<List<String>> getBase_COORDINATE() {
                return Base_COORDINATE;
            }

            public void setBase_COORDINATE(List<List<String>> base_COORDINATE) {
                Base_COORDINATE = base_COORDINATE;
            }

            public float getUNIT_X1() {
                return UNIT_X1;
            }

            public void setUNIT_X1(float UNIT_X1) {
                this.UNIT_X1 = UNIT_X1;
            }

            public float getUNIT_X0() {
                return UNIT_X0;
            }

            public void setUNIT_X0(float UNIT_X0) {
                this.UNIT_X0 = UNIT_X0;
            }

            public float getUNIT_Y1() {
                return UNIT_Y1;
            }

            public void setUNIT_Y1(float UNIT_Y1) {
                this.UNIT_Y1 = UNIT_Y1;
            }

            public float getUNIT_Y0() {
                return UNIT_Y0;
            }

            public void setUNIT_Y0(float UNIT_Y0) {
                this.UNIT_Y0 = UNIT_Y0;
            }

            public int getHwrID() {
                return hwrID;
            }

            public void setHwrID(int hwrID) {
                this.hwrID = hwrID;
            }

            public String getHwrScoreID() {
                return hwrScoreID;
            }

            public void setHwrScoreID(String hwrScoreID) {
                this.hwrScoreID = hwrScoreID;
            }
        }
    }
}
