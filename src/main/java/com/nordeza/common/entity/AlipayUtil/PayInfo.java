/*
 * Serializable holder for a payment request: a payType string, a nested static PayParams of eight
 * string fields, plus onError and onResult strings.
 */
package com.nordeza.common.entity.AlipayUtil;

import java.io.Serializable;

public class PayInfo implements Serializable {

    public PayParams payParams;

    public String payType;

    public static class PayParams implements Serializable {
        public String appid;
        public String noncestr;
        public String packageValue;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String orderInfo;
    }
    public String onError;
    public String onResult;
}
