package com.nordeza.common.entity

/**
 * type : string
 * url : string
 * verificationcode : string
 */
data class ResourceData(
    var type: String?,
    var url: String?,
    var verificationcode: String?
)
