/*
 * Holds a theme's courses as a list of DataBean, each with a string id, name, alias and taocan_id
 * and an int shufaCourseId; there are getters and setters only, with no checks.
 */
package com.nordeza.aishufa.v2.bean;

import java.util.List;

/**
 * The calligraphy courses (textbooks) of a theme.
 */
public class SyncCourseBean {
    /**
     * Null until set, so callers check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is text here, while shufaCourseId is a number.
         */
        private String id;
        private String name;
        private String alias;
        private String taocan_id;
        /**
         * As an int, it reads 0 when never set, while the string fields read null.
         */
        private int shufaCourseId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getTaocan_id() {
            return taocan_id;
        }

        public void setTaocan_id(String taocan_id) {
            this.taocan_id = taocan_id;
        }

        public int getShufaCourseId() {
            return shufaCourseId;
        }

        public void setShufaCourseId(int shufaCourseId) {
            this.shufaCourseId = shufaCourseId;
        }
    }
}
