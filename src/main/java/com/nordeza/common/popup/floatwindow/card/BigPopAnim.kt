/*
 * Subscribes in show to an RxJava interval that emits every 1000 ms, subscribed through
 * Schedulers.io(), with each tick delivered on the Android main thread.
 */
package com.nordeza.common.popup.floatwindow.card

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/*
 * BigPop的动效
 */
object BigPopAnim {
    fun show(){
        Observable.interval(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{

                }
    }

    fun hide(){

    }
}
