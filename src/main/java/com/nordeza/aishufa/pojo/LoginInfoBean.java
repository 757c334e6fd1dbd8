/*
 * Holder for the data part of the login reply: the numeric user id and the auth token that later
 * calls send.
 */
package com.nordeza.aishufa.pojo;

/**
 * passport/login: the signed-in user's id and token.
 */
public class LoginInfoBean {
    private int user_id;
    private String auth_token;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }
}
