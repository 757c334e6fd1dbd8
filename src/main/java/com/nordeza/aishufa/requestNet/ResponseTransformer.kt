/*
 * Offers two RxJava functions: one replaces any upstream error with the one
 * CustomException.handleException builds, and one unwraps a BaseJson, emitting data when status is
 * 2 or 200 and an ApiException carrying status and msg otherwise.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.aishufa.pojo.BaseJson
import io.reactivex.Observable
import io.reactivex.ObservableSource

class ResponseTransformer {
    class ErrorResumeFunction<T> : io.reactivex.functions.Function<Throwable, ObservableSource<BaseJson<out T>>> {
        override fun apply(e: Throwable): ObservableSource<BaseJson<out T>> {
            return Observable.error(CustomException.handleException(e))
        }
    }

    class ResponseFunction<T> : io.reactivex.functions.Function<BaseJson<T>, ObservableSource<out T>> {
        override fun apply(t: BaseJson<T>): ObservableSource<out T> {
            val status = t.status
            val msg = t.msg
            val content = t.data

            if (status != 2 && status != 200) {
                return Observable.error(ApiException(status, msg!!))
            } else {
                return Observable.just(content!!)
            }
        }
    }
}
