/*
 * Wraps backend calls as one-line functions that take a DesCallBack. Each takes the Observable
 * from ApiClient's service, composes an RxStreamHelper transformer and subscribes a Destiny
 * wrapping the callback, so the request runs on the IO scheduler and the result reaches the
 * callback on the Android main thread. Most calls use io_Main, which unwraps the BaseJson envelope
 * and turns a non-success status into an ApiException; getPaperInfo, requestTTSMp3 and
 * getBookImageUrl use io_MainV2, which passes the response on as it arrives. Nothing here keeps
 * state between calls.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.aishufa.pojo.AppNewVersionBean
import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.aishufa.pojo.BookUrlBean
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.aishufa.pojo.HomeBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.aishufa.pojo.LoginInfoBean
import com.nordeza.common.entity.QiniuBean
import com.nordeza.aishufa.pojo.SendSmsCodeBean
import com.nordeza.aishufa.pojo.UserDataBean
import com.nordeza.aishufa.pojo.VideoPlayBean
import com.nordeza.aishufa.pojo.bbbBean
import com.nordeza.aishufa.v2.bean.CardManagerBean
import com.nordeza.aishufa.v2.bean.LoginDeviceBean
import com.nordeza.aishufa.v2.bean.SyncCourseBean
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean
import com.nordeza.aishufa.v2.bean.TTSAudioBean
import com.nordeza.aishufa.v2.bean.WhiteMacBean

object MainVM {
    //注册
    fun register(map: Map<String,String>, callback : DesCallBack<Map<String,String>>){
        // Type argument Map<String,String> is the envelope's data field after io_Main unwraps it,
        // so success delivers only that map to the callback.
        ApiClient.instance.getApiService().passportReg(map).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    fun passportFindPwd(map: Map<String,String>, callback : DesCallBack<Any>){
        ApiClient.instance.getApiService().passportFindPwd(map).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    //登录
    fun login(mobile: String, password: String, callback : DesCallBack<LoginInfoBean>){
        // The request map carries mobile, password and sign keys; the password is forwarded
        // exactly as given, with no transformation in this method.
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["password"]= password
        map["sign"] = ""

        ApiClient.instance.getApiService().passportLogin(map).compose(RxStreamHelper().io_Main())
            .subscribe(Destiny(callback))
    }

    //萝卜播放详情
    fun requestLuboJuheData(list: String, callback: DesCallBack<JuheBean>) {
        ApiClient.instance.getApiService().requestLuboJuheData(list).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    //萝卜播放详情
    fun requestVideoDetail(courseId: String, callback: DesCallBack<CourseDetailsBean>) {
        ApiClient.instance.getApiService().requestVideoDetail(courseId).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    //课程播放详情
    fun requestVideoUrl(courseId: String, sectionId: String, callback: DesCallBack<CourseVideoBean>) {
        ApiClient.instance.getApiService().requestVideoUrl(courseId, sectionId).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    //课程播放详情
    fun requestVideoPlay(str: String, callback: DesCallBack<VideoPlayBean>) {
        ApiClient.instance.getApiService().requestVideoPlay(str).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    // 用户信息
    fun requestUserInfo(token: String, userId:String, callback: DesCallBack<UserDataBean>) {
        ApiClient.instance.getApiService().userBaseDetail(token, userId).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    // 修改昵称/地址等
    fun updateUser(token: String, userId:String, map: Map<String, String>, callback: DesCallBack<BindingErrBean>) {
        ApiClient.instance.getApiService().updateUser(token, userId, map).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

	// 注销账户
    fun destroyUser(mobile: String, code: String, callback: DesCallBack<Any>) {
        ApiClient.instance.getApiService().destroyUser(mobile, code).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    // 发送短信
    fun sendRegCode(mobile: String, callback: DesCallBack<SendSmsCodeBean>) {
        // sendRegCode, smsValid and userBindMobile all pass the same fixed "1" argument, so a
        // change to it in one of them should be matched in the others.
        ApiClient.instance.getApiService().smsSendVCodeToMobile(mobile, "1").compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    // 获取图片token
    fun getQiNiuToken(callback: DesCallBack<QiniuBean>) {
        ApiClient.instance.getApiService().getQiNiuToken().compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }
    // 提交反馈
    fun adviceIndex(content: String, images : List<String>,userId: String,token: String, callback: DesCallBack<Any>) {
        ApiClient.instance.getApiService().adviceIndex(content, images,userId,token).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    // 新版本提醒
    fun appVersionNew(callback: DesCallBack<AppNewVersionBean>){
        ApiClient.instance.getApiService().appVersionNew().compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun pencilIndex(callback: DesCallBack<HomeBean>){
        ApiClient.instance.getApiService().pencilIndex().compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    //开心模式 获取口令信息
    fun getPaperInfo(form :Int,pageId: String,pagetype: Int, callback: DesCallBack<bbbBean>){
        // form picks the endpoint: 1 calls getPaperInfo, 2 calls getKaixinPaperInfo, and any other
        // value sends no request, so the callback is never invoked.
        when(form){
            1->{ // 单字
                // io_MainV2 does no status check, so the callback receives the whole bbbBean
                // response and must judge success itself.
                ApiClient.instance.getApiService().getPaperInfo(pageId,pagetype).compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
            }
            2->{ // 开心
                ApiClient.instance.getApiService().getKaixinPaperInfo(pageId,pagetype).compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
            }
        }

    }

    // aipencil_theme  1 帖子开心模式的获取    2 博物开心模式的获取 // 3田字格直播获取
    fun getAiPencilCourse(aipencil_theme: Int, callback: DesCallBack<SyncCourseBean>) {
        ApiClient.instance.getApiService().getPencilCourse(aipencil_theme).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun requestCourseDetail(one: String,callback: DesCallBack<SyncCourseDetailBean>) {
        ApiClient.instance.getApiService().requestCourseDetail(one).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun smsValid(mobile:String,code:String, callback: DesCallBack<Any>) {
        ApiClient.instance.getApiService().smsValid(mobile,"1",code).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun userBindMobile(token: String,uid: String,mobile:String,code:String, callback: DesCallBack<BindingErrBean>) {
        ApiClient.instance.getApiService().userBindMobile(token, uid, "1", mobile,code).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun getCardManagerList(token:String,userId: String,callback :DesCallBack<CardManagerBean>){
        ApiClient.instance.getApiService().getCardManagerList(token,userId).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    /**
     * 登录  params 请求头的参数
     */
    fun loginByDevice(params: String, callback: DesCallBack<LoginDeviceBean>) {
        // The only call routed through getApiServiceV2 rather than getApiService; params goes to
        // the service as one string.
        ApiClient.instance.getApiServiceV2().loginByDevice(params).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun pencilConnect(pen_mac: String,callback: DesCallBack<WhiteMacBean>) {
        ApiClient.instance.getApiService().pencilConnect(pen_mac).compose(RxStreamHelper().io_Main()).subscribe(Destiny(callback))
    }

    fun requestTTSMp3(text:String,sign:String, callback: DesCallBack<TTSAudioBean>) {
        // Two fixed arguments, "Guozi" and "5", are sent with every text and sign pair, and
        // io_MainV2 leaves the TTSAudioBean response unwrapped.
        ApiClient.instance.getApiService().requestTTSMp3(text,sign,"Guozi","5").compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
    }

    fun getBookImageUrl(user_id: Int, form_base_id: Int, callback: DesCallBack<BookUrlBean>) {
        // Like the two io_MainV2 calls above, errors still pass through
        // CustomException.handleException before reaching the callback.
        ApiClient.instance.getApiService().getBookImageUrl(user_id, form_base_id).compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
    }
}
