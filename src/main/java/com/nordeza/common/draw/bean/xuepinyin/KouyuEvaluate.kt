/*
 * Immutable value holding an evaluating type number together with a lesson's id and name.
 */
package com.nordeza.common.draw.bean.xuepinyin

data class KouyuEvaluate(val evaluatingType: Int, val lessons_id: String, val lessons_name: String)
