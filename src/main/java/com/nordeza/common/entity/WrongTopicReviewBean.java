/*
 * Wraps a list of review records, each a flat set of String fields with getters and setters and no
 * logic, ids and timestamps included. Both classes are Serializable, so the list and its records
 * can be handed on in one piece; a null list stays null, as nothing here replaces it with an empty
 * one.
 */
package com.nordeza.common.entity;

import java.io.Serializable;
import java.util.List;

public class WrongTopicReviewBean implements Serializable{

    /**
     * The getter returns this same list, so edits made through it change the bean; nothing here
     * copies it.
     */
    private List<ReviewsBean> reviews;

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewsBean> reviews) {
        this.reviews = reviews;
    }

    /**
     * Static nested, so records exist without an outer instance and serialize on their own; every
     * field starts as null.
     */
    public static class ReviewsBean implements Serializable{
        /**
         * Ids are text, not numbers, so compare them with equals; "12" and "012" count as
         * different.
         */
        private String id;
        private String item_pool_id;
        private String qid;
        private String content;
        /**
         * daan and realDaAn are separate fields; no code here derives one from the other, so each
         * must be set on its own.
         */
        private String daan;
        /**
         * The worng_ prefix is part of the field and accessor names; any key mapping or reflection
         * must use that exact spelling.
         */
        private String worng_reason_id;
        private String worng_reason;
        private String worng_source_id;
        private String worng_source;
        private String worng_type;
        private String gname;
        private String sname;
        private String question_type_name;
        /**
         * Kept as a String, so any flag value it carries has to be read as text by callers.
         */
        private String collection;
        /**
         * wrname and wsname sit apart from worng_reason and worng_source; nothing here keeps the
         * pairs in step.
         */
        private String wrname;
        private String wsname;
        private String shitifenxi;
        /**
         * Timestamp held as raw text; parsing and format are left to the reader.
         */
        private String created_at;
        private String realDaAn;
        /**
         * Like realDaAn, this pairs with a field above but is set independently.
         */
        private String realShitifenxi;
        private String titleName;
        /**
         * Stored apart from worng_source and worng_source_id, with no link between them.
         */
        private String realSource;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItem_pool_id() {
            return item_pool_id;
        }

        public void setItem_pool_id(String item_pool_id) {
            this.item_pool_id = item_pool_id;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDaan() {
            return daan;
        }

        public void setDaan(String daan) {
            this.daan = daan;
        }

        public String getWorng_reason_id() {
            return worng_reason_id;
        }

        public void setWorng_reason_id(String worng_reason_id) {
            this.worng_reason_id = worng_reason_id;
        }

        public String getWorng_reason() {
            return worng_reason;
        }

        public void setWorng_reason(String worng_reason) {
            this.worng_reason = worng_reason;
        }

        public String getWorng_source_id() {
            return worng_source_id;
        }

        public void setWorng_source_id(String worng_source_id) {
            this.worng_source_id = worng_source_id;
        }

        public String getWorng_source() {
            return worng_source;
        }

        public void setWorng_source(String worng_source) {
            this.worng_source = worng_source;
        }

        public String getWorng_type() {
            return worng_type;
        }

        public void setWorng_type(String worng_type) {
            this.worng_type = worng_type;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getQuestion_type_name() {
            return question_type_name;
        }

        public void setQuestion_type_name(String question_type_name) {
            this.question_type_name = question_type_name;
        }

        public String getCollection() {
            return collection;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getWsname() {
            return wsname;
        }

        public void setWsname(String wsname) {
            this.wsname = wsname;
        }

        public String getWrname() {
            return wrname;
        }

        public void setWrname(String wrname) {
            this.wrname = wrname;
        }

        public String getShitifenxi() {
            return shitifenxi;
        }

        public void setShitifenxi(String shitifenxi) {
            this.shitifenxi = shitifenxi;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRealDaAn() {
            return realDaAn;
        }

        public void setRealDaAn(String realDaAn) {
            this.realDaAn = realDaAn;
        }

        public String getRealShitifenxi() {
            return realShitifenxi;
        }

        public void setRealShitifenxi(String realShitifenxi) {
            this.realShitifenxi = realShitifenxi;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getRealSource() {
            return realSource;
        }

        public void setRealSource(String realSource) {
            this.realSource = realSource;
        }
    }
}
