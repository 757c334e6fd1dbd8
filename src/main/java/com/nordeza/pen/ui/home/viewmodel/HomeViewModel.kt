/*
 * Builds GraphQL-style JSON query bodies and hands them to HomeRepo from coroutines in
 * viewModelScope, which stops them when the ViewModel is cleared. Results go into two
 * PenStateLiveData holders: one for the whole notebook's page data, one for a single page's
 * details. Each request reads the token saved under "auth_token" and sends the same fixed client
 * string. The query text is parsed by GsonUtils into a generic object, so the repo receives a
 * parsed body rather than raw text.
 */
package com.nordeza.pen.ui.home.viewmodel

import androidx.lifecycle.viewModelScope
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.ui.home.PenPage
import com.nordeza.pen.ui.home.repo.HomeRepo
import kotlinx.coroutines.launch

class HomeViewModel(private val repo: HomeRepo) : BaseViewModel() {
    val penInfoLiveData = PenStateLiveData<PenPage>()//当前笔记本所有数据
    val pageInfoLiveData = PenStateLiveData<PageInfo>()//单张笔记详情
    var bookType = -1
    /**
     * Only cleared here, by requestData(pageKey), before each single-page request.
     */
    var pointData: PointData? = null
    var penInfoMindMap: PageInfo.MyGetPagePointInfoBean? = null
    var penInfoCard: PageInfo.MyGetPagePointInfoBean? = null
    var penInfoRuler: PageInfo.MyGetPagePointInfoBean? = null

    /**
     * 点书详情  通过点获取所有电子书本数据
     */
    fun requestB3PageIdList() {
        viewModelScope.launch {
            // Fixed query with no variables.
            val params = """
               {"query":"query my_aiPenPaperPageIDRange{my_aiPenPaperPageIDRange}"}
            """.trimIndent()
            repo.getPageIDRange(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                GsonUtils.fromJson(params, Any::class.java),
                penInfoLiveData
            )
        }
    }

    /**
     * 点书详情 获取某个page的数据
     */
    fun requestData(nowPageId: Long, nowSizeType: Int) {
        viewModelScope.launch {
            // ${'$'} writes a literal dollar sign for GraphQL variable names inside the raw
            // string, while $nowPageId and $nowSizeType are filled in and sent as quoted strings.
            // For example, page 12 with size 3 gives "pageID":"12","sizeType":"3".
            val params = """
                {
                    "query":"query my_getAipenPaperPageInfo(${'$'}inputPaperInfo:InputPaperInfo,${'$'}pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:${'$'}inputPaperInfo,pageKey:${'$'}pageKey)}",
                    "variables":{
                        "inputPaperInfo":{
                            "pageID":"$nowPageId",
                            "sizeType":"$nowSizeType",
                            "pageType":"BBB"
                        }
                    }
                }
            """.trimIndent()
            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                GsonUtils.fromJson(params, Any::class.java),
                pageInfoLiveData
            )
        }
    }

    /**
     * 获得单张笔记本
     */
    fun requestData(pageKey: String) {
        viewModelScope.launch {
            // Reset inside the coroutine, before the request is built.
            pointData = null
            // GsonUtils.toJson quotes and escapes pageKey, so a key containing a quote still
            // yields valid JSON. Unlike the other overload, inputPaperInfo is left unset.
            val params = """
                {
                "query":"query my_getAipenPaperPageInfo(${'$'}inputPaperInfo:InputPaperInfo,${'$'}pageKey:String){ my_getAipenPaperPageInfo(inputPaperInfo:${'$'}inputPaperInfo,pageKey:${'$'}pageKey)}",
                "variables":{"pageKey":${GsonUtils.toJson(pageKey)}}
                }
            """.trimIndent()
            repo.getPageInfo(
                SpUtils.getString("auth_token"),
                "gankaoandroid/ gankaopen/",
                GsonUtils.fromJson(params, Any::class.java),
                pageInfoLiveData
            )
        }
    }
}
