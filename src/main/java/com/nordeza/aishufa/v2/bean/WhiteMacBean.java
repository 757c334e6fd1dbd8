/*
 * Holds a boolean flag and a last-user string with plain accessors; the flag is false and the
 * string null until set.
 */
package com.nordeza.aishufa.v2.bean;

public class WhiteMacBean {

    private boolean flag;
    private String lastNordezaUser;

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
