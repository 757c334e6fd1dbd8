/*
 * Holds a nullable name and url pair as a mutable data class.
 */
package com.nordeza.common.entity

data class VipButton(
    var name: String?,
    var url: String?
)
