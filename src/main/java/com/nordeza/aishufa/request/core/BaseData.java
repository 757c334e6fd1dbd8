/*
 * Common reply fields that every response type inherits: return code and message.
 */
package com.nordeza.aishufa.request.core;

public class BaseData {

    public String return_code;
    public String return_msg;

}
