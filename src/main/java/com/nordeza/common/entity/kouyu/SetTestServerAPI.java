/*
 * Serializable holder of a testServerAPI string plus onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class SetTestServerAPI implements Serializable {

    public String onError;
    public String testServerAPI;
    public String onSuccess;
}
