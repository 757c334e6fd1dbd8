// Stand-in for com.hjq.http.model.HttpMethod (EasyHttp, not served).
package com.hjq.http.model;

public enum HttpMethod {
    /**
     * Only GET is defined here, while EasyHttp's HttpMethod also has POST and the other request
     * methods.
     */
    GET
}
