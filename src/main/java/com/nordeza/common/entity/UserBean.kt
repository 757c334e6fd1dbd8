/*
 * Carries auth tokens and codes, a required non-null user_id and optional nested UserInfo.
 */
package com.nordeza.common.entity

data class UserBean(
        var _extra: List<Any>?,
        var auth_code: String?,
        var auth_sdktoken: String?,
        var auth_token: String?,
        var code: String?,
        var user_id: Int,
        var userinfo: UserInfo?
)
