/*
 * Loads the subject list for a grade and the tree for a subject and grade phase, each in a
 * coroutine bound to the view model's scope. Results are posted into the two holders passed to the
 * repository, not returned.
 */
package com.nordeza.bijiben.viewmodel

import androidx.lifecycle.viewModelScope
import com.nordeza.bijiben.bean.JiucuoPointBean
import com.nordeza.bijiben.repo.BijibenApi
import com.nordeza.bijiben.repo.BijibenRepo
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.gkwxhd.jiucuoben.bean.SubList
import kotlinx.coroutines.launch

class JicuoPopupViewModel : BaseViewModel() {

    /**
     * Built lazily on the first request and reused afterwards; each call below passes a complete
     * URL to the repository.
     */
    private val repo by lazy {
        BijibenRepo(
            RetrofitManager.initRetrofit().getService(
                BijibenApi::class.java
            )
        )
    }
    var subListGkApiV3LiveData = GkApiV3LiveData<SubList>()
    var jiucuoPenStateLiveData = CommonLiveData<JiucuoPointBean>()


    /**
     * 获取科目列表
     * @param gradeId 据此参数获取相应的科目列表
     */
    fun getSubjectsList(gradeId: Int) {
        viewModelScope.launch {
            // gradeId becomes the grade_id query value; for example, gradeId 3 ends the URL with
            // grade_id=3.
            val url = "https://apiv3.notebook-service.example/course/getSubjectsList?grade_id=$gradeId"
            repo.getSubjectsList(url, subListGkApiV3LiveData)
        }
    }

    fun queryJYKnowpointTree(subjectId: Int, gradePhase: Int) {
        viewModelScope.launch {
            // subjectId and gradePhase fill the query string, and the result lands in
            // jiucuoPenStateLiveData.
            repo.queryJYKnowpointTree(
                "https://api.notebook-service.example/api-work/gkguest/queryJYKnowpointTree?subjectId=$subjectId&gradePhase=$gradePhase",
                jiucuoPenStateLiveData
            )
        }
    }


}
