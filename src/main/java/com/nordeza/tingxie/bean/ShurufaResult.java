/*
 * Models a result made of an error value and a DataBean payload, both serializable holders with
 * plain getters and setters. err is typed Object, so it can hold any value, and Java serialization
 * of the whole result succeeds only if that runtime value is itself serializable. The DataBean
 * keeps counts next to the lists they describe.
 */
package com.nordeza.tingxie.bean;

import java.io.Serializable;
import java.util.List;

public class ShurufaResult implements Serializable {

    private Object err;
    private DataBean data;

    public Object getErr() {
        return err;
    }

    public void setErr(Object err) {
        this.err = err;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * ret defaults to 0 when never set, so a 0 cannot tell an explicit value from a missing
         * one.
         */
        private int ret;
        private String session_id;
        /**
         * cand_count, asso_count and assos_count are stored independently of cand, asso and assos;
         * nothing here keeps a count equal to its list's size, so read the list itself when the
         * size matters.
         */
        private int cand_count;
        private int asso_count;
        private int assos_count;
        private List<String> cand;
        private List<String> cand_py;
        /**
         * The asso lists use a wildcard element type, so callers must cast each element to the
         * type they expect.
         */
        private List<?> asso;
        private List<?> asso_py;
        private List<?> assos;

        public int getRet() {
            return ret;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public int getCand_count() {
            return cand_count;
        }

        public void setCand_count(int cand_count) {
            this.cand_count = cand_count;
        }

        public int getAsso_count() {
            return asso_count;
        }

        public void setAsso_count(int asso_count) {
            this.asso_count = asso_count;
        }

        public int getAssos_count() {
            return assos_count;
        }

        public void setAssos_count(int assos_count) {
            this.assos_count = assos_count;
        }

        public List<String> getCand() {
            return cand;
        }

        public void setCand(List<String> cand) {
            this.cand = cand;
        }

        public List<String> getCand_py() {
            return cand_py;
        }

        public void setCand_py(List<String> cand_py) {
            this.cand_py = cand_py;
        }

        public List<?> getAsso() {
            return asso;
        }

        public void setAsso(List<?> asso) {
            this.asso = asso;
        }

        public List<?> getAsso_py() {
            return asso_py;
        }

        public void setAsso_py(List<?> asso_py) {
            this.asso_py = asso_py;
        }

        public List<?> getAssos() {
            return assos;
        }

        public void setAssos(List<?> assos) {
            this.assos = assos;
        }
    }
}
