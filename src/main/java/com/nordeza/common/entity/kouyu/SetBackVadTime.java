/*
 * Serializable holder of a long backVadTime plus onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class SetBackVadTime implements Serializable {

    public String onError;
    public String onSuccess;
    public long backVadTime;
}
