/*
 * String helpers: wrapping text in square brackets, copying text to the system clipboard, and
 * checking for digits only.
 */
package com.nordeza.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import java.util.regex.Pattern

object StringHblUtils {

    /**
     * 为传入字符串两端增加中括号
     */
    fun AddSymbol(content: String): String {
        return "[$content]"
    }

    /**
     * 复制内容到剪切板
     */
    fun copyContentToClipboard(content: String?, context: Context) {
        // Null content returns early and leaves the clipboard untouched.
        content ?: return
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", content)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * Null or empty input gives false, because the pattern needs at least one ASCII digit.
     */
    fun isNumeric(str: String?): Boolean {
        //判断字符串是否只由数字组成
        return str != null && Pattern.compile("[0-9]+").matcher(str).matches()
    }
}
