// Stand-in for com.core.ResponseCallback (SingSound evaluation SDK, vendor-only).
package com.core;

public interface ResponseCallback {

    void responseSuccess(String response);

    void responseFail();
}
