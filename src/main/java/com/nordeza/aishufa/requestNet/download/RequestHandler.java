/*
 * Supplies EasyHttp's request handler; it only keeps the Application it is built with and
 * overrides nothing, so the interface's default handling applies.
 */
package com.nordeza.aishufa.requestNet.download;

import android.app.Application;

import com.hjq.http.config.IRequestHandler;

/**
 * EasyHttp's handler of failed requests: the failure is passed on as it is.
 */
public class RequestHandler implements IRequestHandler {
    private final Application application;

    public RequestHandler(Application application) {
        this.application = application;
    }
}
