/*
 * Data holder for a submission response; every field is nullable, and the timestamp has no fixed
 * type.
 */
package com.nordeza.common.draw.bean

data class MySubmitAiJiaoFu(
    val reqParams: ReqParams?,
    val reqTikuUrl: String?,
    val resultUrl: String?,
    val submitTimeStamp: Any?,
    val tiKuReturn: TiKuReturn?
)
