package com.nordeza.common.network

/**
 * The reply class itself lives in com.nordeza.common.base.BaseJson (Java, so both Kotlin and Java
 * read isSuccess, data and dataState); this name refers to it.
 *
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
typealias BaseJson<T> = com.nordeza.common.base.BaseJson<T>
