/*
 * Holds one process-wide pair of Retrofit instances that share a base URL, Gson converter and
 * RxJava2 call adapter and differ only in their OkHttp client: the first uses
 * InternalOkHttpClient, the second InternalV2OkHttpClient. The lazy singleton runs init once, and
 * init fills both fields before any getter can run, so the non-null assertions in the getters
 * hold. getApiService and getApiServiceV2 turn those instances into the ApiService and
 * ApiServiceV2 interfaces that callers use.
 */
package com.nordeza.aishufa.requestNet

import android.util.Log
import com.nordeza.common.api.CustomGsonConverterFactory
import com.nordeza.common.support.Constants
import com.hjq.gson.factory.GsonFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiClient {

    private var retrofit: Retrofit? = null
    private var retrofit1: Retrofit? = null

    companion object {
        /**
         * SYNCHRONIZED lazy makes concurrent first calls share a lock, so the constructor and its
         * init block run once per process.
         */
        val instance: ApiClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiClient();
        }
    }

    init {
        // This client is built but not used; the Retrofit instances below use the shared clients.
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor {
                try {
                    var text = it;
                    Log.i("HTTP_INFO", text);
                } catch (e: Exception) {
                    e.printStackTrace();
                    Log.e("HTTP_INFO", it);
                }
            }.setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();
        retrofit =  Retrofit.Builder()
            .addConverterFactory(
                CustomGsonConverterFactory.create(
                    GsonFactory.getSingletonGson()
                )
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .baseUrl(Constants.APP_DOMAIN)
            .client(InternalOkHttpClient.Companion.getOkhttpClient())
            .build();
        retrofit1 =  Retrofit.Builder()
            .addConverterFactory(
                CustomGsonConverterFactory.create(
                    GsonFactory.getSingletonGson()
                )
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .baseUrl(Constants.APP_DOMAIN)
            .client(InternalV2OkHttpClient.Companion.okhttpClient)
            .build();
    }

    private var cachedApiService: ApiService? = null;
    private var cachedApiServiceV2: ApiServiceV2? = null;

    /**
     * While cachedApiService is null, each call returns a fresh proxy from retrofit.create. Only a
     * non-null field is returned as it is.
     */
    public fun getApiService():ApiService {
        if (cachedApiService == null) {
            return retrofit!!.create(ApiService::class.java);
        }
        return cachedApiService!!;
    }
    public fun getApiServiceV2():ApiServiceV2 {
        if (cachedApiServiceV2 == null) {
            return retrofit1!!.create(ApiServiceV2::class.java);
        }
        return cachedApiServiceV2!!;
    }
}
