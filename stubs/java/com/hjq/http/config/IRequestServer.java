// Stand-in for com.hjq.http.config.IRequestServer (EasyHttp, not served): the server requests go to.
package com.hjq.http.config;

public interface IRequestServer {

    /** Base address (scheme and host) that relative request urls are resolved against. */
    String getHost();
}
