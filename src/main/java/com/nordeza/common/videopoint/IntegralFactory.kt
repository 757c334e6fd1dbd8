/*
 * Checks a play report and sends it to the server as a study record, with the result published in
 * studyRecordLiveData. setStudyRecord turns its numbers into strings. Then, inside viewModelScope,
 * it either passes them to IntegralRepo or sets the LiveData to null. The null case happens when
 * the id is not positive, or when fewer than 15 seconds were counted and the report is not forced.
 */
package com.nordeza.common.videopoint

import androidx.lifecycle.viewModelScope

import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.videopoint.bean.VideoPoint
import com.nordeza.common.videopoint.repo.IntegralApi
import com.nordeza.common.videopoint.repo.IntegralRepo

import kotlinx.coroutines.launch

/**
 * 积分相关接口
 */
class IntegralFactory : BaseViewModel() {

    private var nowForce = 0

    private val repo by lazy {
        IntegralRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).
            getService(IntegralApi::class.java))
    }

    val studyRecordLiveData = GkApiV3LiveData<VideoPoint>()

    fun getNowForce() = nowForce

    fun setNowForce(nowForce: Int) {
        this.nowForce = nowForce
    }

    /**
     * 提交学情记录
     * isForce 是否强制提交
     */
    fun setStudyRecord(studyRecordId: Long, time:Int, endTime:Int, totalTime:Int, isCompleted:String, isForce:Boolean) {
        val fgDur = time.toString()
        // Converts endTime from milliseconds to seconds.
        val fgEnd = (endTime/1000).toString()
        val fgTotall = totalTime.toString()
        var fgUp = fgDur
        // If the counted time is greater than 1 and exceeds the end position, one second is
        // trimmed: time 30 with end 20 sends 29.
        if (fgDur.toInt()>1&&fgDur.toInt()>fgEnd.toInt()){
            fgUp = (fgDur.toInt()-1).toString()
        }
        viewModelScope.launch {
            // Stores the force flag so it can be read later through getNowForce.
            nowForce = if (isForce){1}else{0}
            if (studyRecordId == 0L) {
                LogUtil.w("当前时长无法上传，studyRecordId = 0")
                studyRecordLiveData.value = null
            } else if (studyRecordId > 0 && (nowForce == 1 || time >= 15)) {
                repo.setStudyRecord(fgUp,fgEnd, fgTotall, isCompleted, studyRecordId.toString(), studyRecordLiveData)
            } else {
                studyRecordLiveData.value = null
            }
        }
    }

}
