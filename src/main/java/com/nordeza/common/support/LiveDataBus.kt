/*
 * Keeps one MutableLiveData per key in a map that nothing here shrinks. with is synchronized, so
 * two threads asking for a new key at once get the same instance.
 */
package com.nordeza.common.support

import androidx.lifecycle.MutableLiveData

/**
 * App-wide channels by name: with(key) gives the same LiveData to every caller that names the key,
 * so a screen observing "KEY_LIVEDATA_BUS_LOGIN" gets what the login screens post.
 */
object LiveDataBus {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    fun get(): LiveDataBus = this

    @Synchronized
    fun with(key: String): MutableLiveData<Any?> = bus.getOrPut(key) { MutableLiveData() }
}
