/*
 * Debounces handwriting recognition per hotspot. Each join cancels the hotspot's pending job and
 * schedules a new one that waits three seconds and then queries the recognition repository. If a
 * candidate matches the answer, nothing more happens. Otherwise the first candidate goes to
 * GrayMaskView, or an Event.ClipBitmap is posted for OCR when there is no candidate or the request
 * fails.
 */
package com.nordeza.common.utils

import android.graphics.RectF

import com.nordeza.common.draw.bean.WritingBean
import com.nordeza.common.draw.repo.PenDrawApi
import com.nordeza.common.draw.repo.PenDrawRepo
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object JobManager {
    private const val TAG = "JobManager"
    private val jobMap = LinkedHashMap<String, Job>()

    private val repo by lazy {
        PenDrawRepo(RetrofitManager.initRetrofit().getService(PenDrawApi::class.java))
    }

    fun join(hotspotId: String, answer: String, map: Map<String, Any>, rect: RectF) {
        var job = jobMap[hotspotId]
        LogUtil.d(TAG, "job: $job, isActive:${job?.isActive}")
        // Cancelling the earlier job means three quick joins for one hotspot produce a single
        // request, sent three seconds after the last call.
        if (job?.isActive == true) job.cancel()
        job = GlobalScope.launch(Dispatchers.IO) {
            delay(3000)
            try {
                val writingBean = repo.getRecognizeResult(map)
                updateRecognizeState(hotspotId, answer, rect, writingBean)
            } catch (e: Exception) {
                LogUtil.e(TAG, "Exception: $e,走 OCR")
                EventBusUtils.postEvent(Event.ClipBitmap(rect, hotspotId, answer, 2))
            }
        }
        jobMap[hotspotId] = job
        // Pruning runs after the new job is stored. That job is still active, so only finished or
        // cancelled entries are dropped.
        remove()
    }

    private suspend fun updateRecognizeState(
        hotspotId: String,
        answer: String,
        rect: RectF,
        writingBean: WritingBean
    ) {
        var isEqual = false
        // The comparison ignores case, so a candidate "b" matches the answer "B".
        writingBean.data?.cand?.forEach { word ->
            LogUtil.e(TAG, "answer: $answer, word: $word")
            if (word.equals(answer, true)) {
                LogUtil.e(TAG, "在点阵接口中找到了")
                isEqual = true
            }
        }

        if (!isEqual) {
            val text = try {
                // get(0) throws on an empty list, and the catch turns that into an empty string,
                // which leads to the OCR branch below.
                writingBean.data?.cand?.get(0).orEmpty()
            } catch (e: Exception) {
                ""
            }

            // For the single-letter answers A to D only the first character is kept, so the
            // candidate "Bd" becomes "B".
            val resultText = if (isOptions(answer) && text.length > 1) {
                text.substring(0, 1)
            } else {
                text
            }

            if (resultText.isNotEmpty()) {
                // updateData runs only when updateOcrResult returns false for this hotspot.
                if (GrayMaskView.Companion.updateOcrResult(hotspotId, resultText).not())
                    GrayMaskView.Companion.updateData("", hotspotId, resultText)
            } else {
                LogUtil.e(TAG, "走 OCR rect: $rect")
                EventBusUtils.postEvent(Event.ClipBitmap(rect, hotspotId, answer, 2))
            }
        }
    }

    private fun isOptions(answer: String): Boolean {
        return if (answer == "A" || answer == "B" || answer == "C" || answer == "D") true else false
    }

    // Collect the finished keys first so the map is not modified while it is iterated
    private fun remove() {
        val removeKeyList = jobMap.filter {
            it.value.isCancelled || it.value.isCompleted
        }.keys
        removeKeyList.forEach {
            jobMap.remove(it)
        }
    }
}
