// Stand-in for com.hjq.http.EasyConfig (EasyHttp, not served): the client, server, handler and retry policy that
// EasyHttp requests use once into() has been called (before that, a default client and no retries).
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig instance;
    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    int retryCount;
    long retryTime;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    static EasyConfig getInstance() {
        return instance != null ? instance : new EasyConfig(new OkHttpClient());
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public EasyConfig setRetryTime(long millis) {
        retryTime = millis;
        return this;
    }

    public void into() {
        instance = this;
    }
}
