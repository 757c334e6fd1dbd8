package com.nordeza.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.nordeza.common.base.BaseApp

/**
 * The app's settings store: key/value pairs kept in the application's SharedPreferences (MMKV's
 * native library does not load on the JVM host). Writes are committed at once. Numbers are read
 * back whatever width they were stored with, so put(key, 0) then getLong(key) works.
 */
object SpUtils {
    private const val NAME = "gk_settings"

    private val sp: SharedPreferences
        get() = BaseApp.application.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** null removes the key; values other than String, Int, Long, Float, Double and Boolean are stored as their text. */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.commit()
    }

    /** The text stored under [key], or [def] ("" unless given) when there is none. */
    @JvmOverloads
    fun getString(key: String, def: String = ""): String {
        val value = sp.all[key] ?: return def
        return value as? String ?: value.toString()
    }

    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = (sp.all[key] as? Number)?.toInt() ?: def

    @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = (sp.all[key] as? Number)?.toLong() ?: def

    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.all[key] as? Boolean ?: def

    fun contains(key: String): Boolean = sp.contains(key)

    fun remove(key: String) {
        sp.edit().remove(key).commit()
    }
}
