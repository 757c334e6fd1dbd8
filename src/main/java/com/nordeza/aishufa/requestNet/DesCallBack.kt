/*
 * Callback pair reporting either a typed result or a failure.
 */
package com.nordeza.aishufa.requestNet

interface DesCallBack<T> {
    fun success(any: T)

    fun failed(e: Throwable)
}
