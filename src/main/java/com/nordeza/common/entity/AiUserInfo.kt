/*
 * User record: creation time, token, numeric id, name, phone and type.
 */
package com.nordeza.common.entity

data class AiUserInfo(
    var create_time: String?,
    var token: String?,
    var user_id: Int,
    var user_name: String?,
    var user_phone: String?,
    var user_type: String?
)
