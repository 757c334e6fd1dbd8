/*
 * Pairs an untyped err value with a non-null Result payload.
 */
package com.nordeza.bijiben.bean

data class JiucuoPointBean(val err: Any,val result: Result)
