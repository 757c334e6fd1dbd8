/*
 * Backs screens with observable results for uploads, app version, study records, user updates,
 * course video and query-style lookups. Each request method launches a coroutine in viewModelScope
 * and hands a LiveData holder to a CommonRepo call, which fills it. Four repos are built lazily,
 * each against its own base address. Most calls read the auth token and user id from SpUtils
 * first. qiniuUpload reads its upload token from qiniuTokenLiveData, so getQiNiuToken must have
 * delivered before an image upload.
 */
package com.nordeza.common.common

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.AppNewVersionBean
import com.nordeza.common.entity.CourseRecordBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.common.entity.LastTingxieBean
import com.nordeza.common.entity.PaperByBook
import com.nordeza.common.entity.QiniuBean
import com.nordeza.common.entity.VoiceToken
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.QueryStateLiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONException
import kotlin.random.Random

class CommonViewModel : BaseViewModel() {

    /**
     * qiniuUpload reads data.uptoken straight from this holder; if it is still empty the upload
     * gets a null token.
     */
    val qiniuTokenLiveData = GkApiV3LiveData<QiniuBean>()
    /**
     * Receives the stored key of an image from qiniuUpload, or an empty string for each handled
     * failure.
     */
    val qiniuUrlLiveData = CommonLiveData<String>()
    val appLiveData = GkApiV3LiveData<AppNewVersionBean>()
    val voiceTokenLiveData = CommonLiveData<VoiceToken>()
    /**
     * Receives the stored key from uploadFile, or an empty string when the upload fails.
     */
    val voiceUrlLiveData = CommonLiveData<String>()

    val setRecordLiveData = GkApiV3LiveData<Any>()
    val removeRecordLiveData = GkApiV3LiveData<Any>()
    val getRecordLiveData = GkApiV3LiveData<CourseRecordBean>()

    /**
     * Both query holders are filled by penRepo calls that send a body with "query" and "variables"
     * entries.
     */
    val txLiveData = QueryStateLiveData<LastTingxieBean>()
    val bookLiveData = QueryStateLiveData<PaperByBook>()


    /**
     * Each repo is created on first use and wraps a CommonApi built from a Retrofit instance for
     * one base address; this one serves the APP_DOMAIN calls.
     */
    private val repo by lazy {
        CommonRepo(
            RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(CommonApi::class.java)
        )
    }
    private val webRepo by lazy {
        CommonRepo(
            RetrofitManager.initRetrofit(Constants.API_WEB).getService(CommonApi::class.java)
        )
    }
    private val voiceRepo by lazy {
        CommonRepo(
            RetrofitManager.initRetrofit(Constants.API_WORK).getService(CommonApi::class.java)
        )
    }
    /**
     * Uses the default base address of initRetrofit and serves getLastTingxie and
     * queryPaperByBookId.
     */
    private val penRepo by lazy {
        CommonRepo(
            RetrofitManager.initRetrofit().getService(CommonApi::class.java)
        )
    }

    fun getQiNiuToken() {
        viewModelScope.launch {
            webRepo.getQiNiuToken(qiniuTokenLiveData)
        }
    }

    fun getVoiceToken(bucket: String, work_cookie: String) {
        viewModelScope.launch {
            voiceRepo.getVoiceToken(bucket, work_cookie, voiceTokenLiveData)
        }
    }

    fun appVersionNew() {
        viewModelScope.launch {
            repo.appVersionNew(appLiveData)
        }
    }

    fun setRecord(courseId: String, sectionId: String) {
        viewModelScope.launch {
            // A missing token or user id becomes an empty string, so the repo always receives
            // non-null values.
            val token = SpUtils.getString("auth_token") ?: ""
            val userId = SpUtils.getString("user_id") ?: ""
            repo.setRecord(token, userId, courseId, sectionId, setRecordLiveData)
        }
    }

    fun removeRecords(ids: String) {
        viewModelScope.launch {
            val token = SpUtils.getString("auth_token") ?: ""
            val userId = SpUtils.getString("user_id") ?: ""
            repo.removeRecords(token, userId, ids, removeRecordLiveData)
        }
    }

    fun getStudyRecords(page: String) {
        viewModelScope.launch {
            val token = SpUtils.getString("auth_token") ?: ""
            val userId = SpUtils.getString("user_id") ?: ""
            repo.getStudyRecords(token, userId, page, getRecordLiveData)
        }
    }

    fun getLastTingxie() {
        viewModelScope.launch {
            // The JSON text is parsed into a generic object by Gson, so the repo receives a
            // structure with "query" and "variables" keys rather than a string.
            var perQuery = "{\"query\":\"query getLastTingXieRecord{getLastTingXieRecord}\",\"variables\":{}}\n"
            val perQuer: Any = GsonUtils.fromJson<Any>(perQuery, Any::class.java)
            // Unlike the record calls, a null token is passed through as is.
            val authToken = SpUtils.getString("auth_token")
            penRepo.getLastTingxie(authToken, "gankaoandroid/ gankaopen/", perQuer, txLiveData)
        }
    }

    val userInfoLiveData = GkApiV3LiveData<Any>()
    fun updateUser(map: Map<String, String>?) {
        viewModelScope.launch {
            val token = SpUtils.getString("auth_token") ?: ""
            val userId = SpUtils.getString("user_id") ?: ""
            // A null map is sent as an empty map.
            repo.updateUser(token, userId, map ?: emptyMap(), userInfoLiveData)
        }
    }

    val courseVideoLiveData = GkApiV3LiveData<CourseVideoBean>()
    fun requestVideoUrl(courseId: String, sectionId: String) {
        viewModelScope.launch {
            repo.requestVideoUrl(courseId, sectionId, courseVideoLiveData)
        }
    }

    /**
     * A null Uri shows a toast and returns without posting to qiniuUrlLiveData.
     */
    fun qiniuUpload(mContext: Context, file: Uri?) {
        LogUtil.d("qiniuUpload : ${file?.toString()}")
        if (file == null) {
            ToastUtil.show("上传失败，图片不存在！")
            return
        }
        // Regions are fixed to zone0, with a 10 s connect and 60 s response timeout. The key joins
        // a random number from 0 to 998 with the current millis, e.g. "417_1700000000000". The
        // whole stream is read into memory and closed by use before the upload starts.
        val config = Configuration.Builder()
            .chunkSize(256 * 1024)  //The value of chunkSize must be power of 2
            .connectTimeout(10)
            .responseTimeout(60)
            .zone(FixedZone.zone0)
            .build()
        // Create the upload manager
        val uploadManager = UploadManager(config)
        // Upload
        val key = "${Random.nextInt(999)}_${System.currentTimeMillis()}"
        // Qiniu 7.5 has no Uri upload: the picture's bytes are read and uploaded instead.
        uploadManager.put(
            mContext.contentResolver.openInputStream(file)!!.use { it.readBytes() },
            key,
            qiniuTokenLiveData.value?.data?.uptoken,
            { _, info, json ->
                try {
                    GsonUtils.toJson(info)
                    // The callback maps each outcome to one post: success with a "key" field posts
                    // that key; a failed upload, a missing key or a JSONException posts an empty
                    // string.
                    if (info.isOK) {
                        // An OK response without a "key" field still counts as a failure.
                        if (json != null && json.has("key")) {
                            val url = json.getString("key")
                            LogUtil.d("上传成功:${url}")
                            // postValue accepts calls from any thread, unlike setValue.
                            qiniuUrlLiveData.postValue(url)
                        } else {
                            ToastUtil.show("上传失败!1请重新上传")
                            qiniuUrlLiveData.postValue("")
                        }
                    } else {
                        ToastUtil.show("上传失败!2请重新上传!")
                        qiniuUrlLiveData.postValue("")
                    }
                } catch (e: JSONException) {
                    // A JSON read error posts an empty string but, unlike uploadFile, shows no
                    // toast.
                    Log.i("upload", "" + e.message)
                    qiniuUrlLiveData.postValue("")
                }
            },
            null
        )
    }


    /**
     * 上传文件
     *
     * @param token 上传凭证
     * @param file 要上传的文件
     */
    fun uploadFile(token: String, file: File?) {
        // Here the caller supplies the token, so this upload does not depend on
        // qiniuTokenLiveData.
        LogUtil.d("qiniuUpload : ${file?.toString()}")
        if (file == null) {
            ToastUtil.show("上传失败，文件不存在！")
            return
        }

        // Uses a 30 s connect timeout, longer than qiniuUpload's. The key is the TIKUBUCKETKEY
        // prefix plus the file name, e.g. "a.mp3" becomes "<TIKUBUCKETKEY>/a.mp3" with
        // File.separator.
        val config = Configuration.Builder()
            .chunkSize(256 * 1024)  //The value of chunkSize must be power of 2
            .connectTimeout(30)
            .responseTimeout(60)
            .zone(FixedZone.zone0)
            .build()
        // Create upload manager
        // 创建上传管理器
        val uploadManager = UploadManager(config)
        // 上传
        uploadManager.put(
            file,
            Constants.TIKUBUCKETKEY + File.separator + file.name,
            token,
            { _, info, json ->
                try {
                    // Same outcome mapping as qiniuUpload, but posted to voiceUrlLiveData, and a
                    // JSONException also shows a toast.
                    if (info.isOK) {
                        if (json != null && json.has("key")) {
                            val url = json.getString("key")
                            LogUtil.d("上传成功:${url}")
                            voiceUrlLiveData.postValue(url)
                        } else {
                            ToastUtil.show("上传失败!1请重新上传")
                            voiceUrlLiveData.postValue("")
                        }
                    } else {
                        ToastUtil.show("上传失败!2请重新上传!")
                        voiceUrlLiveData.postValue("")
                    }
                }  catch (e: JSONException) {
                    Log.i("upload", "" + e.message)
                    ToastUtil.show("上传失败!3请重新上传!")
                    voiceUrlLiveData.postValue("")
                }
            },
            null
        )
    }

    /**
     * The body is built on the calling thread before the coroutine starts. For bookId "12" the
     * variables become {"bookIDList": ["12"]}, which the query passes as its $bookIDList argument.
     */
    fun queryPaperByBookId(bookId: String) {
        val perQuery: HashMap<String, Any> = HashMap()
        val varia: MutableMap<String, Any> = HashMap()
        val paramsMap: MutableList<String> = mutableListOf()
        paramsMap.add(bookId)
        // A single id is still wrapped in a list, matching the List-shaped "bookIDList" value.
        varia["bookIDList"] = paramsMap
        perQuery["query"] =
            "query my_queryMyActivateAiPenPaperByBookIDList(\$bookIDList:Json){    my_queryMyActivateAiPenPaperByBookIDList(bookIDList:\$bookIDList)}"
        perQuery["variables"] = varia
        viewModelScope.launch {
            val authToken = SpUtils.getString("auth_token")
            // The token may be null here, as in getLastTingxie.
            penRepo.queryPaperByBookId(authToken, "gankaoandroid/ gankaopen/", perQuery, bookLiveData)
        }
    }
}
