/*
 * Delivers each set value as a one-off event. setValue raises a pending flag, and a wrapped
 * observer forwards the value only if it can atomically clear that flag. The value therefore
 * reaches one observer once and is not delivered again when an observer re-subscribes.
 */
package com.nordeza.common.support

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述:  发送类型的事件LiveData
 */
open class SingleLiveData<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    /**
     * 所有被观察者都能够接受到数据，但是只有第一个观察者会接受到数据
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "多个观察者存在的时候，只会有一个被通知到数据更新")
        }
        super.observe(owner) {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    /**
     * 设置数据
     */
    override fun setValue(value: T?) {
        // The flag must be set before super.setValue, because observers may be dispatched inside
        // that call.
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * 发送一个空值
     */
    fun call() {
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveData"
    }
}
