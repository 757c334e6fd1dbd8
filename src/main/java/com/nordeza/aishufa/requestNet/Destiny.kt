/*
 * Subscribes to a call's stream and forwards each value to the callback's success and any error to
 * its failed.
 */
package com.nordeza.aishufa.requestNet

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The end of a call's stream: hands the value or the error to the callback.
 */
class Destiny<T : Any>(private val callback: DesCallBack<T>) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        callback.success(t)
    }

    override fun onError(e: Throwable) {
        callback.failed(e)
    }

    override fun onComplete() {}
}
