/*
 * Holds the pen-writing page screen's state as LiveData fields and issues its network requests.
 * Most public methods build a GraphQL query or mutation as a JSON string with the caller's values
 * interpolated, parse it with GsonUtils into a generic object, and launch a coroutine in
 * viewModelScope. That coroutine passes the body, the stored auth token and a result LiveData to
 * the lazily created PenDrawRepo. Observers read results from the LiveData fields rather than from
 * return values. pageKey and areas are shared inputs read by queryAiTeaching, requestCollect and
 * requestJiuCuoAreaBindInfo, so callers set them before calling those methods.
 */
package com.nordeza.common.draw.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.draw.bean.AiTeachingQueryResult
import com.nordeza.common.draw.bean.AiTeachingSubmitResult
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.CollectBean
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.draw.bean.JiucuoAreaBind
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.SaveBean
import com.nordeza.common.draw.repo.PenDrawApi
import com.nordeza.common.draw.repo.PenDrawRepo
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 涂鸦书写模块-ViewModel
 */
class PenDrawViewModel : BaseViewModel() {

    /**
     * Re-exports the status codes defined on BaseKouyuJson so callers can compare states through
     * this class.
     */
    companion object {
        const val STATUS_LOADING = BaseKouyuJson.STATUS_LOADING
        const val STATUS_ERROR = BaseKouyuJson.STATUS_ERROR
    }

    /**
     * Built on the first request rather than at construction; by lazy synchronizes that first
     * creation, so concurrent first calls share one repo.
     */
    private val repo by lazy {
        PenDrawRepo(RetrofitManager.initRetrofit().getService(PenDrawApi::class.java))
    }

    /**
     * Each request method below passes one of the PenStateLiveData fields to its repo call as the
     * result target; no method in this class writes any CommonLiveData field, and pageKey and
     * areas are only read here as inputs.
     */
    val penInfoLiveData = PenStateLiveData<PageInfo>()
    val penInfo = CommonLiveData<PageInfo.MyGetPagePointInfoBean>()
    val hotSpotInfoNew = CommonLiveData<List<HotSpot>>()
    val myChapterInfoNew = CommonLiveData<List<MyPageChapter>>()
    val pageKey = CommonLiveData<String>()
    val prePageKey = CommonLiveData<String>()
    val nextPageKey = CommonLiveData<String>()
    val clearLiveData = PenStateLiveData<Any>()
    val chapterID = PenStateLiveData<String>()
    val revLiveData = PenStateLiveData<Any>()
    val jiucuoAreaBindLiveData = PenStateLiveData<JiucuoAreaBind>()

    val isLastBindLiveData = PenStateLiveData<Any>()
    val hotBindLiveData = PenStateLiveData<Any>()
    /**
     * Set to the raw json fragment last passed to updateErrorQuestonProps, before that request is
     * sent, so it reflects the latest attempt rather than the latest success.
     */
    var hotString: String = ""

    val submitAiTeachingLiveData = PenStateLiveData<AiTeachingSubmitResult>()

    /**
     * Written only by queryAiTeaching after its page-key check, so observers get either the result
     * for the page that is still current or null.
     */
    val queryAiTeachingLiveData = PenStateLiveData<AiTeachingQueryResult>()
    // 查询结果先写入这里，pageKey 仍一致时再转发到 queryAiTeachingLiveData
    internal val queryAiTeachingLiveData1 = PenStateLiveData<AiTeachingQueryResult>()
    val collectLiveData = PenStateLiveData<CollectBean>()
    val saveCuotiByQidLiveData = PenStateLiveData<SaveBean>()

    /**
     * Read as the areaIDs variable by requestJiuCuoAreaBindInfo; if it is still null when that
     * request runs, the string template sends the literal text "null".
     */
    val areas = CommonLiveData<String>()
    val myGetJiuCuoAreaBindInfos = mutableListOf<MyGetJiuCuoAreaBindInfo>()


    /**
     * 擦除笔记
     */
    fun clearPageData(pageKey: String) {
        // pageKey is inserted into the JSON without escaping, so it must contain no double quote
        // or backslash for the body to parse.
        viewModelScope.launch {
            val clearBody =
                "{\n" +
                        "\"query\":\"mutation my_clearMyAipenPaperHwr(\$pageKey:String!){ my_clearMyAipenPaperHwr(pageKey:\$pageKey) }\",\n" +
                        "\"variables\":{\"pageKey\":\"$pageKey\"}\n" +
                        "}"
            // fromJson with Any::class.java yields a generic tree of maps, lists and strings,
            // which is handed to the repo in place of a typed body.
            val clearBodyJson = GsonUtils.fromJson(clearBody, Any::class.java)
            repo.clearPageData(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                clearBodyJson,
                clearLiveData
            )

        }
    }

    /**
     * 撤销
     *
     */
    fun revocationPageLastData(pageKey: String) {
        // Same pattern as clearPageData with the revocation mutation; results go to revLiveData
        // instead of clearLiveData, so observers can tell an undo from a clear.
        viewModelScope.launch {
            val clearBody =
                "{\n" +
                        "\"query\":\"mutation my_revocationMyAiPenPaperHwr(\$pageKey:String!){ my_revocationMyAiPenPaperHwr(pageKey:\$pageKey) }\",\n" +
                        "\"variables\":{\"pageKey\":\"$pageKey\"}\n" +
                        "}"
            val clearBodyJson = GsonUtils.fromJson(clearBody, Any::class.java)
            repo.revocationPageLastData(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                clearBodyJson,
                revLiveData
            )
        }
    }

    /**
     * 获取页面基础信息
     * @param pageId Long
     * @param sizeType Int
     */
    fun requestPageInfo(pageId: Long, sizeType: Int) {
        // Looks a page up by numeric id and size type, both sent as JSON strings, e.g. pageId 1024
        // becomes "1024"; pageType is always "BBB" here, and the declared pageKey variable is left
        // out.
        viewModelScope.launch {
            val pageBody = "{\n" +
                    "    \"query\":\"query my_getAipenPaperPageInfo(\$inputPaperInfo:InputPaperInfo,\$pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:\$inputPaperInfo,pageKey:\$pageKey)}\",\n" +
                    "    \"variables\":{\n" +
                    "        \"inputPaperInfo\":{\n" +
                    "            \"pageID\":\"$pageId\",\n" +
                    "            \"sizeType\":\"$sizeType\",\n" +
                    "            \"pageType\":\"BBB\"\n" +
                    "        }\n" +
                    "    }\n" +
                    "}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                penInfoLiveData
            )
        }
    }


    /**
     * Same query as the pageId overload but supplies only the pageKey variable, filled from
     * bookId; both overloads report into penInfoLiveData, so observers cannot tell which one
     * produced a value.
     */
    fun requestPageInfo(bookId: String) {
        viewModelScope.launch {
            val pageBody = "{\n" +
                    "\"query\":\"query my_getAipenPaperPageInfo(\$inputPaperInfo:InputPaperInfo,\$pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:\$inputPaperInfo,pageKey:\$pageKey)}\",\n" +
                    "\"variables\":{\"pageKey\":\"$bookId\"}\n" +
                    "}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                penInfoLiveData
            )
        }
    }


    /**
     * Takes no arguments; the area ids come from areas.value at the moment the coroutine builds
     * the body, sent as a single string.
     */
    fun requestJiuCuoAreaBindInfo() {
        viewModelScope.launch {
            val pageBody =
                "{\n" +
                        "\"query\":\"query my_getJiuCuoAreaBindInfoV2(\$areaIDs:String!){my_getJiuCuoAreaBindInfoV2(areaIDs:\$areaIDs)}\",\n" +
                        "\"variables\":{\"areaIDs\":\"${areas.value}\"}\n" +
                        "}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.requestJiuCuoAreaBindInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                jiucuoAreaBindLiveData
            )
        }
    }



    /**
     * 将该页标记为最后一页
     */
    fun setPageIsLast(pageKey: String) {
        // Result goes to isLastBindLiveData.
        viewModelScope.launch {
            val pageBody = "{\n" +
                    "\"query\":\"mutation my_setPageIsLast(\$pageKey:String!){my_setPageIsLast(pageKey:\$pageKey)}\",\n" +
                    "\"variables\":{\"pageKey\":\"$pageKey\"}\n" +
                    "}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.setPageIsLast(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                isLastBindLiveData
            )
        }
    }

    /**
     * 更新错题区域的属性
     * @param areaID String
     * @param json String
     */
    fun updateErrorQuestonProps(areaID: String, json: String) {
        viewModelScope.launch {
            // json is spliced in as raw object members after areaID, so it must be comma-separated
            // "key":value pairs without braces, e.g. "qSource":"book","qReason":"x" with areaID 7
            // gives variables {"areaID":"7","qSource":"book","qReason":"x"}.
            val pageBody =
                "{\n" +
                        "\"query\":\"mutation my_updateErrorQuestonPropsV2(\$areaID:String!, \$qSource:String, \$qReason:String,\$qFx:String){my_updateErrorQuestonPropsV2(areaID:\$areaID,qSource:\$qSource,qReason:\$qReason,qFx:\$qFx)}\",\n" +
                        "\"variables\":{\"areaID\":\"$areaID\",${json}}\n" +
                        "}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            hotString = json
            repo.updateErrorQuestonProps(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                hotBindLiveData
            )
        }

    }


    /**
     * 按chapterID提交作答内容
     * @param params String
     * @param chapterID String
     */
    fun submitAiTeachingWithBrotherPages(params: String, chapterID: String) {
        viewModelScope.launch {
            // params is inserted unquoted as the userAnswerContents value, so it must itself be
            // valid JSON such as an array or object; chapterID is quoted as a string.
            val pageBody =
                "{\n" +
                        "\"query\":\"mutation my_submitAiJiaoFuByChapterID(\$userAnswerContents:Json, \$chapterID:String!){my_submitAiJiaoFuByChapterID(userAnswerContents:\$userAnswerContents,chapterID:\$chapterID)}\"," + "\"variables\":{\"userAnswerContents\":${params},\"chapterID\":\"${chapterID}\"}}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.submitAiTeaching(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                submitAiTeachingLiveData
            )
        }

    }

    /**
     * Fetches three fields of one page in a single query: input hot spots, bound chapters and the
     * user answer report; a null mPageKey is concatenated as the text "null".
     */
    fun queryAiTeaching(mPageKey: String?) {
        viewModelScope.launch {
            val pageBody =
                "{\n\"query\":\"query my_queryCurPageInfo(\$pageKey:String!){my_queryCurPageInputHotSpotList(pageKey:\$pageKey),my_queryCurPageBindChapterList(pageKey:\$pageKey),my_queryCurPageUserAnswerReport(pageKey:\$pageKey)}\",\n\"variables\":{\"pageKey\":\"" + mPageKey + "\"}\n}"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            // The repo call runs on Dispatchers.Default and this coroutine suspends until it
            // returns, so the key check below happens only after the request finishes.
            withContext(Dispatchers.Default) {
                repo.queryAiTeaching(
                    SpUtils.getString("auth_token"),
                    "gankaoandroid/ gankaopen/",
                    pageBodyJson,
                    queryAiTeachingLiveData1
                )
            }

            // Discards stale responses: if the user moved from page "A" to page "B" while the
            // query for "A" was in flight, pageKey.value is "B", the keys differ, and observers
            // get null instead of page A's data.
            if (mPageKey != pageKey.value) {
                LogUtil.d("---------pageKey不一致----------")
                queryAiTeachingLiveData.postValue(null)
            } else {
                LogUtil.d("---------pageKey相同----------")
                // Forwards whatever the intermediate LiveData holds at this moment.
                queryAiTeachingLiveData.postValue(queryAiTeachingLiveData1.value)
            }
        }
    }

    //按qid保存错题
    fun saveCuotiByQid(qid: String) {
        // Read on the calling thread before launching; a missing user id becomes an empty string.
        // Unlike the other requests, this one sends no auth token or GraphQL body, only qid and
        // uid.
        val uid: String = SpUtils.getString("user_id") ?: ""
        viewModelScope.launch {
            repo.saveCuotiByQid(
                qid,
                uid,
                saveCuotiByQidLiveData
            )
        }
    }

    fun requestCollect() {
        // pageKey is captured before launch, so a page change after the call does not alter which
        // page gets collected; a null pageKey becomes the text "null".
        val keyTemp = "${pageKey.value}"
        viewModelScope.launch {
            val pageBody =
                "{\n     \"query\":\"mutation my_setPageIsCollect(\$pageKey:String!){my_setPageIsCollect(pageKey:\$pageKey)}\",\n         \"variables\":{\"pageKey\":\"${keyTemp}\"}\n }"
            val pageBodyJson = GsonUtils.fromJson(pageBody, Any::class.java)
            repo.requestCollect(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                pageBodyJson,
                collectLiveData
            )

        }
    }


}
