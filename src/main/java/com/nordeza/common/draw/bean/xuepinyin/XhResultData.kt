/*
 * Immutable record carrying area and hot-spot ids, answer and recognition string lists, type
 * strings, right and complete flags, an XhPoint, and an Int star count.
 */
package com.nordeza.common.draw.bean.xuepinyin

data class XhResultData(val currentAreaID: String, val currentHotSpotID: String,
                        val fillAnswerList: List<String>, val isRight: Boolean,
                        val recognizeResult: List<String>, val recognizeType: String,
                        val type: String, val upPoint: XhPoint, val isComplete: Boolean,
                        val star: Int)//星星数量
