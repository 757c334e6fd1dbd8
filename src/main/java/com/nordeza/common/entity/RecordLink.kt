package com.nordeza.common.entity

/**
 * name : string
 * url : string
 */
data class RecordLink(var name: String?, var url: String?)
