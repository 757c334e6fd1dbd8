/*
 * Lazily creates one shared OkHttpClient with double-checked locking; volatile makes the finished
 * instance visible to all threads.
 */
package com.nordeza.aishufa.request.core;

import okhttp3.OkHttpClient;

class RequestProvider {

    private static volatile OkHttpClient instance;

    static OkHttpClient get() {
        if (instance == null) {
            synchronized (RequestProvider.class) {
                if (instance == null) {
                    instance = new OkHttpClient();
                }
            }
        }
        return instance;
    }

}
