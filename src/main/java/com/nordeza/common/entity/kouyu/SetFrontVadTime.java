/*
 * Serializable holder of a long frontVadTime plus onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class SetFrontVadTime implements Serializable {
    public String onError;
    public String onSuccess;
    public long frontVadTime;
}
