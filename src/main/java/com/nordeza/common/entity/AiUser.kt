/*
 * Response pairing return code and message with optional user details.
 */
package com.nordeza.common.entity

data class AiUser(
    var return_code: String?,
    var return_msg: String?,
    var user_info: AiUserInfo?
)
