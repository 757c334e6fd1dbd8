package com.nordeza.common.entity

/**
 * uptoken : string
 */
data class QiniuBean(var uptoken: String?)
