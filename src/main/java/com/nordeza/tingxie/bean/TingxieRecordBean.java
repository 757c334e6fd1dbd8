/*
 * Models a nested record list. The top level holds QueryDictateRecordBean groups, each group has a
 * day string and a list of ListBean entries, and each entry keeps one record's id, name, counts,
 * accuracy, time values and an Object result. All classes are plain mutable holders; lists are
 * stored and returned by reference and stay null until set.
 */
package com.nordeza.tingxie.bean;

import java.util.List;

/**
 * 听写记录
 */
public class TingxieRecordBean {
    private List<QueryDictateRecordBean> queryDictateRecord;

    public List<QueryDictateRecordBean> getQueryDictateRecord() {
        return queryDictateRecord;
    }

    public void setQueryDictateRecord(List<QueryDictateRecordBean> queryDictateRecord) {
        this.queryDictateRecord = queryDictateRecord;
    }

    public static class QueryDictateRecordBean {

        /**
         * day is a raw string; groups are not merged or sorted by it here.
         */
        private String day;
        private List<ListBean> list;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String recordId;
            /**
             * Typed Object, so this class does not fix its shape and callers must inspect it.
             */
            private Object tingxiePicResult;
            private String sectionName;
            /**
             * rightNum, errNum and accuracy are set independently; accuracy is not computed from
             * the two counts here, so they can disagree.
             */
            private int rightNum;
            private int errNum;
            private int accuracy;
            /**
             * time is an int while timeFormat and submitTime are strings; no conversion between
             * them happens here.
             */
            private int time;
            private int dType;
            private String timeFormat;
            private String submitTime;

            public String getSectionName() {
                return sectionName;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public int getRightNum() {
                return rightNum;
            }

            public void setRightNum(int rightNum) {
                this.rightNum = rightNum;
            }

            public int getErrNum() {
                return errNum;
            }

            public void setErrNum(int errNum) {
                this.errNum = errNum;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getDType() {
                return dType;
            }

            public void setDType(int dType) {
                this.dType = dType;
            }

            public Object getTingxiePicResult() {
                return tingxiePicResult;
            }

            public void setTingxiePicResult(Object tingxiePicResult) {
                this.tingxiePicResult = tingxiePicResult;
            }

            public int getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(int accuracy) {
                this.accuracy = accuracy;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public String getTimeFormat() {
                return timeFormat;
            }

            public void setTimeFormat(String timeFormat) {
                this.timeFormat = timeFormat;
            }

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }
        }
    }
}
