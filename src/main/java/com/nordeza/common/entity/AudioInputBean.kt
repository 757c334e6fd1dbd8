package com.nordeza.common.entity

/**
 * A recorded answer posted to a web page: key is the uploaded file's key, time its length in
 * seconds (0 means nothing was recorded).
 */
data class AudioInputBean(var key: String? = null, var time: Int = 0)
