/*
 * Records one take at a time into a single cache file. The record button toggles startRecord and
 * stopRecord, tick counts seconds on the main looper, and play reads the file back. send starts a
 * two-step upload through CommonViewModel, whose results come back to the observers set in
 * registerObserve. seconds holds the length of the last good take; it gates send and is posted
 * with the key.
 */
package com.nordeza.common.widget.record

import android.Manifest
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.AudioInputBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ToastUtil
import java.io.File

/**
 * Records a spoken answer for a web page (WebFragment's inputVoice). Extras: voiceLengthLimit, the
 * longest recording in seconds (0 = 60), and cookie, the page's cookies for the upload token.
 * Tap record to start, tap again (or reach the limit) to stop; the recording can be played back,
 * recorded again, or sent: it is uploaded to the page's bucket and the page gets its key and length
 * (Event.WebBean "post_record_f"), then this screen closes.
 */
class RecordVoiceActivity : AppCompatActivity() {
    private lateinit var recordButton: View
    private lateinit var statusText: TextView
    private lateinit var timeText: TextView
    private lateinit var afterButtons: View

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var limit = 60
    private var seconds = 0
    private var cookie = ""
    private val file by lazy { File(cacheDir, "record_voice.m4a") }
    private val handler = Handler(Looper.getMainLooper())
    private val comViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application))
            .get(CommonViewModel::class.java)
    }

    /**
     * Seconds are counted by one-second ticks, so a take stopped at 2.7 s counts as 2 and one
     * stopped before the first tick counts as 0. With limit 60, the sixtieth tick stops recording.
     */
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            showTime()
            if (seconds >= limit) stopRecord() else handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_voice)
        // A missing extra, or any value of 0 or less, falls back to 60.
        limit = intent.getIntExtra("voiceLengthLimit", 0).takeIf { it > 0 } ?: 60
        cookie = intent.getStringExtra("cookie") ?: ""
        recordButton = findViewById(R.id.record_audio_fab_record)
        statusText = findViewById(R.id.status_hint)
        timeText = findViewById(R.id.text_daojishi)
        afterButtons = findViewById(R.id.ll_record_btn)
        findViewById<View>(R.id.record_audio_iv_close).setOnClickListener { finish() }
        // recorder is non-null only while recording, so the same button starts and stops.
        recordButton.setOnClickListener { if (recorder == null) askAndRecord() else stopRecord() }
        findViewById<View>(R.id.play_audio_fab_record).setOnClickListener { play() }
        findViewById<View>(R.id.send_record).setOnClickListener { send() }
        afterButtons.visibility = View.GONE
        statusText.text = "点击开始录音"
        showTime()
        registerObserve()
    }

    private fun showTime() {
        timeText.text = "${seconds}\"/${limit}\""
    }

    private fun askAndRecord() {
        XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // Recording starts only when every requested permission was granted.
                if (all) startRecord()
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                ToastUtil.show("请打开录音权限")
            }
        })
    }

    @Suppress("DEPRECATION")
    private fun startRecord() {
        // Playback is stopped and the old file deleted, so the new take starts from an empty file.
        stopPlay()
        file.delete()
        val r = MediaRecorder()
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Any failure releases the recorder and returns with recorder still null.
            r.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            r.release()
            return
        }
        recorder = r
        seconds = 0
        showTime()
        afterButtons.visibility = View.GONE
        statusText.text = "录音中，点击结束"
        handler.postDelayed(tick, 1000)
    }

    private fun stopRecord() {
        // The tick is removed before the null check, so it stops even when nothing is recording.
        // Clearing recorder first makes a second call return early.
        handler.removeCallbacks(tick)
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
            // stopped before any sound was taken: there is no recording
            seconds = 0
        }
        r.release()
        // A zero-second take shows the too-short status and hides afterButtons.
        statusText.text = if (seconds > 0) "录音完成" else "录音时间太短"
        afterButtons.visibility = if (seconds > 0) View.VISIBLE else View.GONE
    }

    private fun play() {
        stopPlay()
        if (!file.exists()) return
        player = MediaPlayer().apply {
            setDataSource(file.absolutePath)
            // Releasing on completion means the next play builds a new player from the start of
            // the file.
            setOnCompletionListener { stopPlay() }
            prepare()
            start()
        }
    }

    private fun stopPlay() {
        player?.release()
        player = null
    }

    private fun send() {
        // Nothing is sent unless the take is at least one second long and its file is still on
        // disk.
        if (seconds <= 0 || !file.exists()) return
        statusText.text = "上传中…"
        comViewModel.getVoiceToken(Constants.TIKUUPLOADBUCKET ?: "", cookie)
    }

    private fun registerObserve() {
        comViewModel.voiceTokenLiveData.observe(this) { token ->
            if (token != null && token.success) {
                comViewModel.uploadFile(token.token, file)
            } else {
                statusText.text = "录音完成"
                ToastUtil.show(token?.message?.takeIf { it.isNotEmpty() } ?: "很遗憾，上传失败，请重试")
            }
        }
        comViewModel.voiceUrlLiveData.observe(this) { key ->
            if (key.isNullOrEmpty()) {
                statusText.text = "录音完成"
                return@observe
            }
            // The page receives the storage key and the counted seconds as JSON, then this screen
            // closes.
            val json = GsonUtils.toJson(AudioInputBean(key, seconds))
            EventBusUtils.postEvent(Event.WebBean("post_record_f", json))
            finish()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        // A recorder still running is released here, and the tick is removed so it cannot run
        // after the screen is gone.
        recorder?.release()
        recorder = null
        stopPlay()
        super.onDestroy()
    }
}
