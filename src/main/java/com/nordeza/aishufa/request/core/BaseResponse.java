/*
 * Listener that request() calls on the main thread with parsed data or failure.
 */
package com.nordeza.aishufa.request.core;

public interface BaseResponse<Data> {
    void onResponse(BaseRequest mRequest, Data mData);

    void onResponseError(BaseRequest mRequest);
}
