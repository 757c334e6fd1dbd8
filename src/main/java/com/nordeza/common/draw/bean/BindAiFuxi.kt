/*
 * Wraps one non-null MyGetJiuCuoAreaBindInfo under my_bindAIFuXi.
 */
package com.nordeza.common.draw.bean

data class BindAiFuxi(
    val my_bindAIFuXi: MyGetJiuCuoAreaBindInfo
)
