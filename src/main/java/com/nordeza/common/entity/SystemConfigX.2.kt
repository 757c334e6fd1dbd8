package com.nordeza.common.entity

/**
 * Mutable holder for a configuration payload; every field is nullable so an absent key leaves null
 * rather than failing, and callers must treat null as "not configured".
 */
class SystemConfigX {

    var hideNoRoleCourse: Boolean? = null

    var goods: List<Any>? = null

    /**
     * Ids arrive as Double; converting to Long or Int drops any fractional part.
     */
    var isbnUID: List<Double>? = null

    /**
     * Numeric flags are Double, not Int or Boolean, so a whole number such as 1 arrives as 1.0;
     * compare against 1.0 or convert with toInt() before testing.
     */
    var canShiftGrade: Double? = null
    var canShiftUserType: Double? = null
    var canShiftToTeacher: Double? = null
    var shiftableGradeList: List<Double>? = null

    /**
     * Unlike most fields this starts as "default", so it stays "default" only when the payload
     * leaves the key out; an explicit null still replaces it.
     */
    var liveShow: String? = "default"


    var showAiUnitExamOnVideoCourse: Double? = null

    var wechatCustomerMenuList: List<Any>? = null


    var cepingUrl: String? = null
    var msgCenterUrl: String? = null
    var findFileUrl: String? = null

    var mypointsUrl: String? = null
    var pointmallUrl: String? = null
    var orderDomain: String? = null
    var orderViewUrl: String? = null
    var buyVipUrl: String? = null    //buyVipUrl
    var papercenterUrl: String? = null    //papercenterUrl
    var parentAssistantUrl: String? = null    //parentAssistantUrl
    var is_showAbout: Double? = null     //is_showAbout
    var showCZY_JTJY: Double? = null     //showCZY_JTJY
    var showCZY_AQCS: Double? = null     //showCZY_AQCS
    var appDomainUrl: String? = null
    var safeKnowledgeUrl: String? = null
    var studyCenterConfig: Boolean? = null

    var forceEnterFromLuancher: Double? = null    //forceEnterFromLuancher
    var onlyShowVipGrades: Double? = null    //onlyShowVipGrades
    var groupBuyEnabled: Double? = null    //groupBuyEnabled
    var showLeftTab_Course: Double? = null    //showLeftTab_Course
    var showLeftTab_chengzhangying: Double? = null    //showLeftTab_chengzhangying
    var showLeftTab_Home: Double? = null    //showLeftTab_Home
    var cuotiOcrDisabled: Double? = null    //cuotiOcrDisabled
    var showAlertForCourseStart: Double? = null    //showAlertForCourseStart
    var checkAddicOnHomeTabActived: Double? = null    //checkAddicOnHomeTabActived
    var forceUserSelfLogin: Double? = null    //forceUserSelfLogin
    var eyegame_url: String? = null     //eyegame_url
    var is_nordezaPAD: Double? = null    //is_nordezaPAD
    var qqLoginUrl: String? = null     //qqLoginUrl
    var qqLoginMode: String? = null    //qqLoginMode
    var close_pad_xueqian: Double? = null    //close_pad_xueqian
    var close_pad_parents_mode: Double? = null    //close_pad_parents_mode
    var canExpressAiPadNewVersion: Double? = null    //canExpressAiPadNewVersion
    var canskipwxbindmobile: Double? = null    //canskipwxbindmobile
    var showCourseErrorCheck: Double? = null    //showCourseErrorCheck
    var close_pad_suzhi_course: Double? = null    //close_pad_suzhi_course
    var myGuidedStudyEnabled: Double? = null    //myGuidedStudyEnabled
    var core_registrationMode: Double? = null    //core_registrationMode
    var showCustomServer: Double? = null    //showCustomServer
    var users_merge: Double? = null    //users_merge
    var testCouldJy: Double? = null    //testCouldJy

    var fm_mainAliYiAppid: String? = null    //fm_mainAliYiAppid
    var fm_2gkAliYiAppid: String? = null    //fm_2gkAliYiAppid
    var is_fmPad: Double? = null    //is_fmPad
    var fm_onlyShowOneEnterance: Double? = null    //fm_onlyShowOneEnterance

    var hideCardExpiredInfo: Double? = null    //hideCardExpiredInfo
    var mdmAppWhiteList: List<Any>? = null   //mdmAppWhiteList
    var featuresList: List<Any>? = null
    var middletabs: List<Any>? = null
    var menus_jiamenguserhome: List<MenusJiamenguserhome>? = null
    var msgArr: MsgArr? = null
    var localMobileOneLogin: Double? = null
    /**
     * Also a Double; a large whole-number count stays exact only up to 2^53, which is about
     * 9.0e15.
     */
    var serverTime: Double? = null

    //课程资料下载
    var courseDownloadable: Double? = null

    var encryptionKey: String? = null

    var qiniuBathUrl: String? = null
    var fm_guestUserId: String? = null
    var fm_deviceBindDomain: String? = null
    var enableFmLoadingTest: Double? = null

    /**
     * Starts as "MainActivityLess" and keeps that value only when the key is absent; code reading
     * it should still handle null.
     */
    var homeNavigateIconLayoutStyle: String? = "MainActivityLess"


    var pad_wifip2p_enable: Double? = null

    /**
     * Typed Any, so the payload may hold any shape here; readers must check the runtime type
     * before casting.
     */
    var appBottomBar_middle_replace: Any? = null
    var showAppComment: Double? = null
    var showCustomLogoMaskOnVideoPlayer: Double? = null

    var appIconHomeName: String? = null
    var appIconCourseName: String? = null
    var newAppIconBackground: String? = null

    var registrationProtocolPage: String? = null

    //答题结果卡片样式
    var answerCardStyle: String? = "default"


    var showKouku: Double? = null

    var kouyuApp_enter: String? = null
    var kouyuKey: KouyuKey? = null
    var guestUserAvator: String? = null

    var jiamengHumenDaoxue: String? = null

    var jiamengJiankeUrl: String? = null
    var jiamengUserDestoryCustomPhone: String? = null

    var showCourseYIGOUtxt: Double? = null
    var showCourseYIGOUtxtLite: Double? = null
    var showCourseRelationCourse: Double? = null   //showCourseRelationCourse
    var showAllLeftTab: Double? = null
    var homeNaviListShowStyle: Double? = null
    var pointEnable: Double? = null      // 总积分配置 开关状态
    var browseBeforeUrl: String? = null      // 我的答题 入口url
    var showCourseCollect: Double? = null       // 课程收藏
    var showAppstoreGoodComment: Double? = null       //  是否展示应用商店好评
    var kqrobot: Kqrobot? = null
    var pull_videocall: PullVideocall? = null
    var pad_module_switch: List<Any>? = null

    var showFeedback: Double? = null       //   是否展示反馈

    //积分二级商城
    var pointChildMall: PointChildMall? =  null


}

/**
 * Nested group of three optional strings; each may be null on its own, so check each one before
 * use.
 */
class KouyuKey() {
    var device_id: String? = null
    var app_id: String? = null
    var key: String? = null

}

class PointChildMall() {
    /**
     * The name needs no backticks because switch is not a Kotlin keyword; it is numeric like the
     * other flags, so 1 arrives as 1.0.
     */
    var switch: Double? = null
    var url: String? = null
    var limitGrade: Double? = null
}
