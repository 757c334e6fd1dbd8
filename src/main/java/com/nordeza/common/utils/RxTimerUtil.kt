package com.nordeza.common.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Timers that call back on the main thread. timer/interval share one handle that cancel() stops
 * (the most recently started one); sfInterval has its own handle for sfCancel(); delay runs once
 * and is not cancelled by either.
 */
object RxTimerUtil {
    private var disposable: Disposable? = null
    private var sfDisposable: Disposable? = null

    fun interface IRxNext {
        fun doNext(number: Long)
    }

    /** Calls next once after [milliseconds]. */
    @JvmStatic
    fun timer(milliseconds: Long, next: IRxNext) {
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    /** Calls next every [milliseconds] with the tick number 0, 1, 2 … until cancel(). */
    @JvmStatic
    fun interval(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    /** A countdown: ticks 0 … [count] one every [seconds], the first at once. */
    @JvmStatic
    fun interval(seconds: Long, count: Long, next: IRxNext) {
        cancel()
        disposable = Observable.intervalRange(0, count + 1, 0, seconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    @JvmStatic
    fun cancel() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
        disposable = null
    }

    @JvmStatic
    fun sfInterval(milliseconds: Long, next: IRxNext) {
        sfDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    @JvmStatic
    fun sfCancel() {
        sfDisposable?.let { if (!it.isDisposed) it.dispose() }
        sfDisposable = null
    }

    @JvmStatic
    fun delay(milliseconds: Long, next: IRxNext) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }
}
