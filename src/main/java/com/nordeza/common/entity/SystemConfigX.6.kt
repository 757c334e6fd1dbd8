package com.nordeza.common.entity

/**
 * Server configuration record. Most switches are nullable Double rather than Boolean, so null
 * (absent), 0.0 and 1.0 are three separate states, and equality tells them apart. hideNoRoleCourse
 * is the only Boolean switch. Properties are private vars, so outside code reads nothing directly,
 * but the generated copy, toString, componentN and hashCode still cover every constructor
 * property.
 */
data class SystemConfigX (
    private var airobot_enable: Double?,
    private var is_showAbout: Double?,
    private var encryptionKey: String?,
    private var webUrl: String?,
    private var localMobileOneLogin: Double?,
    private var showShareButton: Double?,
    private var apis: Apis?,
    private var forceEnterFromLuancher: Double?,
    private var kouyuKey: KouyuKey?,
    private var showVoluntaryReport: Double?,
    private var account_manage_code: String?,
    private var msgArr: MsgArr?,
    private var showCZY_AQCS: Double?,
    private var forceUserSelfLogin: Double?,
    private var kouyuApp_enter: String?,
    private var close_pad_xueqian: Double?,
    private var showAiUnitExamOnVideoCourse: Double?,
    private var buyVipUrl: String?,
    private var showRegistEnterance: Double?,
    private var shiftableGradeList: List<Double>?,
    private var hideNoRoleCourse: Boolean?,
    private var cuotiOcrDisabled: Double?,
    private var showCourseErrorCheck: Double?,
    private var showLeftTab_Course: Double?,
    private var showFeedback: Double?,
    private var showLeftTab_zunxiangzhuanqu: Double?,
    private var showLeftTab_chengzhangying: Double?,
    private var isbnUID: List<Double>?,
    private var featuresList: List<Any>?,
    private var myGuidedStudyEnabled: Double?,
    private var showAppComment: Double?,
    private var api_cuotiben: String?,
    private var showMyPublicLiveCourse: Double?,
    private var showOwnCenterBuyCourse: Double?,
    private var showOwnCenterLearnStatistics: Double?,
    private var showOwnCenterLearnTime: Double?,
    private var showAlertForCourseStart: Double?,
    private var showCourseRelationCourse: Double?,
    private var showOnlineCustomServer: Double?,
    private var showPadQrScan: Double?,
    private var yearcardVipBuy: String?,
    private var videoAirDropEnable: Double?,
    private var _runtimeChannel: String?,
    private var orderViewUrl: String?,
    private var showSchoolCardPay: Double?,
    private var waitingAppleVerify: Double?,
    private var tomato: Tomato?,
    private var userWebCuotiben: Double?,
    private var showLeftTab_Home: Double?,
    private var parentAssistantUrl: String?,
    private var tokenArr: TokenArr?,
    private var kqrobot: Kqrobot?,
    private var suffixOpenInOtherBrowser: List<String>?,
    private var pad_wifip2p_enable: Double?,
    private var CustomerServiceTime: String?,
    private var guestUserAvator: String?,
    private var showOwnCenterWrongBookNum: Double?,
    private var touchMenu: List<TouchMenu>?,
    private var papercenterUrl: String?,
    private var orderDomain: String?,
    private var pad_module_switch: List<Any>?,
    private var showUserInfoName: Double?,
    private var groupBuyEnabled: Double?,
    private var showCourseYIGOUtxtLite: Double?,
    private var showUserInfoIdentity: Double?,
    private var zhiyuanUrl: String?,
    private var alertFlowFor4G: Double?,
    private var touristLoginEnabled: Double?,
    private var close_pad_suzhi_course: Double?,
    private var webCuotibenHome: String?,
    private var browseBeforeUrl: String?,
    private var showTeacherAuth: Double?,
    private var cepingUrl: String?,
    private var showMsgEntrace: Double?,
    private var ziLiaoUrl: String?,
    private var safeKnowledgeUrl: String?,
    private var showKouku: Double?,
    private var showOwnCenterNengliCeping: Double?,
    private var tikuUrl: String?,
    private var courseDownloadable: Double?,
    private var showUserInfoUpdatePwd: Double?,
    private var showOwnCenterWrongBook: Double?,
    private var showCustomLogoMaskOnVideoPlayer: Double?,
    private var mdmAppWhiteList: List<Any>?,
    private var pointmallUrl: String?,
    private var menus_jiamenguserhome: List<MenusJiamenguserhome>?,
    private var showTeleLoginArea: Double?,
    private var showCustomServer: Double?,
    private var close_pad_parents_mode: Double?,
    private var checkAddicOnHomeTabActived: Double?,
    private var homeNaviListShowStyle: Double?,
    private var showThirdLoginButtons: Double?,
    private var fm_onlyShowOneEnterance: Double?,
    private var zunxiangUrl: String?,
    private var liveShow: String?,
    private var msgCenterUrl: String?,
    private var qqLoginMode: String?,
    private var canShiftGrade: Double?,
    private var webviewDomainWhiteList: List<String>?,
    private var showAllLeftTab: Double?,
    private var is_nordezaPAD: Double?,
    private var showLiveCourseEntrance: Double?,
    private var middletabs: List<Any>?,
    private var registrationProtocolPage: String?,
    private var showParentAssistant: Double?,
    private var canskipwxbindmobile: Double?,
    private var canShiftToTeacher: Double?,
    private var zuozi: String?,
    private var appDomainUrl: String?,
    private var showUserInfoOrigin: Double?,
    private var canShiftUserType: Double?,
    private var pointEnable: Double?,
    private var homeNavigateIconLayoutStyle: String?,
    private var showCourseYIGOUtxt: Double?,
    private var onlyShowVipGrades: Double?,
    private var showCZY_JTJY: Double?,
    private var zunxiangArea: String?,
    private var showMyOrdersItem: Double?,
    private var pointChildMall: PointChildMall?,
    private var qqLoginUrl: String?,
    private var singleCourseBuyDisabled: Double?,
    private var serverTime: Double?,
    private var showCourseCollect: Double?,
    private var pull_videocall: PullVideocall?,
    private var webCuotibenUpload: String?,
    private var showMyRecentLoginDevice: Double?,
    private var appBottomBar_middle_replace: Any?,
    private var showUserInfoUpdateTel: Double?,
    private var eyegame_url: String?,
    private var hideCardExpiredInfo: Double?,
    private var findFileUrl: String?,
    private var showSettingiEntrace: Double?,
    private var showVipBuyOnCourseDetailpage: Double?,
    private var showUserDestroyEnterance: Double?,
    private var jiamengUserDestoryCustomPhone: String?,
    private var jiamengHumenDaoxue: String?,
    private var jiamengJiankeUrl: String?,
    private var showOwnCenterLearnGroup: Double?,
    private var showOwnCenterVipCard: Double?,
    private var telCustomerService: String?,
    private var showOwnCenterRecordCourse: Double?,
    private var showAppstoreGoodComment: Double?,
    private var showOwnCenterFolder: Double?,
    private var showOwnCenterLearnRecord: Double?,
    private var showOwnCenterHowToFindForVip: Double?,
    private var showOwnCenterCompleteCourse: Double?,
    private var TabLink_classwork: String?,
    private var showUserInfoAddr: Double?,
    private var canExpressAiPadNewVersion: Double?,
    private var mypointsUrl: String?,
    private var showMyLiveCourse: Double?,
    private var showOwnCenterFav: Double?,
    private var showPhotoSearchQuestion: Double?,
    private var showUserInfoSex: Double?,
    private var teacherWorkSpaceUrl: String?,
) {

    // Replaces the data-class equals. hashCode is not overridden, so the generated one still
    // hashes every constructor property. Each property therefore needs a matching check here. If
    // one is left out, two configs that differ only in that property compare equal but can hash
    // differently, and HashSet or HashMap lookups then fail.
    override fun equals(other: Any?): Boolean {
        // The identity shortcut skips about 150 comparisons when the same instance is checked
        // against itself.
        if (this === other) {
            return true
        }
        // A smart-cast alternative to the generated class check. The class is final, so no
        // subclass can make this check asymmetric.
        if (other !is SystemConfigX) {
            return false
        }
        // The explicit typed alias keeps each later line short. other is already smart-cast, so it
        // adds no runtime cost.
        val x: SystemConfigX = other
        // Checks run in ASCII name order: capitalised names, then the underscore-prefixed one,
        // then lower-case names. Keep new properties in that order so a missing one is easy to
        // spot.
        if (CustomerServiceTime != x.CustomerServiceTime) {
            return false
        }
        if (TabLink_classwork != x.TabLink_classwork) {
            return false
        }
        if (_runtimeChannel != x._runtimeChannel) {
            return false
        }
        if (account_manage_code != x.account_manage_code) {
            return false
        }
        // Boxed Double comparison with != calls equals, not ==. So NaN matches NaN, and 0.0 does
        // not match -0.0. A flag sent as -0.0 and one sent as 0.0 make the configs unequal.
        if (airobot_enable != x.airobot_enable) {
            return false
        }
        if (alertFlowFor4G != x.alertFlowFor4G) {
            return false
        }
        if (api_cuotiben != x.api_cuotiben) {
            return false
        }
        // Nested config objects are compared through their own equals. Equality here is only as
        // deep as those types define it.
        if (apis != x.apis) {
            return false
        }
        // Declared as Any?, so the comparison uses the runtime type's equals. If the value is a
        // Map or List, contents are compared. Arrays would be compared by identity.
        if (appBottomBar_middle_replace != x.appBottomBar_middle_replace) {
            return false
        }
        if (appDomainUrl != x.appDomainUrl) {
            return false
        }
        if (browseBeforeUrl != x.browseBeforeUrl) {
            return false
        }
        if (buyVipUrl != x.buyVipUrl) {
            return false
        }
        if (canExpressAiPadNewVersion != x.canExpressAiPadNewVersion) {
            return false
        }
        if (canShiftGrade != x.canShiftGrade) {
            return false
        }
        if (canShiftToTeacher != x.canShiftToTeacher) {
            return false
        }
        if (canShiftUserType != x.canShiftUserType) {
            return false
        }
        if (canskipwxbindmobile != x.canskipwxbindmobile) {
            return false
        }
        if (cepingUrl != x.cepingUrl) {
            return false
        }
        if (checkAddicOnHomeTabActived != x.checkAddicOnHomeTabActived) {
            return false
        }
        if (close_pad_parents_mode != x.close_pad_parents_mode) {
            return false
        }
        if (close_pad_suzhi_course != x.close_pad_suzhi_course) {
            return false
        }
        if (close_pad_xueqian != x.close_pad_xueqian) {
            return false
        }
        if (courseDownloadable != x.courseDownloadable) {
            return false
        }
        if (cuotiOcrDisabled != x.cuotiOcrDisabled) {
            return false
        }
        if (encryptionKey != x.encryptionKey) {
            return false
        }
        if (eyegame_url != x.eyegame_url) {
            return false
        }
        // Lists are compared by element and order. The same elements in another order count as
        // different, an empty list differs from null, and duplicates count.
        if (featuresList != x.featuresList) {
            return false
        }
        if (findFileUrl != x.findFileUrl) {
            return false
        }
        if (fm_onlyShowOneEnterance != x.fm_onlyShowOneEnterance) {
            return false
        }
        if (forceEnterFromLuancher != x.forceEnterFromLuancher) {
            return false
        }
        if (forceUserSelfLogin != x.forceUserSelfLogin) {
            return false
        }
        if (groupBuyEnabled != x.groupBuyEnabled) {
            return false
        }
        if (guestUserAvator != x.guestUserAvator) {
            return false
        }
        if (hideCardExpiredInfo != x.hideCardExpiredInfo) {
            return false
        }
        // The only Boolean switch. null, false and true are all distinct.
        if (hideNoRoleCourse != x.hideNoRoleCourse) {
            return false
        }
        if (homeNaviListShowStyle != x.homeNaviListShowStyle) {
            return false
        }
        if (homeNavigateIconLayoutStyle != x.homeNavigateIconLayoutStyle) {
            return false
        }
        if (is_nordezaPAD != x.is_nordezaPAD) {
            return false
        }
        if (is_showAbout != x.is_showAbout) {
            return false
        }
        // List<Double> elements follow the same boxed rule as the flags: NaN equals NaN, and 0.0
        // differs from -0.0.
        if (isbnUID != x.isbnUID) {
            return false
        }
        if (jiamengHumenDaoxue != x.jiamengHumenDaoxue) {
            return false
        }
        if (jiamengJiankeUrl != x.jiamengJiankeUrl) {
            return false
        }
        if (jiamengUserDestoryCustomPhone != x.jiamengUserDestoryCustomPhone) {
            return false
        }
        if (kouyuApp_enter != x.kouyuApp_enter) {
            return false
        }
        if (kouyuKey != x.kouyuKey) {
            return false
        }
        if (kqrobot != x.kqrobot) {
            return false
        }
        if (liveShow != x.liveShow) {
            return false
        }
        if (localMobileOneLogin != x.localMobileOneLogin) {
            return false
        }
        if (mdmAppWhiteList != x.mdmAppWhiteList) {
            return false
        }
        if (menus_jiamenguserhome != x.menus_jiamenguserhome) {
            return false
        }
        if (middletabs != x.middletabs) {
            return false
        }
        if (msgArr != x.msgArr) {
            return false
        }
        if (msgCenterUrl != x.msgCenterUrl) {
            return false
        }
        if (myGuidedStudyEnabled != x.myGuidedStudyEnabled) {
            return false
        }
        if (mypointsUrl != x.mypointsUrl) {
            return false
        }
        if (onlyShowVipGrades != x.onlyShowVipGrades) {
            return false
        }
        if (orderDomain != x.orderDomain) {
            return false
        }
        if (orderViewUrl != x.orderViewUrl) {
            return false
        }
        if (pad_module_switch != x.pad_module_switch) {
            return false
        }
        if (pad_wifip2p_enable != x.pad_wifip2p_enable) {
            return false
        }
        if (papercenterUrl != x.papercenterUrl) {
            return false
        }
        if (parentAssistantUrl != x.parentAssistantUrl) {
            return false
        }
        if (pointChildMall != x.pointChildMall) {
            return false
        }
        if (pointEnable != x.pointEnable) {
            return false
        }
        if (pointmallUrl != x.pointmallUrl) {
            return false
        }
        if (pull_videocall != x.pull_videocall) {
            return false
        }
        if (qqLoginMode != x.qqLoginMode) {
            return false
        }
        if (qqLoginUrl != x.qqLoginUrl) {
            return false
        }
        if (registrationProtocolPage != x.registrationProtocolPage) {
            return false
        }
        if (safeKnowledgeUrl != x.safeKnowledgeUrl) {
            return false
        }
        // serverTime is part of equality. Two fetches of otherwise identical settings compare
        // unequal whenever the server stamps a different time, so change detection by equals fires
        // on every new timestamp.
        if (serverTime != x.serverTime) {
            return false
        }
        if (shiftableGradeList != x.shiftableGradeList) {
            return false
        }
        if (showAiUnitExamOnVideoCourse != x.showAiUnitExamOnVideoCourse) {
            return false
        }
        if (showAlertForCourseStart != x.showAlertForCourseStart) {
            return false
        }
        if (showAllLeftTab != x.showAllLeftTab) {
            return false
        }
        if (showAppComment != x.showAppComment) {
            return false
        }
        if (showAppstoreGoodComment != x.showAppstoreGoodComment) {
            return false
        }
        if (showCZY_AQCS != x.showCZY_AQCS) {
            return false
        }
        if (showCZY_JTJY != x.showCZY_JTJY) {
            return false
        }
        if (showCourseCollect != x.showCourseCollect) {
            return false
        }
        if (showCourseErrorCheck != x.showCourseErrorCheck) {
            return false
        }
        if (showCourseRelationCourse != x.showCourseRelationCourse) {
            return false
        }
        if (showCourseYIGOUtxt != x.showCourseYIGOUtxt) {
            return false
        }
        if (showCourseYIGOUtxtLite != x.showCourseYIGOUtxtLite) {
            return false
        }
        if (showCustomLogoMaskOnVideoPlayer != x.showCustomLogoMaskOnVideoPlayer) {
            return false
        }
        if (showCustomServer != x.showCustomServer) {
            return false
        }
        if (showFeedback != x.showFeedback) {
            return false
        }
        if (showKouku != x.showKouku) {
            return false
        }
        if (showLeftTab_Course != x.showLeftTab_Course) {
            return false
        }
        if (showLeftTab_Home != x.showLeftTab_Home) {
            return false
        }
        if (showLeftTab_chengzhangying != x.showLeftTab_chengzhangying) {
            return false
        }
        if (showLeftTab_zunxiangzhuanqu != x.showLeftTab_zunxiangzhuanqu) {
            return false
        }
        if (showLiveCourseEntrance != x.showLiveCourseEntrance) {
            return false
        }
        if (showMsgEntrace != x.showMsgEntrace) {
            return false
        }
        if (showMyLiveCourse != x.showMyLiveCourse) {
            return false
        }
        if (showMyOrdersItem != x.showMyOrdersItem) {
            return false
        }
        if (showMyPublicLiveCourse != x.showMyPublicLiveCourse) {
            return false
        }
        if (showMyRecentLoginDevice != x.showMyRecentLoginDevice) {
            return false
        }
        if (showOnlineCustomServer != x.showOnlineCustomServer) {
            return false
        }
        if (showOwnCenterBuyCourse != x.showOwnCenterBuyCourse) {
            return false
        }
        if (showOwnCenterCompleteCourse != x.showOwnCenterCompleteCourse) {
            return false
        }
        if (showOwnCenterFav != x.showOwnCenterFav) {
            return false
        }
        if (showOwnCenterFolder != x.showOwnCenterFolder) {
            return false
        }
        if (showOwnCenterHowToFindForVip != x.showOwnCenterHowToFindForVip) {
            return false
        }
        if (showOwnCenterLearnGroup != x.showOwnCenterLearnGroup) {
            return false
        }
        if (showOwnCenterLearnRecord != x.showOwnCenterLearnRecord) {
            return false
        }
        if (showOwnCenterLearnStatistics != x.showOwnCenterLearnStatistics) {
            return false
        }
        if (showOwnCenterLearnTime != x.showOwnCenterLearnTime) {
            return false
        }
        if (showOwnCenterNengliCeping != x.showOwnCenterNengliCeping) {
            return false
        }
        if (showOwnCenterRecordCourse != x.showOwnCenterRecordCourse) {
            return false
        }
        if (showOwnCenterVipCard != x.showOwnCenterVipCard) {
            return false
        }
        if (showOwnCenterWrongBook != x.showOwnCenterWrongBook) {
            return false
        }
        if (showOwnCenterWrongBookNum != x.showOwnCenterWrongBookNum) {
            return false
        }
        if (showPadQrScan != x.showPadQrScan) {
            return false
        }
        if (showParentAssistant != x.showParentAssistant) {
            return false
        }
        if (showPhotoSearchQuestion != x.showPhotoSearchQuestion) {
            return false
        }
        if (showRegistEnterance != x.showRegistEnterance) {
            return false
        }
        if (showSchoolCardPay != x.showSchoolCardPay) {
            return false
        }
        if (showSettingiEntrace != x.showSettingiEntrace) {
            return false
        }
        if (showShareButton != x.showShareButton) {
            return false
        }
        if (showTeacherAuth != x.showTeacherAuth) {
            return false
        }
        if (showTeleLoginArea != x.showTeleLoginArea) {
            return false
        }
        if (showThirdLoginButtons != x.showThirdLoginButtons) {
            return false
        }
        if (showUserDestroyEnterance != x.showUserDestroyEnterance) {
            return false
        }
        if (showUserInfoAddr != x.showUserInfoAddr) {
            return false
        }
        if (showUserInfoIdentity != x.showUserInfoIdentity) {
            return false
        }
        if (showUserInfoName != x.showUserInfoName) {
            return false
        }
        if (showUserInfoOrigin != x.showUserInfoOrigin) {
            return false
        }
        if (showUserInfoSex != x.showUserInfoSex) {
            return false
        }
        if (showUserInfoUpdatePwd != x.showUserInfoUpdatePwd) {
            return false
        }
        if (showUserInfoUpdateTel != x.showUserInfoUpdateTel) {
            return false
        }
        if (showVipBuyOnCourseDetailpage != x.showVipBuyOnCourseDetailpage) {
            return false
        }
        if (showVoluntaryReport != x.showVoluntaryReport) {
            return false
        }
        if (singleCourseBuyDisabled != x.singleCourseBuyDisabled) {
            return false
        }
        // List<String> comparison is case-sensitive and order-sensitive, so a reordered suffix
        // list counts as a change.
        if (suffixOpenInOtherBrowser != x.suffixOpenInOtherBrowser) {
            return false
        }
        if (teacherWorkSpaceUrl != x.teacherWorkSpaceUrl) {
            return false
        }
        if (telCustomerService != x.telCustomerService) {
            return false
        }
        if (tikuUrl != x.tikuUrl) {
            return false
        }
        if (tokenArr != x.tokenArr) {
            return false
        }
        if (tomato != x.tomato) {
            return false
        }
        if (touchMenu != x.touchMenu) {
            return false
        }
        if (touristLoginEnabled != x.touristLoginEnabled) {
            return false
        }
        if (userWebCuotiben != x.userWebCuotiben) {
            return false
        }
        if (videoAirDropEnable != x.videoAirDropEnable) {
            return false
        }
        if (waitingAppleVerify != x.waitingAppleVerify) {
            return false
        }
        if (webCuotibenHome != x.webCuotibenHome) {
            return false
        }
        if (webCuotibenUpload != x.webCuotibenUpload) {
            return false
        }
        if (webUrl != x.webUrl) {
            return false
        }
        // The domain list is compared exactly. Entries differing only in case or order make the
        // configs unequal.
        if (webviewDomainWhiteList != x.webviewDomainWhiteList) {
            return false
        }
        if (yearcardVipBuy != x.yearcardVipBuy) {
            return false
        }
        if (zhiyuanUrl != x.zhiyuanUrl) {
            return false
        }
        if (ziLiaoUrl != x.ziLiaoUrl) {
            return false
        }
        if (zunxiangArea != x.zunxiangArea) {
            return false
        }
        if (zunxiangUrl != x.zunxiangUrl) {
            return false
        }
        if (zuozi != x.zuozi) {
            return false
        }
        // Reached only after every listed property matched. null on both sides counts as a match,
        // because != treats two nulls as equal.
        return true
    }

}
