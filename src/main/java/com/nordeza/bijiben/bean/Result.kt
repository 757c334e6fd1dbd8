/*
 * Carries a cache flag alongside a non-null list of Knowpoint entries.
 */
package com.nordeza.bijiben.bean

data class Result(val __fromCache: Boolean, val knowpoints: List<Knowpoint>)
