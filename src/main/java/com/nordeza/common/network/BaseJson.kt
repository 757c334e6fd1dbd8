package com.nordeza.common.network

/**
 * @param [_adDic] 广告数据
 * @param [_env] 运行环境
 * @param [_pointData] 埋点数据
 * @param [data] 数据Bean
 * @param [hintInfo] 提示信息
 * @param [isEncryption] 是否加密了 1或0
 * @param [msg] 提示信息
 * @param [serverTime] 服务器当前时间戳
 * @param [status] 状态码
 */
data class BaseJson<T>(var _adDic: List<Any>?,
var _env: String?,
var _pointData: PointData?,
var data: T,
var hintInfo: Any,
var isEncryption: Int,
var msg: String?,
var serverTime: Int,
var status: Int)
