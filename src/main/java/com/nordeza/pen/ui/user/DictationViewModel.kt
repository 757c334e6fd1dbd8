/*
 * Holds LiveData for a course list, a course detail and whether sections are dictated, and fills
 * each one by launching a coroutine in viewModelScope that passes that LiveData to a repository
 * call. List and detail requests use the injected repo, while the dictation query uses a second
 * repository built lazily against Constants.APP_API. Observers get results only through these
 * fields.
 */
package com.nordeza.pen.ui.user

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.QueryDictate
import com.nordeza.common.entity.ResultDictate
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.QueryStateLiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.tingxie.repo.DictationApi
import com.nordeza.tingxie.repo.DictationRepo
import kotlinx.coroutines.launch

class DictationViewModel(private val repo:DictationRepo) : BaseViewModel() {
    //课程列表
    val listLiveData = GkApiV3LiveData<JuheBean>()

    //课程详情
    val detailLiveData = GkApiV3LiveData<CourseDetailsBean>()

    //查询是否听写
    val dictateLiveData = QueryStateLiveData<ResultDictate?>()

    //普通网络服务请求
    private val penRepo: DictationRepo by lazy {
        // Created on the first queryDictate call, which is the only user of penRepo, so the list
        // and detail requests never build this service.
        DictationRepo(
            RetrofitManager.initRetrofit(Constants.APP_API)
                .getService(DictationApi::class.java))
    }

    //综合接口
    fun getTagSpecialPage(tag: String) {
        viewModelScope.launch {
            repo.getTagSpecialPage(tag, listLiveData)
        }
    }

    fun getRecordCourseDetails(user: String) {
        viewModelScope.launch {
            repo.getRecordCourseDetails(user,detailLiveData)
        }
    }
    fun queryDictate(data: QueryDictate) {
        viewModelScope.launch {
            // Builds a GraphQL body by hand and splices in the Gson-serialized section IDs, so a
            // list of "a" and "b" yields variables {"sectionIDList":["a","b"]}.
            val query="{\n" +
                "     \"query\":\"query querySectionListIsDictate(\$sectionIDList:Json!){ querySectionListIsDictate(sectionIDList:\$sectionIDList)}\",\n" +
                "         \"variables\":{\"sectionIDList\":" + GsonUtils.toJson(data.sectionIDList) + "}\n" +
                " }"
            val convertToJson=GsonUtils.fromJson<Any>(query, Any::class.java)
            var token = SpUtils.getString("auth_token")

            penRepo.queryDictate(token,"gankaoandroid/ gankaopen/",convertToJson,dictateLiveData)
        }
    }
}
