package com.nordeza.common.entity

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * JSON for logging beans: fields that are null are left out of the text.
 */
object GsonIgnoreNull {
    // Gson writes no null fields unless serializeNulls() is set.
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun toJson(any: Any?): String = gson.toJson(any)
}
