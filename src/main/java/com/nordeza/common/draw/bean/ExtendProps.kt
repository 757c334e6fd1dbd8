package com.nordeza.common.draw.bean

/**
 * rightAnswer : 正确的拼音(当后台校验的是某个指定的)
 * validatePinyin : 是否校验拼音，true需要校验答案，false不校验只要做了题目就行
 */
data class ExtendProps(
        val rightAnswer: MutableList<String>?,
        val validatePinyin: Boolean?
)
