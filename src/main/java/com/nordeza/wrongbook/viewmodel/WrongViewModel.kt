/*
 * Each request method launches a coroutine in viewModelScope, which is cancelled when the view
 * model is cleared. The coroutine passes WrongRepo an endpoint path, the stored user code, APP,
 * the method's own arguments and the LiveData set aside for that request. The methods return Unit,
 * so screens learn results by observing those fields. The photo search alone skips both the repo
 * and the scope: it builds a PhotoSearchPostRequest from the file and this view model.
 */
package com.nordeza.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.PhotoSearchResultBean
import com.nordeza.common.entity.WrongTopicReviewBean
import com.nordeza.common.entity.WrongTopicSourceOrReasonBean
import com.nordeza.common.entity.WrongTopicSubjectBean
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.utils.SpUtils
import com.nordeza.wrongbook.repo.WrongRepo
import kotlinx.coroutines.launch
import java.io.File

/**
 * 错题本: subjects, reasons/sources, upload, review, answers and collection go through WrongRepo on the
 * API_VIDEOWORK service with the user's auth code; the photo search posts to searchLiveData.
 */
class WrongViewModel(private val repo: WrongRepo) : BaseViewModel() {

    /**
     * Each request is given its own LiveData, so observers of one call are separated from the
     * others.
     */
    val wrongLiveData = GkApiV3LiveData<WrongTopicSubjectBean?>()
    val reasonLiveData = GkApiV3LiveData<WrongTopicSourceOrReasonBean?>()
    val uploadLiveData = GkApiV3LiveData<Any?>()
    val collectionLiveData = GkApiV3LiveData<Any?>()
    val cancelCollectionLiveData = GkApiV3LiveData<Any?>()
    val reviewLiveData = GkApiV3LiveData<WrongTopicReviewBean?>()
    val yesOrNoLiveData = GkApiV3LiveData<Any?>()

    /** Similar questions found for a photo; null when the search failed. */
    val searchLiveData = MutableLiveData<PhotoSearchResultBean?>()

    /**
     * Read on every request rather than cached, so a new value stored under "code" applies to the
     * next call. A missing value becomes the empty string.
     */
    private val code get() = SpUtils.getString("code") ?: ""

    fun getWrongTopicSubjectList() {
        // Each call launches a fresh coroutine, so calling twice issues two requests, both handed
        // the same wrongLiveData.
        viewModelScope.launch { repo.getWrongTopicSubjectList("wrongTopic/subjectList", code, APP, wrongLiveData) }
    }

    fun getReasonOrSourceList() {
        viewModelScope.launch { repo.getReasonOrSourceList("wrongTopic/reasonOrSource", code, APP, reasonLiveData) }
    }

    fun uploadWrongTopic(map: Map<String, String>) {
        viewModelScope.launch { repo.uploadWrongTopic("wrongTopic/upload", code, APP, map, uploadLiveData) }
    }

    fun collectionWrongTopic(worngId: String, collection: String) {
        viewModelScope.launch {
            repo.collectionWrongTopic("wrongTopic/collection", code, APP, worngId, collection, collectionLiveData)
        }
    }

    fun cancelCollection(worngId: String) {
        viewModelScope.launch {
            repo.cancelCollection("wrongTopic/cancelCollection", code, APP, worngId, cancelCollectionLiveData)
        }
    }

    /** The questions due for review, of one subject or (subjectId empty) of all. */
    fun getWrongTopicReviewList(subjectId: String) {
        viewModelScope.launch {
            repo.getWrongTopicReviewList("wrongTopic/reviewList", code, APP, "0", subjectId, reviewLiveData)
        }
    }

    /** The answer to a reviewed question: result "1" got it, "2" not yet (WeReviewBean's statuses). */
    fun yesOrNo(itemPoolId: String, qid: String, result: String) {
        viewModelScope.launch { repo.yesOrNo("wrongTopic/yesOrNo", code, APP, itemPoolId, qid, result, yesOrNoLiveData) }
    }

    /**
     * Runs outside viewModelScope, so nothing here ties the request to this view model's lifetime.
     */
    fun requestPostPhotoSearchResultData(file: File) {
        PhotoSearchPostRequest(file, this).post()
    }

    companion object {
        /** The pen app's id on the wrong-topic service. */
        const val APP = 1
    }
}
