/*
 * Wraps one nested record about a note page's collect state: page identifiers, a collect flag, an
 * islast flag and a thumUrl string. The outer class only stores and returns that record, which
 * stays null until set. The nested class is static, so it can be built without an outer instance.
 */
package com.nordeza.common.draw.bean;

public class CollectBean {

    private MySetNotePageIsCollectBean my_setPageIsCollect;

    public MySetNotePageIsCollectBean getMy_setPageIsCollect() {
        return my_setPageIsCollect;
    }

    public void setMy_setPageIsCollect(MySetNotePageIsCollectBean my_setPageIsCollect) {
        this.my_setPageIsCollect = my_setPageIsCollect;
    }

    public static class MySetNotePageIsCollectBean {

        private String growthRecordNotePageId;
        /**
         * Backs two accessor pairs, isCollect/setCollect and isIsCollect/setIsCollect, so a write
         * through either setter is seen by both getters.
         */
        private boolean isCollect;
        private boolean islast;
        private String thumUrl;

        public String getNotePageId() {
            return notePageId;
        }

        public void setNotePageId(String notePageId) {
            this.notePageId = notePageId;
        }

        /**
         * Declared after its accessors, which Java allows; field placement has no effect on
         * access.
         */
        private String notePageId;

        public String getPageKey() {
            return pageKey;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        private String pageKey;

        public String getGrowthRecordNotePageId() {
            return growthRecordNotePageId;
        }

        public void setGrowthRecordNotePageId(String growthRecordNotePageId) {
            this.growthRecordNotePageId = growthRecordNotePageId;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isIslast() {
            return islast;
        }

        public void setIslast(boolean islast) {
            this.islast = islast;
        }

        public String getThumUrl() {
            return thumUrl;
        }

        public void setThumUrl(String thumUrl) {
            this.thumUrl = thumUrl;
        }
    }
}
