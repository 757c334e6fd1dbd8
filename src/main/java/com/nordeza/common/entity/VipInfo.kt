/*
 * Holds a nullable integer isVip plus nullable vipOpens and url strings.
 */
package com.nordeza.common.entity

data class VipInfo(
    var isVip: Int?,
    var vipOpens: String?,
    var url: String?
)
