// Stand-in for com.hjq.http.config.IRequestHandler (EasyHttp, not served): lets the app turn
// a failed request's exception into the one its listener receives.
package com.hjq.http.config;

public interface IRequestHandler {

    default Exception requestFail(Exception e) {
        return e;
    }
}
