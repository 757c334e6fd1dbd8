/*
 * Serializable data holder of five string fields, an int userId and a nested Request.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class KouyuStartBean implements Serializable {
    public String onResult;
    public String onBackVadTimeOut;
    public String onFrontVadTimeOut;
    public String onError;
    public String onUpdateVolume;
    public int userId;
    public Request request;
    /**
     * Non-static inner class, so each Request instance needs an enclosing KouyuStartBean.
     */
    public class Request implements Serializable {
        public String coreType;
        public int rank;
        public String refText;
    }
}
