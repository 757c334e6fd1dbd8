/*
 * Groups two nullable strings with an optional list of VipButton entries.
 */
package com.nordeza.common.entity

data class NoAccessHint(
    var goVip: String?,
    var message: String?,
    var buttons: List<VipButton>?
)
