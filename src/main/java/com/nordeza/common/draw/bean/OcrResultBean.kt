package com.nordeza.common.draw.bean

//结果对象

data class OcrResultBean(
    val `data`: MyWordOcr?,
    val err: Any
)
