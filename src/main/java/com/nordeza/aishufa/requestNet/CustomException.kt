/*
 * Maps any failure of a network call to an ApiException whose code and message a screen can show
 * directly, and leaves one that is already an ApiException unchanged.
 */
package com.nordeza.aishufa.requestNet

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Turns a failure of a call into an ApiException with a message a user can read; an ApiException
 * passes as it is.
 */
object CustomException {
    /**
     * The module's own codes start at 1000, apart from HTTP failures, which carry the status
     * itself, such as 404.
     */
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val HTTP_ERROR = 1003

    @JvmStatic
    fun handleException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is JsonParseException -> ApiException(PARSE_ERROR, "数据解析错误", e)
        is HttpException -> ApiException(e.code(), "网络错误(${e.code()})", e)
        is ConnectException, is UnknownHostException, is SocketTimeoutException -> ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e)
        else -> ApiException(UNKNOWN, e.message ?: "未知错误", e)
    }
}
