/*
 * Extends the JzvdStd player so that it counts seconds of playback and reports them as a study
 * record. startVideo starts a new one-second Timer. Each tick posts playRunnable to the view's
 * handler, so the counter is bumped on the UI thread and only while state is 5. On pause and on
 * automatic completion, the count, position and duration go to an IntegralFactory, unless isMp3 is
 * set. Call onDestroy to stop the timer, because nothing else here cancels it.
 */
package com.nordeza.common.videopoint

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import cn.jzvd.JzvdStd

import java.util.Timer
import java.util.TimerTask

open class GKJzvdStd : JzvdStd {
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private val integralFactory by lazy { IntegralFactory() }
    /**
     * With the default of -1, IntegralFactory skips the upload, since it posts only for ids above
     * zero.
     */
    var studyRecordId: Long = -1//学情返回值
    /** Set by the screen when the source is audio: audio play time is not reported. */
    var isMp3 = false

    /**
     * This is never reset here, so each report sends the total counted since the view was created.
     */
    private var learningTime = 0
    private var playProgress = 0
    private var nowForce = 0

    private val playerHandler = Handler(Looper.getMainLooper())
    // 播放中每秒累计一次学习时长
    private val playRunnable = Runnable {
        if (state == 5) {
            learningTime++
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun startVideo() {
        super.startVideo()
        initPlayHandler()
    }

    override fun onStatePause() {
        super.onStatePause()
        if (duration > 0)
            // The duration check avoids division by zero. For example, 54000 of 60000 gives 90,
            // which is not above 90, so the flag becomes "0".
            playProgress = (currentPositionWhenPlaying * 100 / duration).toInt()
        val isCompleted = if (playProgress > 90) "1" else "0"
        if (isMp3)//音频播放不处理
            return
        if (nowForce == 1) {//强制提交
            // Sends the position in milliseconds and the duration in whole seconds;
            // IntegralFactory divides the position by 1000 itself.
            integralFactory.setStudyRecord(studyRecordId,learningTime,
                currentPositionWhenPlaying.toInt(),(duration/1000).toInt(),isCompleted,true)
        } else if (learningTime >= 15) {
            integralFactory.setStudyRecord(studyRecordId,learningTime,
                currentPositionWhenPlaying.toInt(),(duration/1000).toInt(),isCompleted,false)
        }
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        if (isMp3)//音频播放不处理
            return
        // Uses getPos and getDur because the position can read 0 once playback has ended.
        integralFactory.setStudyRecord(studyRecordId,learningTime,
            getPos(),getDur(),"1",false)
    }

    /**
     * 播放地址 视频结束时 位置0，需要再恢复一下
     */
    private fun getPos(): Int {
        // A position of 0 or less at the end is replaced by the full duration in milliseconds.
        val curr = currentPositionWhenPlaying
        return if (curr <= 0)
            duration.toInt()
        else
            curr.toInt()
    }

    private fun getDur(): Int {
        // Integer division truncates, so 59999 ms becomes 59 seconds; negative durations become 0.
        val curr = (duration / 1000)
        return if (curr <= 0L)
            0
        else
            curr.toInt()
    }

    private fun initPlayHandler() {
        // Cancels any earlier timer, so restarting the video does not run two counters at once.
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // The view's handler is null while the view is detached, and the tick is skipped
                // then.
                if (handler != null)
                    handler.post(playRunnable)
            }
        }
        timerTask = task
        timer?.schedule(task, 1000, 1000)
    }

    fun onDestroy(){
        // Posts one last tick before cancelling, which adds a second if state is still 5.
        if (handler != null)
            handler.post(playRunnable)
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }
}
