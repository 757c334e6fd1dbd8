/*
 * Single-method callback that receives the PAGFile once it is created.
 */
package com.nordeza.paglib

import org.libpag.PAGFile

fun interface PagCreateListener {
    fun onCreate(pagFile: PAGFile)
}
