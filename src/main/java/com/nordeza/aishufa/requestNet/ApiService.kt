/*
 * Retrofit interface, where each Observable makes its request only when subscribed. Relative paths
 * resolve against the client's base url, while absolute ones go to their own host. Most replies
 * come wrapped in BaseJson. getPaperInfo, getKaixinPaperInfo, requestTTSMp3, getBookImageUrl and
 * queryFormBasePageInfo instead parse the body straight into their type. Every method that sends
 * @Field or @FieldMap needs @FormUrlEncoded.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.aishufa.pojo.AppNewVersionBean
import com.nordeza.aishufa.pojo.BaseJson
import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.aishufa.pojo.BookUrlBean
import com.nordeza.aishufa.pojo.HomeBean
import com.nordeza.aishufa.pojo.LoginInfoBean
import com.nordeza.aishufa.pojo.SendSmsCodeBean
import com.nordeza.aishufa.pojo.UserDataBean
import com.nordeza.aishufa.pojo.VideoPlayBean
import com.nordeza.aishufa.pojo.bbbBean
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.v2.bean.CardManagerBean
import com.nordeza.aishufa.v2.bean.SyncCourseBean
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean
import com.nordeza.aishufa.v2.bean.TTSAudioBean
import com.nordeza.aishufa.v2.bean.WhiteMacBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.common.entity.QiniuBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.video.bean.CourseDetailsBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calligraphy module's calls on APP_DOMAIN (ApiClient). A call that another module's API also
 * makes keeps that module's path and fields; the form API's calls go to its own host.
 */
interface ApiService {
    /**
     * All fields come from the caller's map, and the reply's data is a map of strings.
     */
    @FormUrlEncoded
    @POST("passport/reg")
    fun passportReg(@FieldMap map: Map<String, String>): Observable<BaseJson<Map<String, String>>>

    @FormUrlEncoded
    @POST("passport/findPwd")
    fun passportFindPwd(@FieldMap map: Map<String, String>): Observable<BaseJson<Any>>

    @FormUrlEncoded
    @POST("passport/login")
    fun passportLogin(@FieldMap map: Map<String, String>): Observable<BaseJson<LoginInfoBean>>

    /**
     * The list is sent as one already-encoded string field, not as repeated fields.
     */
    @FormUrlEncoded
    @POST("course/getTagSpecialPage")
    fun requestLuboJuheData(@Field("list") list: String): Observable<BaseJson<JuheBean>>

    /**
     * The path segment named user is filled with the course id.
     */
    @GET("recordCourse/one/{user}")
    fun requestVideoDetail(@Path("user") courseId: String): Observable<BaseJson<CourseDetailsBean>>

    @FormUrlEncoded
    @POST("course/getResource")
    fun requestVideoUrl(@Field("courseId") courseId: String, @Field("sectionId") sectionId: String): Observable<BaseJson<CourseVideoBean>>

    /** A character's stroke-order video and its pinyin, structure and stroke count. */
    @FormUrlEncoded
    @POST("word_app/wordVideo")
    fun requestVideoPlay(@Field("word") word: String): Observable<BaseJson<VideoPlayBean>>

    @FormUrlEncoded
    @POST("user/baseDetail")
    fun userBaseDetail(@Field("token") token: String, @Field("userId") userId: String): Observable<BaseJson<UserDataBean>>

    /**
     * token and userId are fixed fields, and the map adds whichever profile fields are being
     * changed.
     */
    @FormUrlEncoded
    @POST("user/updateUser_pro")
    fun updateUser(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @FieldMap map: Map<String, String>
    ): Observable<BaseJson<BindingErrBean>>

    /**
     * Needs the mobile number and its SMS code; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("user/destoryUser")
    fun destroyUser(@Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseJson<Any>>

    /**
     * Asks for an SMS code, and businessCode tells the server which action the code is for;
     * smsValid and userBindMobile send the same kind of pair back with the code.
     */
    @FormUrlEncoded
    @POST("sms/sendVCodeToMobile")
    fun smsSendVCodeToMobile(@Field("mobile") mobile: String, @Field("businessCode") businessCode: String): Observable<BaseJson<SendSmsCodeBean>>

    /**
     * Takes no parameters; the reply is parsed as QiniuBean.
     */
    @GET("upload/token4app")
    fun getQiNiuToken(): Observable<BaseJson<QiniuBean>>

    /**
     * images[] is sent once per list element, so an empty list sends no image field.
     */
    @FormUrlEncoded
    @POST("advice/index")
    fun adviceIndex(
        @Field("content") content: String,
        @Field("images[]") images: List<String>,
        @Field("userId") userId: String,
        @Field("token") token: String
    ): Observable<BaseJson<Any>>

    /**
     * A POST with no fields and so an empty body; the same holds for pencilIndex.
     */
    @POST("appVersion/checkUpdate")
    fun appVersionNew(): Observable<BaseJson<AppNewVersionBean>>

    @POST("penIndex")
    fun pencilIndex(): Observable<BaseJson<HomeBean>>

    /** The calligraphy page (form) that a pen page id stands for, as its SONP. */
    @GET("word_app/getPaperInfo")
    fun getPaperInfo(@Query("page_id") pageId: String, @Query("page_type") pageType: Int): Observable<bbbBean>

    /**
     * Same query and reply shape as getPaperInfo, on a separate path.
     */
    @GET("word_app/getKaixinPaperInfo")
    fun getKaixinPaperInfo(@Query("page_id") pageId: String, @Query("page_type") pageType: Int): Observable<bbbBean>

    /** The calligraphy courses of a theme: 0 the copybooks (sync and one word), 1 the AI book, 2 strokes and radicals. */
    @FormUrlEncoded
    @POST("word_app/getPencilCourse")
    fun getPencilCourse(@Field("aipencil_theme") aipencilTheme: Int): Observable<BaseJson<SyncCourseBean>>

    /**
     * The id is the course id, sent as a string field.
     */
    @FormUrlEncoded
    @POST("word_app/getPencilCourseDetail")
    fun requestCourseDetail(@Field("id") id: String): Observable<BaseJson<SyncCourseDetailBean>>

    @FormUrlEncoded
    @POST("sms/valid")
    fun smsValid(
        @Field("mobile") mobile: String,
        @Field("businessCode") businessCode: String,
        @Field("code") code: String
    ): Observable<BaseJson<Any>>

    /**
     * Binds a mobile after its code is sent; the reply data is read only for code and message.
     */
    @FormUrlEncoded
    @POST("user/bindMobile_pro")
    fun userBindMobile(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @Field("businessCode") businessCode: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<BaseJson<BindingErrBean>>

    /** The user's activated cards, listed before an account is deleted. */
    @FormUrlEncoded
    @POST("word_app/cardManagerList")
    fun getCardManagerList(@Field("token") token: String, @Field("userId") userId: String): Observable<BaseJson<CardManagerBean>>

    /**
     * Sent as a GET query with the pen's MAC text as given.
     */
    @GET("word_app/pencilConnect")
    fun pencilConnect(@Query("pen_mac") penMac: String): Observable<BaseJson<WhiteMacBean>>

    /**
     * An absolute url, so the request skips the base host; the caller supplies the sign along with
     * the text, voice and speed.
     */
    @GET("https://tts.api.example/rest/baker/fetchAudioByText")
    fun requestTTSMp3(
        @Query("text") text: String,
        @Query("sign") sign: String,
        @Query("voiceName") voiceName: String,
        @Query("speed") speed: String
    ): Observable<TTSAudioBean>

    /** The pictures of a copybook's pages, fetched before its pages are written on (the form API). */
    @FormUrlEncoded
    @POST("https://api.service.example/formBase/queryBookImageUrl")
    fun getBookImageUrl(@Field("user_id") userId: Int, @Field("form_base_id") formBaseId: Int): Observable<BookUrlBean>

    /**
     * The int fields are sent as decimal text, and the reply is parsed straight into
     * ReqPageInfo.Data.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/formBase/queryFormBasePageInfo")
    fun queryFormBasePageInfo(@Field("user_id") userId: Int, @Field("form_sonp") formSonp: String): Observable<ReqPageInfo.Data>
}
