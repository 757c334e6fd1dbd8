/*
 * Serializable data holder of an int errorCode, errorMsg, onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class KouyuEndBean implements Serializable {

    public int errorCode;
    public String onError;
    public String errorMsg;
    public String onSuccess;
}
