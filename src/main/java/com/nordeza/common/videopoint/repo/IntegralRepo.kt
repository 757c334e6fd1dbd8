/*
 * Runs the study record request through BaseRepository's executeRespApiV3, which receives the
 * request lambda and the LiveData to fill.
 */
package com.nordeza.common.videopoint.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.videopoint.bean.VideoPoint

class IntegralRepo (private val service : IntegralApi) : BaseRepository() {

    suspend fun setStudyRecord(studyDuration: String, endTime: String, totalTime: String,
                               isCompleted: String, studyRecordId: String,liveData: GkApiV3LiveData<VideoPoint>) {
        // The same isCompleted string fills both the isCompleted and newIsCompleted form fields.
        executeRespApiV3({
            service.setStudyRecord(studyDuration,endTime,totalTime,isCompleted
            ,isCompleted,studyRecordId)
        }, liveData)
    }
}
