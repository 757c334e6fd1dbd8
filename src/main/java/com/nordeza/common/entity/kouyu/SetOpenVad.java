/*
 * Serializable holder of a boolean vad flag plus onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class SetOpenVad implements Serializable {

    public String onError;
    public String onSuccess;
    public boolean vad;
}
