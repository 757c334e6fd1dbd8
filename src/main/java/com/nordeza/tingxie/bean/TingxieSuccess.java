/*
 * Wraps one CreateDictateRecordBean, a plain mutable holder for a created record's id, creation
 * time, section, language type, counts, time and type. The wrapped bean stays null until set, so
 * callers should check it before reading.
 */
package com.nordeza.tingxie.bean;

/**
 * 听写提交成功
 */
public class TingxieSuccess {

    private CreateDictateRecordBean createDictateRecord2;

    public CreateDictateRecordBean getCreateDictateRecord2() {
        return createDictateRecord2;
    }

    public void setCreateDictateRecord2(CreateDictateRecordBean createDictateRecord2) {
        this.createDictateRecord2 = createDictateRecord2;
    }

    public static class CreateDictateRecordBean {

        private String id;
        /**
         * rightNum and errNum default to 0 when unset.
         */
        private int rightNum;
        private String createdAt;
        /**
         * sectionID is an int here, while TxEvents.ChangeSectionBean and
         * Events.RefreshTxRecordBean carry a section id as a String, so passing it on needs a
         * conversion.
         */
        private int sectionID;
        /**
         * language_type is a raw string, and no set of allowed values is enforced here.
         */
        private String language_type;
        private int errNum;
        private int time;
        private int dType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRightNum() {
            return rightNum;
        }

        public void setRightNum(int rightNum) {
            this.rightNum = rightNum;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getSectionID() {
            return sectionID;
        }

        public void setSectionID(int sectionID) {
            this.sectionID = sectionID;
        }

        public String getLanguage_type() {
            return language_type;
        }

        public void setLanguage_type(String language_type) {
            this.language_type = language_type;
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
    }
}
