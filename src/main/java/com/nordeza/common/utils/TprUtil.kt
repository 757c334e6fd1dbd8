package com.nordeza.common.utils

/**
 * Signs a text-to-speech request: the sign is the MD5 (lower-case hex) of the text.
 */
object TprUtil {
    @JvmStatic
    fun to(text: String): String = UiUtils.MD5encode(text)
}
