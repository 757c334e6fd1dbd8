// Stand-in for com.xs.impl.EvalReturnRequestIdCallback (SingSound evaluation SDK, vendor-only).
package com.xs.impl;

public interface EvalReturnRequestIdCallback {
    void onEvalReturnRequestId(String requestId);
}
