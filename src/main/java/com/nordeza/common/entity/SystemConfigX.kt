/*
 * Holds a mutable snapshot of system configuration values as one Kotlin data class whose primary
 * constructor declares every property. Almost all properties are nullable and default to null.
 * Numeric settings are typed Double, text settings are String, and nested groups use their own
 * types such as Apis, Tomato and Zuozi. Several lists are star-projected List<*>, so their element
 * types are not checked. The public var properties can be read and reassigned by any caller, while
 * the private ones are reachable only from inside the class or through reflection, and no call
 * order is required.
 */
package com.nordeza.common.entity

import androidx.annotation.Keep

@Keep
data class SystemConfigX(

    var CustomerServiceTime: String? = null,

    var TabLink_classwork: String? = null,

    var _runtimeChannel: String? = null,

    var account_manage_code: String? = null,

    var airobot_enable: Double? = null,

    var alertFlowFor4G: Double? = null,

    var api_cuotiben: String? = null,

    var apis: Apis? = null,

    var appBottomBar_middle_replace: Any? = null,

    private var appDomainUrl: String? = null,

    private var browseBeforeUrl: String? = null,

    private var buyVipUrl: String? = null,

    private var canExpressAiPadNewVersion: Double? = null,

    private var canShiftGrade: Double? = null,

    private var canShiftToTeacher: Double? = null,

    private var canShiftUserType: Double? = null,

    private var canskipwxbindmobile: Double? = null,

    private var cepingUrl: String? = null,

    private var checkAddicOnHomeTabActived: Double? = null,

    private var close_pad_parents_mode: Double? = null,

    private var close_pad_suzhi_course: Double? = null,

    private var close_pad_xueqian: Double? = null,

    private var courseDownloadable: Double? = null,

    private var cuotiOcrDisabled: Double? = null,

    private var encryptionKey: String? = null,

    private var eyegame_url: String? = null,

    private var featuresList: List<*>? = null,

    private var findFileUrl: String? = null,

    private var fm_onlyShowOneEnterance: Double? = null,

    private var forceEnterFromLuancher: Double? = null,

    private var forceUserSelfLogin: Double? = null,

    private var groupBuyEnabled: Double? = null,

    private var guestUserAvator: String? = null,

    private var hideCardExpiredInfo: Double? = null,

    private var hideNoRoleCourse: Boolean? = null,


    private var homeNaviListShowStyle: Double? = null,

    private var homeNavigateIconLayoutStyle: String? = null,

    private var is_nordezaPAD: Double? = null,

    private var is_showAbout: Double? = null,

    private var isbnUID: List<Double>? = null,

    private var jiamengHumenDaoxue: String? = null,

    private var jiamengJiankeUrl: String? = null,

    private var jiamengUserDestoryCustomPhone: String? = null,

    private var kouyuApp_enter: String? = null,

    private var kouyuKey: KouyuKey? = null,

    private var kqrobot: Kqrobot? = null,

    private var liveShow: String? = null,

    private var localMobileOneLogin: Double? = null,

    private var mdmAppWhiteList: List<*>? = null,

    private var menus_jiamenguserhome: List<MenusJiamenguserhome>? = null,

    private var middletabs: List<*>? = null,

    private var msgArr: MsgArr? = null,

    private var msgCenterUrl: String? = null,

    private var myGuidedStudyEnabled: Double? = null,

    private var mypointsUrl: String? = null,

    private var onlyShowVipGrades: Double? = null,

    private var orderDomain: String? = null,

    private var orderViewUrl: String? = null,

    private var pad_module_switch: List<*>? = null,

    private var pad_wifip2p_enable: Double? = null,

    private var papercenterUrl: String? = null,

    private var parentAssistantUrl: String? = null,

    private var pointChildMall: PointChildMall? = null,

    private var pointEnable: Double? = null,

    private var pointmallUrl: String? = null,

    private var pull_videocall: PullVideocall? = null,

    private var qqLoginMode: String? = null,

    private var qqLoginUrl: String? = null,

    private var registrationProtocolPage: String? = null,

    private var safeKnowledgeUrl: String? = null,

    private var serverTime: Double? = null,

    private var shiftableGradeList: List<Double>? = null,

    private var showAiUnitExamOnVideoCourse: Double? = null,

    private var showAlertForCourseStart: Double? = null,

    private var showAllLeftTab: Double? = null,

    private var showAppComment: Double? = null,

    private var showAppstoreGoodComment: Double? = null,

    private var showCZY_AQCS: Double? = null,

    private var showCZY_JTJY: Double? = null,

    private var showCourseCollect: Double? = null,

    private var showCourseErrorCheck: Double? = null,

    private var showCourseRelationCourse: Double? = null,

    private var showCourseYIGOUtxt: Double? = null,

    private var showCourseYIGOUtxtLite: Double? = null,

    private var showCustomLogoMaskOnVideoPlayer: Double? = null,

    private var showCustomServer: Double? = null,

    private var showFeedback: Double? = null,

    private var showKouku: Double? = null,

    private var showLeftTab_Course: Double? = null,

    private var showLeftTab_Home: Double? = null,

    private var showLeftTab_chengzhangying: Double? = null,

    private var showLeftTab_zunxiangzhuanqu: Double? = null,

    private var showLiveCourseEntrance: Double? = null,

    private var showMsgEntrace: Double? = null,

    private var showMyLiveCourse: Double? = null,

    private var showMyOrdersItem: Double? = null,

    private var showMyPublicLiveCourse: Double? = null,

    private var showMyRecentLoginDevice: Double? = null,

    private var showOnlineCustomServer: Double? = null,

    private var showOwnCenterBuyCourse: Double? = null,

    private var showOwnCenterCompleteCourse: Double? = null,

    private var showOwnCenterFav: Double? = null,

    private var showOwnCenterFolder: Double? = null,

    private var showOwnCenterHowToFindForVip: Double? = null,

    private var showOwnCenterLearnGroup: Double? = null,

    private var showOwnCenterLearnRecord: Double? = null,

    private var showOwnCenterLearnStatistics: Double? = null,

    private var showOwnCenterLearnTime: Double? = null,

    private var showOwnCenterNengliCeping: Double? = null,

    private var showOwnCenterRecordCourse: Double? = null,

    private var showOwnCenterVipCard: Double? = null,

    private var showOwnCenterWrongBook: Double? = null,

    private var showOwnCenterWrongBookNum: Double? = null,

    private var showPadQrScan: Double? = null,

    private var showParentAssistant: Double? = null,

    private var showPhotoSearchQuestion: Double? = null,

    private var showRegistEnterance: Double? = null,

    private var showSchoolCardPay: Double? = null,

    private var showSettingiEntrace: Double? = null,

    private var showShareButton: Double? = null,

    private var showTeacherAuth: Double? = null,

    private var showTeleLoginArea: Double? = null,

    private var showThirdLoginButtons: Double? = null,

    private var showUserDestroyEnterance: Double? = null,

    private var showUserInfoAddr: Double? = null,

    private var showUserInfoIdentity: Double? = null,

    private var showUserInfoName: Double? = null,

    private var showUserInfoOrigin: Double? = null,

    private var showUserInfoSex: Double? = null,

    private var showUserInfoUpdatePwd: Double? = null,

    private var showUserInfoUpdateTel: Double? = null,

    private var showVipBuyOnCourseDetailpage: Double? = null,

    private var showVoluntaryReport: Double? = null,

    private var singleCourseBuyDisabled: Double? = null,

    private var suffixOpenInOtherBrowser: List<String>? = null,

    private var teacherWorkSpaceUrl: String? = null,

    private var telCustomerService: String? = null,

    private var tikuUrl: String? = null,

    private var tokenArr: TokenArr? = null,

    private var tomato: Tomato? = null,

    private var touchMenu: List<TouchMenu>? = null,

    private var touristLoginEnabled: Double? = null,

    private var userWebCuotiben: Double? = null,

    private var videoAirDropEnable: Double? = null,

    private var waitingAppleVerify: Double? = null,

    private var webCuotibenHome: String? = null,

    private var webCuotibenUpload: String? = null,

    private var webUrl: String? = null,

    private var webviewDomainWhiteList: List<String>? = null,

    private var yearcardVipBuy: String? = null,

    private var zhiyuanUrl: String? = null,

    private var ziLiaoUrl: String? = null,

    private var zunxiangArea: List<*>? = null,

    private var zunxiangUrl: String? = null,

    private var zuozi: Zuozi? = null,

    // The fields below were listed only in a second declaration of this class, merged in here.
    var answerCardStyle: String? = "default",

    var appIconCourseName: String? = null,

    var appIconHomeName: String? = null,

    var core_registrationMode: Double? = null,

    var enableFmLoadingTest: Double? = null,

    var fm_2gkAliYiAppid: String? = null,

    var fm_deviceBindDomain: String? = null,

    var fm_guestUserId: String? = null,

    var fm_mainAliYiAppid: String? = null,

    var goods: List<Any>? = null,

    var is_fmPad: Double? = null,

    var newAppIconBackground: String? = null,

    var qiniuBathUrl: String? = null,

    var studyCenterConfig: Boolean? = null,

    var testCouldJy: Double? = null,

    var users_merge: Double? = null,

    var wechatCustomerMenuList: List<Any>? = null
) {

    // Replaces the generated data-class toString, which would print each constructor property as
    // name=value, with the text returned by GsonIgnoreNull.toJson for this object. The other
    // generated members are unchanged: equals, hashCode and copy still cover every constructor
    // property, private ones included. Two instances that differ only in a private flag such as
    // showFeedback are therefore unequal, and copy can still set those private values by parameter
    // name.
    override fun toString(): String {
        // Every call to toString runs this conversion anew, so logging the object or concatenating
        // it into a string pays the full cost each time. That cost grows with the nested objects
        // and lists the instance holds, such as touchMenu, menus_jiamenguserhome or zunxiangArea.
        // The result is not cached, so a property changed through one of the var setters shows up
        // the next time the text is built.
        return GsonIgnoreNull.toJson(this)
    }


}
