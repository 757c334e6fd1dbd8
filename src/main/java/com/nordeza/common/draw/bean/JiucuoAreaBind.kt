/*
 * Wraps a non-null list of MyGetJiuCuoAreaBindInfo entries under one property.
 */
package com.nordeza.common.draw.bean

data class JiucuoAreaBind(
        val my_getJiuCuoAreaBindInfoV2: List<MyGetJiuCuoAreaBindInfo>
)
