/*
 * Single-method contract for producing a value of type T.
 */
package com.nordeza.aishufa.requestNet

interface Transform<T> {
    fun transform(): T
}
