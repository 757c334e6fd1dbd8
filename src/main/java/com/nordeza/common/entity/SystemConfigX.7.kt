package com.nordeza.common.entity

class SystemConfigX {
    private var CustomerServiceTime: String? = null
    private var TabLink_classwork: String? = null
    private var _runtimeChannel: String? = null
    private var account_manage_code: String? = null
    private var airobot_enable: Double? = null
    private var alertFlowFor4G: Double? = null
    private var api_cuotiben: String? = null
    private var apis: Apis? = null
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
    private var featuresList: List<*>? = null
    private var findFileUrl: String? = null
    private var fm_onlyShowOneEnterance: Double? = null
    private var forceEnterFromLuancher: Double? = null
    private var forceUserSelfLogin: Double? = null
    private var groupBuyEnabled: Double? = null
    private var guestUserAvator: String? = null
    private var hideCardExpiredInfo: Double? = null
    private var hideNoRoleCourse: Boolean? = null
    private var homeNaviListShowStyle: Double? = null
    private var homeNavigateIconLayoutStyle: String? = null
    private var is_nordezaPAD: Double? = null
    private var is_showAbout: Double? = null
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
    private var serverTime: Double? = null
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
     * Folds every field into one Int by multiplying the running total by 31 and then adding the
     * next field's hash. The result depends on field order, so reordering, adding or removing a
     * line changes every hash this class produces. Any hash that was stored or compared earlier
     * would then no longer match.
     */
    override fun hashCode(): Int {
        // A null field adds 0, the same as a field whose own hash is 0. So a null value and, for
        // example, an empty string give the same contribution here.
        var result = CustomerServiceTime?.hashCode() ?: 0
        // The Int arithmetic wraps silently on overflow, and this is expected. For example, with
        // result = 100 and a field hash of 7, the new result is 31 * 100 + 7 = 3107. After a few
        // dozen fields the total routinely wraps past Int.MAX_VALUE into negative values.
        result = 31 * result + (TabLink_classwork?.hashCode() ?: 0)
        result = 31 * result + (_runtimeChannel?.hashCode() ?: 0)
        result = 31 * result + (account_manage_code?.hashCode() ?: 0)
        // For a Double, hashCode is taken from the value's bit pattern. So 0.0 and -0.0 hash
        // differently, and 1.0 and 1.00000001 hash differently, even though they look alike as
        // flags.
        result = 31 * result + (airobot_enable?.hashCode() ?: 0)
        result = 31 * result + (alertFlowFor4G?.hashCode() ?: 0)
        result = 31 * result + (api_cuotiben?.hashCode() ?: 0)
        // This uses the hashCode of Apis itself. If that type keeps the default identity hash, two
        // configs with equal contents can still hash differently.
        result = 31 * result + (apis?.hashCode() ?: 0)
        // This field is typed Any?, so its hash comes from whatever runtime object was stored
        // here. A String, a map or a number each hash by their own rules.
        result = 31 * result + (appBottomBar_middle_replace?.hashCode() ?: 0)
        result = 31 * result + (appDomainUrl?.hashCode() ?: 0)
        result = 31 * result + (browseBeforeUrl?.hashCode() ?: 0)
        result = 31 * result + (buyVipUrl?.hashCode() ?: 0)
        result = 31 * result + (canExpressAiPadNewVersion?.hashCode() ?: 0)
        result = 31 * result + (canShiftGrade?.hashCode() ?: 0)
        result = 31 * result + (canShiftToTeacher?.hashCode() ?: 0)
        result = 31 * result + (canShiftUserType?.hashCode() ?: 0)
        result = 31 * result + (canskipwxbindmobile?.hashCode() ?: 0)
        result = 31 * result + (cepingUrl?.hashCode() ?: 0)
        result = 31 * result + (checkAddicOnHomeTabActived?.hashCode() ?: 0)
        result = 31 * result + (close_pad_parents_mode?.hashCode() ?: 0)
        result = 31 * result + (close_pad_suzhi_course?.hashCode() ?: 0)
        result = 31 * result + (close_pad_xueqian?.hashCode() ?: 0)
        result = 31 * result + (courseDownloadable?.hashCode() ?: 0)
        result = 31 * result + (cuotiOcrDisabled?.hashCode() ?: 0)
        result = 31 * result + (encryptionKey?.hashCode() ?: 0)
        result = 31 * result + (eyegame_url?.hashCode() ?: 0)
        // For a List, the hash comes from its elements in order. The same items in a different
        // order give a different result. An empty list contributes a fixed non-zero value, not 0.
        result = 31 * result + (featuresList?.hashCode() ?: 0)
        result = 31 * result + (findFileUrl?.hashCode() ?: 0)
        result = 31 * result + (fm_onlyShowOneEnterance?.hashCode() ?: 0)
        result = 31 * result + (forceEnterFromLuancher?.hashCode() ?: 0)
        result = 31 * result + (forceUserSelfLogin?.hashCode() ?: 0)
        result = 31 * result + (groupBuyEnabled?.hashCode() ?: 0)
        result = 31 * result + (guestUserAvator?.hashCode() ?: 0)
        result = 31 * result + (hideCardExpiredInfo?.hashCode() ?: 0)
        // A Boolean hashes to one of two fixed non-zero values. Null hashes to 0, so null, true
        // and false all stay distinct.
        result = 31 * result + (hideNoRoleCourse?.hashCode() ?: 0)
        result = 31 * result + (homeNaviListShowStyle?.hashCode() ?: 0)
        result = 31 * result + (homeNavigateIconLayoutStyle?.hashCode() ?: 0)
        result = 31 * result + (is_nordezaPAD?.hashCode() ?: 0)
        result = 31 * result + (is_showAbout?.hashCode() ?: 0)
        // This list holds Doubles, so each element is hashed by its bit pattern, as with the
        // scalar numeric fields.
        result = 31 * result + (isbnUID?.hashCode() ?: 0)
        result = 31 * result + (jiamengHumenDaoxue?.hashCode() ?: 0)
        result = 31 * result + (jiamengJiankeUrl?.hashCode() ?: 0)
        result = 31 * result + (jiamengUserDestoryCustomPhone?.hashCode() ?: 0)
        result = 31 * result + (kouyuApp_enter?.hashCode() ?: 0)
        // As with apis, the contribution depends on how KouyuKey defines hashCode.
        result = 31 * result + (kouyuKey?.hashCode() ?: 0)
        result = 31 * result + (kqrobot?.hashCode() ?: 0)
        result = 31 * result + (liveShow?.hashCode() ?: 0)
        result = 31 * result + (localMobileOneLogin?.hashCode() ?: 0)
        result = 31 * result + (mdmAppWhiteList?.hashCode() ?: 0)
        // The element type defines each element's hash, and the list combines them in order.
        result = 31 * result + (menus_jiamenguserhome?.hashCode() ?: 0)
        result = 31 * result + (middletabs?.hashCode() ?: 0)
        // The contribution depends on how MsgArr defines hashCode.
        result = 31 * result + (msgArr?.hashCode() ?: 0)
        result = 31 * result + (msgCenterUrl?.hashCode() ?: 0)
        result = 31 * result + (myGuidedStudyEnabled?.hashCode() ?: 0)
        result = 31 * result + (mypointsUrl?.hashCode() ?: 0)
        result = 31 * result + (onlyShowVipGrades?.hashCode() ?: 0)
        result = 31 * result + (orderDomain?.hashCode() ?: 0)
        result = 31 * result + (orderViewUrl?.hashCode() ?: 0)
        result = 31 * result + (pad_module_switch?.hashCode() ?: 0)
        result = 31 * result + (pad_wifip2p_enable?.hashCode() ?: 0)
        result = 31 * result + (papercenterUrl?.hashCode() ?: 0)
        result = 31 * result + (parentAssistantUrl?.hashCode() ?: 0)
        // The contribution depends on how PointChildMall defines hashCode.
        result = 31 * result + (pointChildMall?.hashCode() ?: 0)
        result = 31 * result + (pointEnable?.hashCode() ?: 0)
        result = 31 * result + (pointmallUrl?.hashCode() ?: 0)
        // The contribution depends on how PullVideocall defines hashCode.
        result = 31 * result + (pull_videocall?.hashCode() ?: 0)
        result = 31 * result + (qqLoginMode?.hashCode() ?: 0)
        result = 31 * result + (qqLoginUrl?.hashCode() ?: 0)
        result = 31 * result + (registrationProtocolPage?.hashCode() ?: 0)
        result = 31 * result + (safeKnowledgeUrl?.hashCode() ?: 0)
        // serverTime is a Double that takes part in the hash. Two otherwise identical configs
        // received at different server times therefore hash differently.
        result = 31 * result + (serverTime?.hashCode() ?: 0)
        // This list hashes by its elements in order, so the same grades in another order give a
        // different hash.
        result = 31 * result + (shiftableGradeList?.hashCode() ?: 0)
        result = 31 * result + (showAiUnitExamOnVideoCourse?.hashCode() ?: 0)
        result = 31 * result + (showAlertForCourseStart?.hashCode() ?: 0)
        result = 31 * result + (showAllLeftTab?.hashCode() ?: 0)
        result = 31 * result + (showAppComment?.hashCode() ?: 0)
        result = 31 * result + (showAppstoreGoodComment?.hashCode() ?: 0)
        result = 31 * result + (showCZY_AQCS?.hashCode() ?: 0)
        result = 31 * result + (showCZY_JTJY?.hashCode() ?: 0)
        result = 31 * result + (showCourseCollect?.hashCode() ?: 0)
        result = 31 * result + (showCourseErrorCheck?.hashCode() ?: 0)
        result = 31 * result + (showCourseRelationCourse?.hashCode() ?: 0)
        result = 31 * result + (showCourseYIGOUtxt?.hashCode() ?: 0)
        result = 31 * result + (showCourseYIGOUtxtLite?.hashCode() ?: 0)
        result = 31 * result + (showCustomLogoMaskOnVideoPlayer?.hashCode() ?: 0)
        result = 31 * result + (showCustomServer?.hashCode() ?: 0)
        result = 31 * result + (showFeedback?.hashCode() ?: 0)
        result = 31 * result + (showKouku?.hashCode() ?: 0)
        result = 31 * result + (showLeftTab_Course?.hashCode() ?: 0)
        result = 31 * result + (showLeftTab_Home?.hashCode() ?: 0)
        result = 31 * result + (showLeftTab_chengzhangying?.hashCode() ?: 0)
        result = 31 * result + (showLeftTab_zunxiangzhuanqu?.hashCode() ?: 0)
        result = 31 * result + (showLiveCourseEntrance?.hashCode() ?: 0)
        result = 31 * result + (showMsgEntrace?.hashCode() ?: 0)
        result = 31 * result + (showMyLiveCourse?.hashCode() ?: 0)
        result = 31 * result + (showMyOrdersItem?.hashCode() ?: 0)
        result = 31 * result + (showMyPublicLiveCourse?.hashCode() ?: 0)
        result = 31 * result + (showMyRecentLoginDevice?.hashCode() ?: 0)
        result = 31 * result + (showOnlineCustomServer?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterBuyCourse?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterCompleteCourse?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterFav?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterFolder?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterHowToFindForVip?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterLearnGroup?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterLearnRecord?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterLearnStatistics?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterLearnTime?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterNengliCeping?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterRecordCourse?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterVipCard?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterWrongBook?.hashCode() ?: 0)
        result = 31 * result + (showOwnCenterWrongBookNum?.hashCode() ?: 0)
        result = 31 * result + (showPadQrScan?.hashCode() ?: 0)
        result = 31 * result + (showParentAssistant?.hashCode() ?: 0)
        result = 31 * result + (showPhotoSearchQuestion?.hashCode() ?: 0)
        result = 31 * result + (showRegistEnterance?.hashCode() ?: 0)
        result = 31 * result + (showSchoolCardPay?.hashCode() ?: 0)
        result = 31 * result + (showSettingiEntrace?.hashCode() ?: 0)
        result = 31 * result + (showShareButton?.hashCode() ?: 0)
        result = 31 * result + (showTeacherAuth?.hashCode() ?: 0)
        result = 31 * result + (showTeleLoginArea?.hashCode() ?: 0)
        result = 31 * result + (showThirdLoginButtons?.hashCode() ?: 0)
        result = 31 * result + (showUserDestroyEnterance?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoAddr?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoIdentity?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoName?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoOrigin?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoSex?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoUpdatePwd?.hashCode() ?: 0)
        result = 31 * result + (showUserInfoUpdateTel?.hashCode() ?: 0)
        result = 31 * result + (showVipBuyOnCourseDetailpage?.hashCode() ?: 0)
        result = 31 * result + (showVoluntaryReport?.hashCode() ?: 0)
        result = 31 * result + (singleCourseBuyDisabled?.hashCode() ?: 0)
        result = 31 * result + (suffixOpenInOtherBrowser?.hashCode() ?: 0)
        result = 31 * result + (teacherWorkSpaceUrl?.hashCode() ?: 0)
        result = 31 * result + (telCustomerService?.hashCode() ?: 0)
        result = 31 * result + (tikuUrl?.hashCode() ?: 0)
        result = 31 * result + (tokenArr?.hashCode() ?: 0)
        result = 31 * result + (tomato?.hashCode() ?: 0)
        result = 31 * result + (touchMenu?.hashCode() ?: 0)
        result = 31 * result + (touristLoginEnabled?.hashCode() ?: 0)
        result = 31 * result + (userWebCuotiben?.hashCode() ?: 0)
        result = 31 * result + (videoAirDropEnable?.hashCode() ?: 0)
        result = 31 * result + (waitingAppleVerify?.hashCode() ?: 0)
        result = 31 * result + (webCuotibenHome?.hashCode() ?: 0)
        result = 31 * result + (webCuotibenUpload?.hashCode() ?: 0)
        result = 31 * result + (webUrl?.hashCode() ?: 0)
        result = 31 * result + (webviewDomainWhiteList?.hashCode() ?: 0)
        result = 31 * result + (yearcardVipBuy?.hashCode() ?: 0)
        result = 31 * result + (zhiyuanUrl?.hashCode() ?: 0)
        result = 31 * result + (ziLiaoUrl?.hashCode() ?: 0)
        result = 31 * result + (zunxiangArea?.hashCode() ?: 0)
        result = 31 * result + (zunxiangUrl?.hashCode() ?: 0)
        result = 31 * result + (zuozi?.hashCode() ?: 0)
        // Keep this method in step with any equality defined for this class. Objects considered
        // equal must return the same value here, or hash-based collections will lose track of
        // them.
        return result
    }
}
