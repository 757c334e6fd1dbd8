package com.nordeza.common.entity

/**
 * 用户地址对象
 */
data class UserAddress(
        var city: String?,
        var county: String?,
        var province: String?,
        var subdistrict: String?,
        var id: Int?,
        var user_id: String?
)
