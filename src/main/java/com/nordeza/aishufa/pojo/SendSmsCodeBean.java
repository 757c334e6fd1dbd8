/*
 * Holds a send-code response: vCodeFollowID as the key for the sent code, and a Result whose code
 * 0 means success, as noted on Result.
 */
package com.nordeza.aishufa.pojo;

import java.io.Serializable;

public class SendSmsCodeBean implements Serializable {

    /**
     * vCodeFollowID : 1223
     * _result : {"code":0,"msg":"成功"}
     */

    //验证码key
    public String vCodeFollowID;
    //发送结果
    public Result result;

    public class Result implements Serializable {
        /*
        0=成功
        -1=参数错误：比如手机号码有误。或者通道错误等。
        -2=其他错误
         */
        public int code;
        public String msg;
    }
}
