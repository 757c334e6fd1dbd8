/*
 * Generic envelope for a server response: a payload of type T plus code, msg, status and a list of
 * _adDic entries. The is* methods classify a response by testing code and status against fixed
 * values. The tests are independent of each other, so one response can match more than one
 * category.
 */
package com.nordeza.aishufa.pojo;

import java.io.Serializable;
import java.util.List;

public class BaseJson<T> implements Serializable {

    /**
     * data : {}
     * code : 200
     * msg : 获取成功
     */

    private T data;
    private int code;
    private String msg;
    private int status;
    private List<_adDic> _adDic;

    public List<BaseJson<T>._adDic> get_adDic() {
        return _adDic;
    }

    public void set_adDic(List<BaseJson<T>._adDic> _adDic) {
        this._adDic = _adDic;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing BaseJson; it holds id,
     * image, name, link and the int flags forceView and needLogin.
     */
    public class _adDic {

        private String id;

        private String img;
        private String name;
        private String link;
        private int forceView;

        private int needLogin;

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }

        public int getForceView() {
            return forceView;
        }

        public void setForceView(int forceView) {
            this.forceView = forceView;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Success when code is 200 or 2, or status is 200. Code 0 with status 200 counts as success,
     * and code 2 with status 400 matches both isSuccess and isError.
     */
    public boolean isSuccess() {
        return 200 == code || 2 == code || 200 == status;
    }

    public boolean isToken() {
        return 500 == code || 500 == status;
    }


    /**
     * Code 1 marks an error only through code; a status of 1 does not.
     */
    public boolean isError() {
        return 400 == code || 400 == status || 1 == code;
    }


    public boolean isCard() {
        return 604 == code || 604 == status;
    }


    public boolean isAccount() {
        return 401 == code || 401 == status;
    }
}
