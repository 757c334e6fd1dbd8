package com.nordeza.common.entity

/**
 * @description 系统配置
 */
data class SystemConfig(
    var bannerLocationId: Double?,
    var carousel: List<Any?>?,
    var gradeId: Double?,
    var grades: List<Grade?>?,
    var navigatorLists: List<Any?>?,
    var partner: Any?,
    var systemConfig: SystemConfigX?,
    var userInfo: SystenUserInfo?,
    var entranceNavigatesPro: List<HomeTool?>?,
    var booksAccess: List<BooksAccess?>?,
    var vipInfo: VipInfo?,
    var knowpointmindmap_subtitle: String?
)
