/*
 * Holds paired x and y bounds plus a mutable isVanish flag, false by default.
 */
package com.nordeza.common.draw.bean

data class Paopao(val x1: Double, val x2: Double, val y1:Double, val y2:Double, var isVanish: Boolean = false)
