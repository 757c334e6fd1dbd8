/*
 * Builds GraphQL request bodies as JSON text for the pen page's info and for dictation records,
 * then parses each body into a generic Gson object. Each request launches in viewModelScope, so it
 * is cancelled when the ViewModel is cleared. Each hands the repo the stored auth token, a fixed
 * user-agent string and its own PenStateLiveData, one per request kind.
 */
package com.nordeza.tingxie.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.tingxie.bean.ResultTingxieRecord
import com.nordeza.tingxie.bean.TingxieRecordBean
import com.nordeza.tingxie.repo.TingxieApi
import com.nordeza.tingxie.repo.TingxiePenRepo
import kotlinx.coroutines.launch

class TingxiePenViewModel : BaseViewModel() {

    /**
     * One repo and one Retrofit service per ViewModel instance, built against Constants.APP_API.
     */
    private val repo = TingxiePenRepo(
        RetrofitManager.initRetrofit(Constants.APP_API).getService(
            TingxieApi::class.java
        )
    )
    val penInfoLiveData = PenStateLiveData<PageInfo?>()
    val txListLiveData = PenStateLiveData<TingxieRecordBean?>()
    val txRecordLiveData = PenStateLiveData<ResultTingxieRecord?>()
    val penInfo = CommonLiveData<PageInfo.MyGetPagePointInfoBean>()
    /**
     * Empty until requestData copies the pen helper's current page id into it.
     */
    var pageId = ""
    var pos = 0

    fun requestData() {
        // Recorded synchronously, before the coroutine starts. The body below reads nowPageId
        // again when the coroutine runs.
        pageId = BBBPenHelper.nowPageId.toString()
        viewModelScope.launch {
            // ${'$'} emits a literal dollar sign, so GraphQL variable names such as
            // $inputPaperInfo survive Kotlin's string templates. The ${BBBPenHelper...} parts are
            // filled in with current values.
            val bean = """
{
    "query":"query my_getAipenPaperPageInfo(${'$'}inputPaperInfo:InputPaperInfo,${'$'}pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:${'$'}inputPaperInfo,pageKey:${'$'}pageKey)}",
    "variables":{
        "inputPaperInfo":{
            "pageID":"${BBBPenHelper.nowPageId}",
            "sizeType":"${BBBPenHelper.nowSizeType}",
            "pageType":"BBB"
        }
    }
}""".trimIndent()
            // Gson parses the text with Any as the target, so the body reaches the repo as nested
            // maps rather than as one string.
            val obj = GsonUtils.fromJson(bean, Any::class.java)
            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                obj,
                penInfoLiveData,
            )
        }
    }

    fun requestTingxieList(sectionId: String) {
        viewModelScope.launch {
            // sectionId is inserted unquoted, so "12" yields queryDictateRecord(sectionID:12) and
            // must be valid GraphQL as it stands.
            val bean = """
{"query":"query{queryDictateRecord(sectionID:${sectionId})}"}
            """.trimIndent()
            val obj = GsonUtils.fromJson(bean, Any::class.java)
            repo.requestTingxieList(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                obj,
                txListLiveData,
            )
        }
    }

    fun requestUserTingxieList(language_type: String) {
        viewModelScope.launch {
            // language_type becomes a raw JSON value. "1" gives {"language_type":1}, while a
            // string value must arrive with its own quotes for the parse below to succeed.
            val bean = """
{
     "query":"query queryUserTingXieRecord(${'$'}language_type:String!){ queryUserTingXieRecord(language_type:${'$'}language_type)}",
         "variables":{"language_type":${language_type}}
 }""".trimIndent()
            val obj = GsonUtils.fromJson(bean, Any::class.java)
            repo.requestUserTingxieList(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                obj,
                txRecordLiveData,
            )
        }
    }
}
