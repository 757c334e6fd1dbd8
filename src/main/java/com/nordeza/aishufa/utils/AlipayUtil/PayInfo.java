/*
 * Serializable holder for one payment request: payType names the method, PayParams carries either
 * the WeChat Pay fields or the single Alipay orderInfo string, and onError and onResult hold plain
 * strings.
 */
package com.nordeza.aishufa.utils.AlipayUtil;

import java.io.Serializable;

public class PayInfo implements Serializable{

    public String payType;
    public PayParams payParams;
    public String onError;
    public String onResult;

    public static class PayParams implements Serializable {
        /**
         * 微信支付
         */
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;

        //支付宝支付
        public String orderInfo;
    }
}
