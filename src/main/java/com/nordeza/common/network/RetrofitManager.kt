/*
 * Builds Retrofit instances, caches one for each base URL, and remembers the last one selected as
 * the current instance. It shares two OkHttp clients between them. Base URLs containing
 * "api-aipen" get the client that only sets a JSON content type. All other base URLs get the
 * client that adds app, auth and version headers from stored preferences. initRetrofit must run
 * before getService, because getService builds services from the current instance. enqueueCom
 * skips Retrofit and sends raw requests through the header-adding client. Both clients log full
 * bodies only in debug builds.
 */
package com.nordeza.common.network

import com.blankj.utilcode.util.AppUtils
import com.nordeza.common.api.CustomGsonConverterFactory
import com.nordeza.common.base.BaseApp
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.hjq.gson.factory.GsonFactory
import java.util.concurrent.TimeUnit
import kotlin.UninitializedPropertyAccessException
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

private const val TAG = "RetrofitManager"

object RetrofitManager {

    /**
     * The Retrofit chosen by the latest initRetrofit call; null until initRetrofit first runs.
     */
    private var mRetrofit: Retrofit? = null
    /**
     * Keyed by the exact base URL string, so each URL gets one Retrofit that is built once and
     * reused.
     */
    private var baseUrlMap = HashMap<String, Retrofit>()

    /**
     * Header values are read from preferences on every request, so a new token applies without
     * rebuilding the client. addHeader appends, so a header the caller already set is sent twice.
     */
    private val mOkClient: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .followRedirects(false)
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder()
                    .addHeader("appid", "YOUR_APP_ID")
                    .addHeader("app-type", "1")
                    .addHeader("token", SpUtils.getString("auth_token") ?: "")
                    .addHeader("Authorization", SpUtils.getString("auth_token") ?: "")
                    .addHeader("user-id", SpUtils.getString("user_id") ?: "")
                    .addHeader("app-channel", Constants.getChannel(BaseApp.application))
                    .addHeader("timestamp", "${System.currentTimeMillis()}")
                    .addHeader("ime_token", "${System.currentTimeMillis()}")
                    .addHeader("app-version", "${GkUtils.versionName(BaseApp.application)}")
                    .build()
                // Logs the header count, such as nine for the headers added here when the request
                // had none.
                LogUtil.d(TAG, "header: headers.size ${request.headers.size}")
                // only header names are logged, values carry the auth token
                LogUtil.d(TAG, "header: ${request.headers.names()}")

                // The logging interceptor is added after this one, so it sees these headers.
                return chain.proceed(request)

            }
        })
        .addInterceptor(
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    LogUtil.d(TAG, "log: $message")
                }

            }).setLevel(
                if (AppUtils.isAppDebug())
                    HttpLoggingInterceptor.Level.BODY
                else
                    HttpLoggingInterceptor.Level.NONE
            ).apply {
                // Replaces these header values in the log output so tokens are not printed.
                redactHeader("token")
                redactHeader("Authorization")
            }
        )
        .build()

    /**
     * Used only for "api-aipen" URLs; it sends none of the auth or app headers.
     */
    private val mOkClientV2: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .followRedirects(false)
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build()
                return chain.proceed(request)

            }
        })
        .addInterceptor(
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    LogUtil.d(TAG, "log: $message")
                }

            }).setLevel(
                if (AppUtils.isAppDebug())
                    HttpLoggingInterceptor.Level.BODY
                else
                    HttpLoggingInterceptor.Level.NONE
            )
        )
        .build()

    /**
     * Call it again with another URL to switch which Retrofit getService uses; for example, an
     * "api-aipen" URL switches services to the V2 client.
     */
    fun initRetrofit(baseUrl: String = Constants.APP_API): RetrofitManager {
        // The cached instance for this URL, if any, becomes current before a new one is built.
        mRetrofit = baseUrlMap[baseUrl]
        if (mRetrofit == null) {
            mRetrofit =
                createRetrofit(baseUrl)
            baseUrlMap[baseUrl] = mRetrofit!!
        }
        return this
    }

    /**
     * Both clients share one singleton Gson, passed through the custom converter factory.
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl)
            .client(if (baseUrl.contains("api-aipen")) mOkClientV2 else mOkClient )
            .addConverterFactory(CustomGsonConverterFactory.create(GsonFactory.getSingletonGson())).build()
    }

    /**
     * Each call creates a new service proxy from the current Retrofit and throws if initRetrofit
     * has never run.
     */
    fun <T> getService(serviceClass: Class<T>): T {
        return mRetrofit?.create(serviceClass)
            ?: throw UninitializedPropertyAccessException("Retrofit必须初始化")
    }

    /**
     * OkHttp runs the callback on its own background thread.
     */
    fun enqueueCom(req: Request, responseCallback: Callback) {
        mOkClient.newCall(req).enqueue(responseCallback)
    }



}
