/*
 * Holds nullable, mutable user fields; both numeric ids are typed Double.
 */
package com.nordeza.common.entity

data class SystenUserInfo(
    var grade_id: Double?,
    var isVip: String?,
    var logo: String?,
    var partner_id: Any?,
    var real_name: String?,
    var user_id: Double?,
    var user_type: String?
)
