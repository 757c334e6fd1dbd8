/*
 * Serializable holder of a serverAPI string plus onError and onSuccess strings.
 */
package com.nordeza.common.entity.kouyu;

import java.io.Serializable;

public class SetServerAPI implements Serializable {

    public String onError;
    public String serverAPI;
    public String onSuccess;
}
