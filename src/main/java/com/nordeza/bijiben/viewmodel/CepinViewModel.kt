/*
 * Holds the state and network calls behind a pronunciation evaluation screen: it fetches
 * evaluation content, uploads one scored item at a time, saves a whole lesson's record, pages
 * through past records and their details, and loads course video details and URLs. Each request
 * method launches a coroutine in viewModelScope, builds a GraphQL-style map holding "query" and
 * usually "variables", and calls CepinApi or VideoApi. The result goes to a matching
 * MutableSharedFlow. These flows have no replay, so the screen must be collecting before it calls
 * a request, or the value is lost. Most methods emit null or false when the call throws or returns
 * no data. currentEvaluatingData must be filled before exerciseUploadExerciesTempLog is called,
 * and page carries over between requestRecordList calls.
 */
package com.nordeza.bijiben.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.bean.xuepinyin.CepinRecord
import com.nordeza.bijiben.bean.xuepinyin.EngResultBean
import com.nordeza.bijiben.bean.xuepinyin.EngWordBean
import com.nordeza.bijiben.bean.xuepinyin.SubWordData
import com.nordeza.bijiben.bean.xuepinyin.UploadAllBean
import com.nordeza.bijiben.ui.xuepinyin.api.CepinApi
import com.nordeza.bijiben.ui.xuepinyin.api.VideoApi
import com.nordeza.common.utils.LogUtil
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.entity.CourseVideoBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CepinViewModel : ViewModel() {
    //测评数据
    var cepinData: EngWordBean? = null

    var number = 0
    var pos = 0

    var name: String = ""
    /**
     * Receives the content loaded by requestEngData, or null when that request throws.
     */
    val dataLiveData = MutableSharedFlow<EngWordBean?>()
    val currentNumberLiveData = MutableSharedFlow<Int>()


    //上传数据
    //当前评测数据
    var evaluatingType = -1//当前评测类型
    /**
     * exerciseUploadExerciesTempLog reads sound_eng_url and jsonObject from this object. The
     * caller must replace or fill it with the current item's result before uploading.
     */
    var currentEvaluatingData = SubWordData()
    /**
     * Emits true only when the upload response carries non-null data. It emits false on empty data
     * or on an exception.
     */
    var currentEvaluatingUploadStatus = MutableSharedFlow<Boolean>()
    //所有评测数据
    var allDataUploadStatus = MutableSharedFlow<UploadAllBean?>()


    /**
     * 记录详情
     */
    var recordDetail = MutableSharedFlow<EngResultBean?>()

    /**
     * 练习记录列表
     */
    var recordList = MutableSharedFlow<CepinRecord?>()
    /**
     * Page index for requestRecordList. It is reset to 1 on a first load and incremented on each
     * later load.
     */
    var page = 1

    /**
     * 获取测评内容
     */
    fun requestEngData(lessonsId: String, evaluatingType: Int) {
        // Stored before the coroutine starts, so the type is updated even if the request later
        // fails.
        this.evaluatingType = evaluatingType
        viewModelScope.launch {
            try {
                // The lesson id and type are written straight into the query text, so the
                // variables map is sent empty.
                val param = mutableMapOf<String, Any?>()
                val variables = mutableMapOf<String, Any?>()
                param["operationName"] = "exerciseGetContent"
                param["query"] =
                    "query exerciseGetContent {\n" +
                            "exerciseGetContent(lessons_id: \"$lessonsId\", evaluatingType: $evaluatingType)\n}"
                param["variables"] = variables
                val data = CepinApi.api.getCepinWordData(param)
                // When the response has no data, nothing is emitted, so collectors receive no
                // signal for that case.
                if (data.data != null) {
                    dataLiveData.emit(data.data)
                }
            } catch (e: Exception) {
                dataLiveData.emit(null)
            }
        }
    }


    /**
     * 上传当前评测数据
     */
    fun exerciseUploadExerciesTempLog(
        lessons_id: String,
        word_id: String,
        text_id: Int,
        phrase_id: String,
        evaluatingType: Int
    ) {
        viewModelScope.launch {
            try {
                val param = mutableMapOf<String, Any?>()
                val variables = mutableMapOf<String, Any?>()
                val evaluatingResult = mutableMapOf<String, Any?>()
                // The evaluation type chooses which id identifies the item. For example, type 2
                // with text_id 5 sets variables text_id = 5 and content_id = 5. Types other than
                // 1, 2 and 7 set neither an id nor content_id.
                when (evaluatingType) {
                    1 -> {
                        variables["word_id"] = word_id
                        evaluatingResult["content_id"] = word_id
                    }
                    2 -> {
                        variables["text_id"] = text_id
                        evaluatingResult["content_id"] = text_id
                    }
                    7 -> {
                        variables["phrase_id"] = phrase_id
                        evaluatingResult["content_id"] = phrase_id
                    }
                }
                // The recorded audio URL and the score JSON come from currentEvaluatingData, not
                // from the method's parameters.
                evaluatingResult["playUrl"] = currentEvaluatingData.sound_eng_url
                evaluatingResult["quality"] = currentEvaluatingData.jsonObject
                variables["lessons_id"] = lessons_id

                variables["evaluatingResult"] = evaluatingResult
                // The mutation also declares dialog_id and dialog_text_id. This method never puts
                // them in variables, so they are sent absent.
                param["query"] =
                    "mutation exerciseUploadExerciesTempLog(\$lessons_id:String!,\$word_id:String,\$text_id:Int,\$phrase_id:String,\$dialog_id:String,\$dialog_text_id:String,\$evaluatingResult:Json!){exerciseUploadExerciesTempLog(lessons_id:\$lessons_id,word_id:\$word_id,text_id:\$text_id,phrase_id:\$phrase_id,dialog_id:\$dialog_id,dialog_text_id:\$dialog_text_id,evaluatingResult:\$evaluatingResult)}"

                param["variables"] = variables
                val data = CepinApi.api.requestSingleUpload(param)
                if (data.data != null) {
                    currentEvaluatingUploadStatus.emit(true)
                } else {
                    currentEvaluatingUploadStatus.emit(false)
                }
            } catch (e: Exception) {
                currentEvaluatingUploadStatus.emit(false)

            }
        }
    }


    /**
     * Saves the record for a whole lesson and emits the returned UploadAllBean, or null on empty
     * data or an exception.
     */
    fun saveAllRecord(lessons_id: String, evaluatingType: Int) {
        viewModelScope.launch {//数据上传
            try {
                val param = mutableMapOf<String, Any?>()
                val variables = mutableMapOf<String, Any?>()
                variables["lessons_id"] = lessons_id
                variables["evaluatingType"] = evaluatingType
                param["query"] =
                    "mutation exerciseSaveRecord(\$lessons_id:String!,\$evaluatingType:Int!,\$evaluatingResult:Json){exerciseSaveRecord(lessons_id:\$lessons_id,evaluatingType:\$evaluatingType,evaluatingResult:\$evaluatingResult)}\n"
                param["variables"] = variables
                val data = CepinApi.api.requestAllUpload(param)
                if (data.data != null) {
                    allDataUploadStatus.emit(data.data)
                } else {
                    allDataUploadStatus.emit(null)
                }
            } catch (e: Exception) {
                allDataUploadStatus.emit(null)
            }
        }
    }

    /**
     * 获取记录详情
     */
    fun requestRecordDetail(id: String) {
        viewModelScope.launch {
            try {
                val param = mutableMapOf<String, Any?>()
                val variables = mutableMapOf<String, Any?>()
                // The record id from the list is passed as userStudyResultId.
                variables["userStudyResultId"] = id
                param["query"] =
                    "query w_AnswerDetail(\$userStudyResultId:String!){w_AnswerDetail(userStudyResultId:\$userStudyResultId)}"

                param["variables"] = variables
                val data = CepinApi.api.requestRecordDetail(param)
                if (data.data != null) {
                    recordDetail.emit(data.data)
                } else {
                    recordDetail.emit(null)
                }
            } catch (e: Exception) {
                recordDetail.emit(null)
            }
        }

    }


    /**
     * 请求记录列表
     */

    fun requestRecordList(lessons_id: String, isFirst: Boolean = false) {
        viewModelScope.launch {
            try {
                // Page changes inside the coroutine before the request, and it is not rolled back
                // on failure. Starting from a first load, page goes 1, then 2, then 3 on the next
                // two calls, even if one of them fails.
                if (isFirst)
                    page = 1
                else
                    page++
                val param = mutableMapOf<String, Any?>()
                val variables = mutableMapOf<String, Any?>()
                // Each page asks for 10 records.
                variables["pageSize"] = 10
                variables["pageIndex"] = page
                variables["lessons_id"] = lessons_id
                param["query"] =
                    "query w_exerciseQueryRecord2(\$pageIndex:Int!,\$pageSize:Int!,\$lessons_id:String,\$nordezaUID:Int){w_exerciseQueryRecord2(pageIndex:\$pageIndex,pageSize:\$pageSize,lessons_id:\$lessons_id,nordezaUID:\$nordezaUID)}"

                param["variables"] = variables
                val data = CepinApi.api.requestRecord(param)
                // Logs the whole response serialized as JSON.
                LogUtil.d("requestRecordList: ${GsonUtils.toJson(data)}")
                // A response whose w_exerciseQueryRecord2 is null is treated like a missing one
                // and emits null.
                if (data.data != null && data.data!!.w_exerciseQueryRecord2 != null) {
                    recordList.emit(data.data)
                } else {
                    recordList.emit(null)
                }
            } catch (e: Exception) {
                recordList.emit(null)
            }
        }

    }

    /**
     * Targets for requestVideoDetail and requestVideoUrl. Like the other flows, they have no
     * replay.
     */
    var courseDetailLiveData = MutableSharedFlow<CourseDetailsBean?>()
    var courseVideoLiveData = MutableSharedFlow<CourseVideoBean?>()

    /**
     * An exception thrown by the call is caught and emitted as null.
     */
    fun requestVideoDetail(courseId: String, sectionId: String = "", onlyLesson: Int = 0) {
        viewModelScope.launch {
            try {
                // The default sectionId "" and onlyLesson 0 are passed to the API unchanged.
                val data = VideoApi.api.requestVideoDetail(courseId, sectionId, onlyLesson)
                if (data.data != null) {
                    courseDetailLiveData.emit(data.data)
                } else {
                    courseDetailLiveData.emit(null)
                }
            } catch (e: Exception) {
                courseDetailLiveData.emit(null)
            }
        }
    }

    /**
     * Same as requestVideoDetail: a thrown exception is emitted as null.
     */
    fun requestVideoUrl(courseId: String, sectionId: String) {
        viewModelScope.launch {
            try {
                // Unlike the detail call, both the course and section ids are required here.
                val data = VideoApi.api.requestVideoUrl(courseId, sectionId)
                if (data.data != null) {
                    courseVideoLiveData.emit(data.data)
                } else {
                    courseVideoLiveData.emit(null)
                }
            } catch (e: Exception) {
                courseVideoLiveData.emit(null)
            }
        }
    }
}
