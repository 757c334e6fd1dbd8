package com.nordeza.common.entity

/**
 * Holder for a flat set of configuration values. Every field is private, nullable and starts as
 * null, so a value stays null until it is assigned, and toString prints "null" for it.
 */
class SystemConfigX {
    private var CustomerServiceTime: String? = null
    private var TabLink_classwork: String? = null
    private var _runtimeChannel: String? = null
    private var account_manage_code: String? = null
    /**
     * Switch-style values are typed Double, not Int or Boolean. A value of 1 is held, and printed
     * by toString, as 1.0, so compare against 1.0 or convert before comparing with integers.
     */
    private var airobot_enable: Double? = null
    private var alertFlowFor4G: Double? = null
    private var api_cuotiben: String? = null
    private var apis: Apis? = null
    /**
     * Typed Any?, so no shape is enforced here. Callers must check the runtime type before
     * casting.
     */
    private var appBottomBar_middle_replace: Any? = null
    private var appDomainUrl: String? = null
    private var browseBeforeUrl: String? = null
    private var buyVipUrl: String? = null
    private var canExpressAiPadNewVersion: Double? = null
    private var canShiftGrade: Double? = null
    private var canShiftToTeacher: Double? = null
    private var canShiftUserType: Double? = null
    private var canskipwxbindmobile: Double? = null
    private var cepingUrl: String? = null
    private var checkAddicOnHomeTabActived: Double? = null
    private var close_pad_parents_mode: Double? = null
    private var close_pad_suzhi_course: Double? = null
    private var close_pad_xueqian: Double? = null
    private var courseDownloadable: Double? = null
    private var cuotiOcrDisabled: Double? = null
    private var encryptionKey: String? = null
    private var eyegame_url: String? = null
    /**
     * Star-projected lists fix no element type. Callers must check each element's type before
     * using it.
     */
    private var featuresList: List<*>? = null
    private var findFileUrl: String? = null
    private var fm_onlyShowOneEnterance: Double? = null
    private var forceEnterFromLuancher: Double? = null
    private var forceUserSelfLogin: Double? = null
    private var groupBuyEnabled: Double? = null
    private var guestUserAvator: String? = null
    private var hideCardExpiredInfo: Double? = null
    /**
     * This is the only field typed Boolean. Its values are true, false or null, not the numeric
     * values the other switch-style fields hold.
     */
    private var hideNoRoleCourse: Boolean? = null
    private var homeNaviListShowStyle: Double? = null
    private var homeNavigateIconLayoutStyle: String? = null
    private var is_nordezaPAD: Double? = null
    private var is_showAbout: Double? = null
    /**
     * Elements are Doubles, so integer IDs are exact only up to 2^53 (9007199254740992). A larger
     * ID is rounded to the nearest representable double, and two distinct large IDs can become
     * equal.
     */
    private var isbnUID: List<Double>? = null
    private var jiamengHumenDaoxue: String? = null
    private var jiamengJiankeUrl: String? = null
    private var jiamengUserDestoryCustomPhone: String? = null
    private var kouyuApp_enter: String? = null
    private var kouyuKey: KouyuKey? = null
    private var kqrobot: Kqrobot? = null
    private var liveShow: String? = null
    private var localMobileOneLogin: Double? = null
    private var mdmAppWhiteList: List<*>? = null
    private var menus_jiamenguserhome: List<MenusJiamenguserhome>? = null
    private var middletabs: List<*>? = null
    private var msgArr: MsgArr? = null
    private var msgCenterUrl: String? = null
    private var myGuidedStudyEnabled: Double? = null
    private var mypointsUrl: String? = null
    private var onlyShowVipGrades: Double? = null
    private var orderDomain: String? = null
    private var orderViewUrl: String? = null
    private var pad_module_switch: List<*>? = null
    private var pad_wifip2p_enable: Double? = null
    private var papercenterUrl: String? = null
    private var parentAssistantUrl: String? = null
    private var pointChildMall: PointChildMall? = null
    private var pointEnable: Double? = null
    private var pointmallUrl: String? = null
    private var pull_videocall: PullVideocall? = null
    private var qqLoginMode: String? = null
    private var qqLoginUrl: String? = null
    private var registrationProtocolPage: String? = null
    private var safeKnowledgeUrl: String? = null
    /**
     * Held as a Double. Integer values up to 2^53 are stored exactly, so a count such as
     * 1700000000000 keeps every digit. toString prints it in scientific notation, as 1.7E12.
     */
    private var serverTime: Double? = null
    /**
     * Grade values are Doubles, so a grade of 3 is held as 3.0. Convert to Int before using it as
     * an index or comparing it with integer grades.
     */
    private var shiftableGradeList: List<Double>? = null
    private var showAiUnitExamOnVideoCourse: Double? = null
    private var showAlertForCourseStart: Double? = null
    private var showAllLeftTab: Double? = null
    private var showAppComment: Double? = null
    private var showAppstoreGoodComment: Double? = null
    private var showCZY_AQCS: Double? = null
    private var showCZY_JTJY: Double? = null
    private var showCourseCollect: Double? = null
    private var showCourseErrorCheck: Double? = null
    private var showCourseRelationCourse: Double? = null
    private var showCourseYIGOUtxt: Double? = null
    private var showCourseYIGOUtxtLite: Double? = null
    private var showCustomLogoMaskOnVideoPlayer: Double? = null
    private var showCustomServer: Double? = null
    private var showFeedback: Double? = null
    private var showKouku: Double? = null
    private var showLeftTab_Course: Double? = null
    private var showLeftTab_Home: Double? = null
    private var showLeftTab_chengzhangying: Double? = null
    private var showLeftTab_zunxiangzhuanqu: Double? = null
    private var showLiveCourseEntrance: Double? = null
    private var showMsgEntrace: Double? = null
    private var showMyLiveCourse: Double? = null
    private var showMyOrdersItem: Double? = null
    private var showMyPublicLiveCourse: Double? = null
    private var showMyRecentLoginDevice: Double? = null
    private var showOnlineCustomServer: Double? = null
    private var showOwnCenterBuyCourse: Double? = null
    private var showOwnCenterCompleteCourse: Double? = null
    private var showOwnCenterFav: Double? = null
    private var showOwnCenterFolder: Double? = null
    private var showOwnCenterHowToFindForVip: Double? = null
    private var showOwnCenterLearnGroup: Double? = null
    private var showOwnCenterLearnRecord: Double? = null
    private var showOwnCenterLearnStatistics: Double? = null
    private var showOwnCenterLearnTime: Double? = null
    private var showOwnCenterNengliCeping: Double? = null
    private var showOwnCenterRecordCourse: Double? = null
    private var showOwnCenterVipCard: Double? = null
    private var showOwnCenterWrongBook: Double? = null
    private var showOwnCenterWrongBookNum: Double? = null
    private var showPadQrScan: Double? = null
    private var showParentAssistant: Double? = null
    private var showPhotoSearchQuestion: Double? = null
    private var showRegistEnterance: Double? = null
    private var showSchoolCardPay: Double? = null
    private var showSettingiEntrace: Double? = null
    private var showShareButton: Double? = null
    private var showTeacherAuth: Double? = null
    private var showTeleLoginArea: Double? = null
    private var showThirdLoginButtons: Double? = null
    private var showUserDestroyEnterance: Double? = null
    private var showUserInfoAddr: Double? = null
    private var showUserInfoIdentity: Double? = null
    private var showUserInfoName: Double? = null
    private var showUserInfoOrigin: Double? = null
    private var webUrl: String? = null

    /**
     * Builds one string with every field in "name=value" form. Null fields print as "null" and
     * Doubles print with a decimal point. Nested objects print with their own toString.
     */
    override fun toString(): String {
        return "SystemConfigX(CustomerServiceTime=$CustomerServiceTime, TabLink_classwork=$TabLink_classwork, _runtimeChannel=$_runtimeChannel, account_manage_code=$account_manage_code, airobot_enable=$airobot_enable, alertFlowFor4G=$alertFlowFor4G, api_cuotiben=$api_cuotiben, apis=$apis, appBottomBar_middle_replace=$appBottomBar_middle_replace, appDomainUrl=$appDomainUrl, browseBeforeUrl=$browseBeforeUrl, buyVipUrl=$buyVipUrl, canExpressAiPadNewVersion=$canExpressAiPadNewVersion, canShiftGrade=$canShiftGrade, canShiftToTeacher=$canShiftToTeacher, canShiftUserType=$canShiftUserType, canskipwxbindmobile=$canskipwxbindmobile, cepingUrl=$cepingUrl, checkAddicOnHomeTabActived=$checkAddicOnHomeTabActived, close_pad_parents_mode=$close_pad_parents_mode, close_pad_suzhi_course=$close_pad_suzhi_course, close_pad_xueqian=$close_pad_xueqian, courseDownloadable=$courseDownloadable, cuotiOcrDisabled=$cuotiOcrDisabled, encryptionKey=$encryptionKey, eyegame_url=$eyegame_url, featuresList=$featuresList, findFileUrl=$findFileUrl, fm_onlyShowOneEnterance=$fm_onlyShowOneEnterance, forceEnterFromLuancher=$forceEnterFromLuancher, forceUserSelfLogin=$forceUserSelfLogin, groupBuyEnabled=$groupBuyEnabled, guestUserAvator=$guestUserAvator, hideCardExpiredInfo=$hideCardExpiredInfo, hideNoRoleCourse=$hideNoRoleCourse, homeNaviListShowStyle=$homeNaviListShowStyle, homeNavigateIconLayoutStyle=$homeNavigateIconLayoutStyle, is_nordezaPAD=$is_nordezaPAD, is_showAbout=$is_showAbout, isbnUID=$isbnUID, jiamengHumenDaoxue=$jiamengHumenDaoxue, jiamengJiankeUrl=$jiamengJiankeUrl, jiamengUserDestoryCustomPhone=$jiamengUserDestoryCustomPhone, kouyuApp_enter=$kouyuApp_enter, kouyuKey=$kouyuKey, kqrobot=$kqrobot, liveShow=$liveShow, localMobileOneLogin=$localMobileOneLogin, mdmAppWhiteList=$mdmAppWhiteList, menus_jiamenguserhome=$menus_jiamenguserhome, middletabs=$middletabs, msgArr=$msgArr, msgCenterUrl=$msgCenterUrl, myGuidedStudyEnabled=$myGuidedStudyEnabled, mypointsUrl=$mypointsUrl, onlyShowVipGrades=$onlyShowVipGrades, orderDomain=$orderDomain, orderViewUrl=$orderViewUrl, pad_module_switch=$pad_module_switch, pad_wifip2p_enable=$pad_wifip2p_enable, papercenterUrl=$papercenterUrl, parentAssistantUrl=$parentAssistantUrl, pointChildMall=$pointChildMall, pointEnable=$pointEnable, pointmallUrl=$pointmallUrl, pull_videocall=$pull_videocall, qqLoginMode=$qqLoginMode, qqLoginUrl=$qqLoginUrl, registrationProtocolPage=$registrationProtocolPage, safeKnowledgeUrl=$safeKnowledgeUrl, serverTime=$serverTime, shiftableGradeList=$shiftableGradeList, showAiUnitExamOnVideoCourse=$showAiUnitExamOnVideoCourse, showAlertForCourseStart=$showAlertForCourseStart, showAllLeftTab=$showAllLeftTab, showAppComment=$showAppComment, showAppstoreGoodComment=$showAppstoreGoodComment, showCZY_AQCS=$showCZY_AQCS, showCZY_JTJY=$showCZY_JTJY, showCourseCollect=$showCourseCollect, showCourseErrorCheck=$showCourseErrorCheck, showCourseRelationCourse=$showCourseRelationCourse, showCourseYIGOUtxt=$showCourseYIGOUtxt, showCourseYIGOUtxtLite=$showCourseYIGOUtxtLite, showCustomLogoMaskOnVideoPlayer=$showCustomLogoMaskOnVideoPlayer, showCustomServer=$showCustomServer, showFeedback=$showFeedback, showKouku=$showKouku, showLeftTab_Course=$showLeftTab_Course, showLeftTab_Home=$showLeftTab_Home, showLeftTab_chengzhangying=$showLeftTab_chengzhangying, showLeftTab_zunxiangzhuanqu=$showLeftTab_zunxiangzhuanqu, showLiveCourseEntrance=$showLiveCourseEntrance, showMsgEntrace=$showMsgEntrace, showMyLiveCourse=$showMyLiveCourse, showMyOrdersItem=$showMyOrdersItem, showMyPublicLiveCourse=$showMyPublicLiveCourse, showMyRecentLoginDevice=$showMyRecentLoginDevice, showOnlineCustomServer=$showOnlineCustomServer, showOwnCenterBuyCourse=$showOwnCenterBuyCourse, showOwnCenterCompleteCourse=$showOwnCenterCompleteCourse, showOwnCenterFav=$showOwnCenterFav, showOwnCenterFolder=$showOwnCenterFolder, showOwnCenterHowToFindForVip=$showOwnCenterHowToFindForVip, showOwnCenterLearnGroup=$showOwnCenterLearnGroup, showOwnCenterLearnRecord=$showOwnCenterLearnRecord, showOwnCenterLearnStatistics=$showOwnCenterLearnStatistics, showOwnCenterLearnTime=$showOwnCenterLearnTime, showOwnCenterNengliCeping=$showOwnCenterNengliCeping, showOwnCenterRecordCourse=$showOwnCenterRecordCourse, showOwnCenterVipCard=$showOwnCenterVipCard, showOwnCenterWrongBook=$showOwnCenterWrongBook, showOwnCenterWrongBookNum=$showOwnCenterWrongBookNum, showPadQrScan=$showPadQrScan, showParentAssistant=$showParentAssistant, showPhotoSearchQuestion=$showPhotoSearchQuestion, showRegistEnterance=$showRegistEnterance, showSchoolCardPay=$showSchoolCardPay, showSettingiEntrace=$showSettingiEntrace, showShareButton=$showShareButton, showTeacherAuth=$showTeacherAuth, showTeleLoginArea=$showTeleLoginArea, showThirdLoginButtons=$showThirdLoginButtons, showUserDestroyEnterance=$showUserDestroyEnterance, showUserInfoAddr=$showUserInfoAddr, showUserInfoIdentity=$showUserInfoIdentity, showUserInfoName=$showUserInfoName, showUserInfoOrigin=$showUserInfoOrigin, showUserInfoSex=$showUserInfoSex, showUserInfoUpdatePwd=$showUserInfoUpdatePwd, showUserInfoUpdateTel=$showUserInfoUpdateTel, showVipBuyOnCourseDetailpage=$showVipBuyOnCourseDetailpage, showVoluntaryReport=$showVoluntaryReport, singleCourseBuyDisabled=$singleCourseBuyDisabled, suffixOpenInOtherBrowser=$suffixOpenInOtherBrowser, teacherWorkSpaceUrl=$teacherWorkSpaceUrl, telCustomerService=$telCustomerService, tikuUrl=$tikuUrl, tokenArr=$tokenArr, tomato=$tomato, touchMenu=$touchMenu, touristLoginEnabled=$touristLoginEnabled, userWebCuotiben=$userWebCuotiben, videoAirDropEnable=$videoAirDropEnable, waitingAppleVerify=$waitingAppleVerify, webCuotibenHome=$webCuotibenHome, webCuotibenUpload=$webCuotibenUpload, webUrl=$webUrl, webviewDomainWhiteList=$webviewDomainWhiteList, yearcardVipBuy=$yearcardVipBuy, zhiyuanUrl=$zhiyuanUrl, ziLiaoUrl=$ziLiaoUrl, zunxiangArea=$zunxiangArea, zunxiangUrl=$zunxiangUrl, zuozi=$zuozi)"
    }
}
