/*
 * Wraps a list of CepinResult entries in its single w_AnswerDetail property.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class EngResultBean(
    val w_AnswerDetail: List<CepinResult>
)
