/*
 * Fetches a user's writing statistics with a form-encoded request and parses the reply into Data,
 * which holds three counts. getType gives fastjson the generic type it needs. The counts are read
 * through getters, and they stay at zero when the reply omits them.
 */
package com.nordeza.aishufa.request;

import android.app.Dialog;

import com.alibaba.fastjson.TypeReference;
import com.nordeza.aishufa.request.core.BaseData;
import com.nordeza.aishufa.request.core.BaseParams;
import com.nordeza.aishufa.request.core.BaseRequest;
import com.nordeza.aishufa.request.core.BaseResponse;

/**
 * 书写统计
 */
public class ReqHwrReport extends BaseRequest<ReqHwrReport.Params, ReqHwrReport.Data> {
    public ReqHwrReport(Params params) {
        this(params, null, null);
    }

    public ReqHwrReport(Params params, BaseResponse<Data> listener, Dialog dialog) {
        super("formBase/queryHwrReport", BodyType.FORM, params, listener, dialog);
    }

    @Override
    protected TypeReference<Data> getType() {
        return new TypeReference<Data>() {
        };
    }

    public static class Params extends BaseParams {
        public int user_id;

        public Params(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * The counts are private, so fastjson fills them through the setters and callers read them
     * through the getters. An int left unset by the reply keeps Java's default of 0, so a missing
     * field and a true zero look the same.
     */
    public static class Data extends BaseData {

        private int totalWordNum;
        private int totalDayNum;
        private int todayWordNum;

        public int getTotalWordNum() {
            return totalWordNum;
        }

        public void setTotalWordNum(int totalWordNum) {
            this.totalWordNum = totalWordNum;
        }

        public int getTotalDayNum() {
            return totalDayNum;
        }

        public void setTotalDayNum(int totalDayNum) {
            this.totalDayNum = totalDayNum;
        }

        public int getTodayWordNum() {
            return todayWordNum;
        }

        public void setTodayWordNum(int todayWordNum) {
            this.todayWordNum = todayWordNum;
        }
    }
}
