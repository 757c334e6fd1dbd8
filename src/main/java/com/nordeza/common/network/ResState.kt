/*
 * Result wrapper holding either non-null Success data or an Error's exception.
 */
package com.nordeza.common.network

sealed class ResState<out T : Any> {

    data class Success<out T : Any>(val data: T) : ResState<T>()
    data class Error(val exception: Exception) : ResState<Nothing>()
}
