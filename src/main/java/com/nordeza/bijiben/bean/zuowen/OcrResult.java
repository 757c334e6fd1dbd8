/*
 * Wraps one MyZuoWenOcrResultBean that holds an ID, a title and a body, all reached through
 * getters and setters; getMy_zuoWenOcrResult returns null until the setter has been called.
 */
package com.nordeza.bijiben.bean.zuowen;

public class OcrResult {

    private MyZuoWenOcrResultBean my_zuoWenOcrResult;

    public MyZuoWenOcrResultBean getMy_zuoWenOcrResult() {
        return my_zuoWenOcrResult;
    }

    public void setMy_zuoWenOcrResult(MyZuoWenOcrResultBean my_zuoWenOcrResult) {
        this.my_zuoWenOcrResult = my_zuoWenOcrResult;
    }

    /**
     * The nested class is static, so it can be created without an OcrResult instance; its three
     * fields stay null until they are set.
     */
    public static class MyZuoWenOcrResultBean {
        /**
         * 表自封的主键ID
         */
        private String piGaiID;

        /**
         * 我的作文标题
         */
        private String piGaiTitle;

        /**
         * 我做文的内容
         */
        private String piGaiBody;

        public String getPiGaiID() {
            return piGaiID;
        }

        public void setPiGaiID(String piGaiID) {
            this.piGaiID = piGaiID;
        }

        public String getPiGaiTitle() {
            return piGaiTitle;
        }

        public void setPiGaiTitle(String piGaiTitle) {
            this.piGaiTitle = piGaiTitle;
        }

        public String getPiGaiBody() {
            return piGaiBody;
        }

        public void setPiGaiBody(String piGaiBody) {
            this.piGaiBody = piGaiBody;
        }
    }
}
