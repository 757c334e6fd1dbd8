/*
 * Mutable user profile with grade and login counters; generated equality compares all fourteen
 * properties.
 */
package com.nordeza.common.entity

/**
 * grade_id, login_day, login_day_continuity and user_id are non-null, so every construction must
 * supply them.
 */
data class UserInfo(
        var cookieStudent: String?,
        var grade_id: Int,
        var gradename: String?,
        var isTrueTeacher: Boolean?,
        var login_day: Int,
        var login_day_continuity: Int,
        var logo: String?,
        var mobile: String?,
        var nick_name: String?,
        var partner_id: String?,
        var real_name: String?,
        var user_channel_type: String?,
        var user_id: Int,
        var user_type: String?
)
