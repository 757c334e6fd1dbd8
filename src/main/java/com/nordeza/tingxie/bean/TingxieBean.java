/*
 * Wraps a list of QueryTingXieListBean entries, each a plain mutable record with getters and
 * setters for one item's audio, ordering, timestamps and text fields. Nothing here sorts, filters
 * or validates entries; the outer list is stored and returned by reference and stays null until
 * set.
 */
package com.nordeza.tingxie.bean;

import java.util.List;

public class TingxieBean {

    private List<QueryTingXieListBean> queryTingXieList;

    public List<QueryTingXieListBean> getQueryTingXieList() {
        return queryTingXieList;
    }

    public void setQueryTingXieList(List<QueryTingXieListBean> queryTingXieList) {
        this.queryTingXieList = queryTingXieList;
    }

    public static class QueryTingXieListBean {

        private int section_id;
        private String audio;
        /**
         * sort_no is only stored; the list is not ordered by it here, so callers that need that
         * order must sort it themselves.
         */
        private int sort_no;
        /**
         * Timestamps are kept as raw strings and never parsed in this class.
         */
        private String created_at;
        private String updated_at;
        /**
         * Typed Object, so any value can be held and callers must check its type before use.
         */
        private Object api_words_id;
        /**
         * _hanzi and _pinyin hold single strings while hanzi and pinyin hold lists; no method
         * derives one form from the other, so they can disagree if set separately.
         */
        private String _hanzi;
        private String _pinyin;
        /**
         * tingxieId and section_id default to 0 when never set.
         */
        private int tingxieId;
        private List<String> pinyin;
        private List<String> hanzi;
        /**
         * Each inner list is one group of strings; no length rule ties it to hanzi or pinyin.
         */
        private List<List<String>> hanzi_pinyin;

        public int getSection_id() {
            return section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public int getSort_no() {
            return sort_no;
        }

        public void setSort_no(int sort_no) {
            this.sort_no = sort_no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public Object getApi_words_id() {
            return api_words_id;
        }

        public void setApi_words_id(Object api_words_id) {
            this.api_words_id = api_words_id;
        }

        public String get_hanzi() {
            return _hanzi;
        }

        public void set_hanzi(String _hanzi) {
            this._hanzi = _hanzi;
        }

        public String get_pinyin() {
            return _pinyin;
        }

        public void set_pinyin(String _pinyin) {
            this._pinyin = _pinyin;
        }

        public int getTingxieId() {
            return tingxieId;
        }

        public void setTingxieId(int tingxieId) {
            this.tingxieId = tingxieId;
        }

        public List<String> getPinyin() {
            return pinyin;
        }

        public void setPinyin(List<String> pinyin) {
            this.pinyin = pinyin;
        }

        public List<String> getHanzi() {
            return hanzi;
        }

        public void setHanzi(List<String> hanzi) {
            this.hanzi = hanzi;
        }

        public List<List<String>> getHanzi_pinyin() {
            return hanzi_pinyin;
        }

        public void setHanzi_pinyin(List<List<String>> hanzi_pinyin) {
            this.hanzi_pinyin = hanzi_pinyin;
        }
    }
}
