/*
 * Holder for the profile reply: the user object wraps the id, nick name, real name, logo and
 * mobile.
 */
package com.nordeza.aishufa.pojo;

import java.io.Serializable;

/**
 * user/baseDetail: the signed-in user's profile.
 */
public class UserDataBean implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Serializable like its outer class, so the whole profile can be passed around as a serialized
     * value.
     */
    public static class UserBean implements Serializable {
        private int id;
        /**
         * The text fields start as empty strings rather than null, so a fresh UserBean can be read
         * without null checks.
         */
        private String nick_name = "";
        private String real_name = "";
        private String logo = "";
        private String mobile = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
