/*
 * Sends GraphQL-style requests for pen-written pages through a repository and hands the results to
 * the UI. The page-info and area-clear calls build a JSON body of query plus variables, parse it
 * with Gson into a generic object, and launch the request in viewModelScope; the repository
 * delivers each result into the LiveData passed to it. The recognition calls are suspend functions
 * that return their result directly to the caller's coroutine.
 */
package com.nordeza.bijiben.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.Kid17Bean
import com.nordeza.common.draw.bean.MyWordOcr
import com.nordeza.common.draw.bean.TipsValueBean
import com.nordeza.common.draw.bean.WritingBean
import com.nordeza.common.draw.repo.PenDrawApi
import com.nordeza.common.draw.repo.PenDrawRepo
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.SpUtils
import kotlinx.coroutines.launch

class KidPenViewModel : BaseViewModel() {

    /**
     * Lazy, so the Retrofit service is built on the first request and then reused by every later
     * call.
     */
    private val repo by lazy {
        PenDrawRepo(RetrofitManager.initRetrofit().getService(PenDrawApi::class.java))
    }

    /**
     * Filled by the repository with the page-info response; observers read results here, not from
     * a return value.
     */
    val penInfoLiveData = PenStateLiveData<Kid17Bean>()
    val clearAreaLiveData = PenStateLiveData<Any>()

    /**
     * 请求纸张信息
     */
    fun requestPageInfo(pageId: Long, sizeType: Int) {
        viewModelScope.launch {
            // pageId and sizeType sit inside quotes, so the server gets them as JSON strings, e.g.
            // pageId 42 becomes "pageID":"42".
            val obj = GsonUtils.fromJson(
                "{\n" +
                        "    \"query\":\"query my_getJiaoFu17PageInfo(\$inputPaperInfo:InputPaperInfo,\$pageKey:String){ my_getJiaoFu17PageInfo(inputPaperInfo:\$inputPaperInfo,pageKey:\$pageKey)}\",\n" +
                        "    \"variables\":{\n" +
                        "        \"inputPaperInfo\":{\n" +
                        "            \"pageID\":\"$pageId\",\n" +
                        "            \"sizeType\":\"${sizeType}\",\n" +
                        "            \"pageType\":\"BBB\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}", Any::class.java
            )
            repo.getPage17Info(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                obj, penInfoLiveData
            )
        }
    }

    /**
     * 根据区域ID删除书写数据
     */
    fun removeAreaData(areaId: String) {
        viewModelScope.launch {
            // areaId goes through toJson, so quotes in it are escaped; a"b becomes "a\"b" and the
            // body stays valid JSON.
            val obj = GsonUtils.fromJson(
                "{\n" +
                        "    \"query\":\"mutation my_clearAreaHwr(\$areaID:String!){ " +
                        "   my_clearAreaHwr(areaID:\$areaID)}\",\n" +
                        "    \"variables\":{\n" +
                        "        \"areaID\":${GsonUtils.toJson(areaId)}" +
                        "    }\n" +
                        "}", Any::class.java
            )
            repo.removeAreaData(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                obj, clearAreaLiveData
            )
        }
    }

    /**
     * 识别
     */
    suspend fun getRecognize(map: Map<String, Any>): BaseKouyuJson<MyWordOcr> {
        // No launch here; this runs in the caller's coroutine and is cancelled with it.
        return repo.ocrRecognize(
            SpUtils.getString("auth_token"),
            "gankaoandroid/ gankaopen/", map
        )
    }

    /**
     * 识别OCR
     */
    suspend fun getRecognizeResult(map: Any): WritingBean {
        return repo.getRecognizeResult(map)
    }

    val tipsValuesLiveData = CommonLiveData<TipsValueBean>()

    /**
     * 获取tips值
     */
    fun requestTipsValues() {
        viewModelScope.launch {
            // Unlike the other calls, this one passes no auth token or client string.
            repo.getTipsValues(tipsValuesLiveData)
        }
    }
}
