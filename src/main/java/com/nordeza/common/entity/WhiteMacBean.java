package com.nordeza.common.entity;

/**
 * loginData and penType are public fields, whereas flag and lastNordezaUser are private with
 * accessors.
 */
public class WhiteMacBean {
    private boolean flag;
    private String lastNordezaUser;
    public UserBean loginData;
    public String penType;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getLastNordezaUser() {
        return lastNordezaUser;
    }

    public void setLastNordezaUser(String lastNordezaUser) {
        this.lastNordezaUser = lastNordezaUser;
    }
}
