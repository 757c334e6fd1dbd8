/*
 * Builds the OkHttp client used by ApiClient's first Retrofit instance. It sets 60-second timeouts
 * with connection retry, adds an interceptor that stamps every request with app and user headers,
 * and adds a logger. Each call to getOkhttpClient returns a new client. The header interceptor is
 * added before the logger, so logged requests already show the added headers.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.word.App
import com.nordeza.common.utils.SettingUtil
import com.blankj.utilcode.util.AppUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class InternalOkHttpClient {

    companion object {
        fun getOkhttpClient(): OkHttpClient {
            // The base client only fixes timeouts and retry; newBuilder copies those settings so
            // the interceptors can be layered on top.
            val okbuilder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
            return okbuilder.newBuilder().addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalRequest: Request = chain.request()
                    // Header values are read from SPUtils and App on each request, so a token or
                    // user change takes effect on the next call without rebuilding the client. The
                    // same token is sent under both token and Authorization.
                    val requestBuilder = originalRequest.newBuilder()
                        .addHeader(
                            "app-version",
                            SettingUtil.packageName(App.getContext())
                        ).addHeader(
                            "appid",
                            "APP_ID_PLACEHOLDER"
                        ).addHeader(
                            "app-type",
                            "1"
                        ).addHeader(
                            "token",
                            SPUtils.getInstance(App.getContext()).getAuth_token()
                        ).addHeader(
                            "Authorization",
                            SPUtils.getInstance(App.getContext()).getAuth_token(),
                        ).addHeader(
                            "user-id",
                            SPUtils.getInstance(App.getContext()).getUserId()
                        ).addHeader(
                            "app-channel", SPUtils.getChannel(App.getContext())
                        ).addHeader(
                            "pencil-mac", App.mDeviceAddress
                        );
                    val request: Request = requestBuilder.build()
                    return chain.proceed(request)
                }
            }).addInterceptor(HttpLoggingInterceptor {
                try {
                    var text = it;
                    LogUtil.i("HTTP_INFO", text);
                } catch (e: Exception) {
                    e.printStackTrace();
                    LogUtil.e("HTTP_INFO", it);
                }
            }.setLevel(
                if (AppUtils.isAppDebug())
                    HttpLoggingInterceptor.Level.BODY
                else
                    HttpLoggingInterceptor.Level.NONE
            ).apply {
                // Keep auth tokens out of the request logs
                redactHeader("token")
                // Redacted headers still appear in the log, but with their values masked.
                redactHeader("Authorization")
            }).build();
        }
    }

}
