/*
 * Plain holder for the token, nested under result: getResult().getToken() reads it, and either
 * level stays null when unset.
 */
package com.nordeza.tingxie.bean;

/**
 * Upload token for a dictation photo (service/getQiniuToken), a plain body without the
 * BaseKouyuJson envelope: {"result": {"token": "..."}}.
 */
public class QiniuBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
