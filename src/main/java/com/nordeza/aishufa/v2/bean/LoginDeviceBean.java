/*
 * Holds the result of a device login: user id, tokens and codes, a profile, and a large
 * server-sent system configuration of feature switches, web addresses and API base addresses.
 * Every type is Serializable, and the nested types are inner (non-static) classes, so each nested
 * object keeps a hidden reference to its enclosing object, which Java serialization writes along
 * with it. Nothing here checks or defaults any value.
 */
package com.nordeza.aishufa.v2.bean;

import java.io.Serializable;
import java.util.List;

public class LoginDeviceBean implements Serializable {

    /**
     * An int, so it reads 0 when never set.
     */
    public int user_id;
    public String auth_token;
    public String code;
    public String auth_code;
    public Userinfo userinfo;
    public SystemConfig systemConfig;


    /**
     * Most switches are ints whose comments describe 1 as on and 0 as off; nothing here enforces
     * those values.
     */
    public class SystemConfig implements Serializable {
        public int is_showAbout;//是否显示关于我们
        public int is_nordezaPAD;

        public int touristLoginEnabled;//是否启用游客登陆
        public int showLeftTab_zunxiangzhuanqu;//尊享专区
        public int showLeftTab_chengzhangying;//成长营
        public int showLeftTab_Home;

        public int myGuidedStudyEnabled;//自主选课启用开关
        public int groupBuyEnabled;//启用拼团开关

        public String liveShow;
        public int forceEnterFromLuancher;//是否每次强制进入：1：是（不记录上次学习状态），0：否
        public int forceUserSelfLogin;//是否每次启动需登录：1：是（必须要弹出登录界面），0：否（直接进入一键登录之前一次所点击的登录方式）

        public int showOnlineCustomServer;//是否显示联系客户

        public int waitingAppleVerify;//审核中，隐藏功能项
        public String qqLoginUrl;//QQ登录跳转地址
        /**
         * A String even though its comment lists numbers, so it is compared as text such as "1",
         * not as an int.
         */
        public String qqLoginMode;//平台:(0:无；1:正式环境；2:兼容模式)

        /**
         * Integer elements can be null, and unboxing a null element throws.
         */
        public List<Integer> shiftableGradeList;//允许升年级的年级列表
        public int showThirdLoginButtons; // 是否显示微信QQ登录

        public int showShareButton; // 是否显示分享入口
        public int showAiUnitExamOnVideoCourse;

        public String parentAssistantUrl;//家长助手
        public String tikuUrl;
        public String yearcardVipBuy;
        public String buyVipUrl;
        public String cepingUrl;//测评能力
        public String zhiyuanUrl;//志愿规划
        public String findFileUrl;

        public String safeKnowledgeUrl;//安全知识


        public int showMsgEntrace;
        public int showSettingiEntrace;
        public String browseBeforeUrl;
        public String msgCenterUrl;//消息中心

        public String zunxiangUrl;//尊享专区
        /**
         * Each entry pairs a display name with a URL.
         */
        public List<ZunxiangArea> zunxiangArea;

        public class ZunxiangArea implements Serializable{

            public String name;
            public String url;
        }

        public int showUserInfoAddr;//基本信息配置
        public int showUserInfoIdentity;
        public int showUserInfoName;
        public int showUserInfoOrigin;
        public int showUserInfoSex;
        public int showUserInfoUpdatePwd;
        public int showUserInfoUpdateTel;

        public int showOwnCenterCompleteCourse;
        public int showOwnCenterBuyCourse;
        public int showOwnCenterRecordCourse;
        public int showOwnCenterWrongBook;//我的错题本
        public int showOwnCenterFolder;//我的收藏
        public int showOwnCenterVipCard;//vip卡管理

        public int showOwnCenterLearnStatistics;//学习统计
        public int showOwnCenterWrongBookNum;//错题本试题数量
        public int showOwnCenterLearnTime;//学习时长
        public int showOwnCenterLearnGroup;//学习小组
        public int showOwnCenterLearnRecord;//课程学习记录



        public int serverTime;

        public KouyuKey kouyuKey;

        public class KouyuKey implements Serializable {
            public String appKey;
            public String secretKey;
        }

        public int showKouku;
        public int showPhotoSearchQuestion;//拍照搜题显示 0-不显示 1-显示
        public List<TouchMenu> touchMenu;//PAD首页顶部异形按钮
        public int showPadQrScan;//PAD端普通登录二维码扫描功能项展示控制 0-不显示 1-显示

        public String encryptionKey;//需要加密的字段 key
        public String orderDomain;

        public int showAppComment;
        public String orderViewUrl;//订单跳转链接

        public int userWebCuotiben;//新旧 错题本
        public String webCuotibenHome;//新错题本功能首页
        public String webCuotibenUpload;//新错题本上传页
        public String webUrl;

        public int showAllLeftTab;//操作中的leftTab 隐藏 PAD端专属
        public String appDomainUrl;


        /**
         * Only stores the domain strings; nothing in this class checks URLs against them.
         */
        public List<String> webviewDomainWhiteList;//域名白名单

        /**
         * sortNo is stored but not applied here; the list keeps the order in which it was filled.
         */
        public class TouchMenu implements Serializable{

            public String id;
            public String name;
            public int needLogin;//0 不需要登录  1 需要登录
            public String url;
            public int sortNo;
        }

        public int canShiftToTeacher;//允许展示切换老师功能
        public Apis apis;

        /**
         * Each field holds an address string; none are checked here.
         */
        public class Apis implements Serializable {
            public String comment_api;
            public String msg_api;
            public String base_api;
            public String img_api;
            public String account;
            public String order_api;
            public String order;
            public String web;
            public String study;
            public String lubo_api;
            public String lubo;
            public String work_api;
            public String work;
            public String videowork;
            public String diandu_api;
            public String dashi_api;
            public String cuotiben_api;
            public String edu_api;//试题试卷接口
            public String yunying_api;//运营中心接口
            public String ai;
        }

    }

    /**
     * Every field is a String, including user_type.
     */
    public class Userinfo implements Serializable {

        public String nick_name;
        public String real_name;
        public String gradename;
        public String user_type;
        public String logo;
        public String cookieStudent;
        public String mobile;

    }
}
