/*
 * Builds the OkHttp client used for requests: a base client with retry on connection failure and
 * 60-second connect, read and write timeouts, extended with one interceptor that stamps four
 * headers onto every request and one that routes HTTP log lines to LogUtil. The client is exposed
 * as a companion property whose getter runs the whole build, so each read returns a new client
 * instance.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.word.App
import com.nordeza.common.utils.SettingUtil
import com.blankj.utilcode.util.AppUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class InternalV2OkHttpClient {

    companion object {
        /**
         * Custom getter with no backing field: the builder chain and both interceptors are created
         * anew on every access, so each caller gets its own client.
         */
        val okhttpClient: OkHttpClient
            get() {
                var okhttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)     //设置写入超时时间
                    .build()

                // newBuilder carries the base timeouts and retry setting into the builder that
                // gets the interceptors; the first client serves only as a template.
                val newBuilder = okhttpClient.newBuilder()
                newBuilder.addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Header values are read for each request, not when the client is built,
                        // so a changed channel or MAC value in SPUtils shows on the next call;
                        // addHeader appends rather than replaces.
                        val request: Request = chain.request()
                            .newBuilder()
                            .addHeader("app-version", SettingUtil.packageName(App.getContext()))
                            .addHeader("appid","nordezaPen-android")
                            .addHeader("app-channel",SPUtils.getQudao())
                            .addHeader("macaddr",SPUtils.getMac())
                            .build()

                        return chain.proceed(request);
                    }

                })

                // Added after the header interceptor, so the logged request already carries the
                // four extra headers; in debuggable builds BODY level logs full request and
                // response bodies, and other builds log nothing.
                newBuilder.addInterceptor(
                    HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        try {
                            LogUtil.i("HTTP_INFO", message)
                        } catch (ex: Exception) {
                            // If logging at info level throws, the stack trace is printed and the
                            // same line is retried at error level, so the log line is still
                            // written.
                            ex.printStackTrace()
                            LogUtil.e("HTTP_INFO", message)
                        }
                    }).setLevel(
                        if (AppUtils.isAppDebug())
                            HttpLoggingInterceptor.Level.BODY
                        else
                            HttpLoggingInterceptor.Level.NONE
                    )
                )

                return newBuilder.build()
            }
    }
}
