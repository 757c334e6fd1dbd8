/*
 * Runs a phrase pronunciation drill in a full-screen dialog. It asks the activity-scoped
 * CepinViewModel for the lesson's phrases, shows one phrase at a time, plays its reference audio
 * through a JzvdStd-based player and records the learner through SingEngineManger for scoring.
 * Data flows from dataLiveData into cepinData, which resets currentNumberLiveData to 0; each
 * number emitted then fills the texts and currentEvaluatingData, which the play and record buttons
 * read. Playback and recording are kept apart through isPlaying, the engine's isWorking flag and a
 * 5-second progress animation. onDismiss deletes the engine and cancels both collectors.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.jzvd.JzvdStd
import com.constraint.ResultBody
import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.DialogCepinWordBinding
import com.nordeza.bijiben.ui.xuepinyin.drawable.AudioPlayingDrawable
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.ktx.invisible
import com.nordeza.common.ktx.show
import com.nordeza.common.singsound.SimpleResultListener
import com.nordeza.common.singsound.SingEngineManger
import com.nordeza.common.thread.ThreadUtils
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.widget.OnAudioPlayListener
import com.calvilia.common.widget.interpolator.XInterpolators
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * lessonId is passed to requestEngData and to each result dialog this opens.
 */
class CepinPhraseDialog(private val lessonId: String) : DialogFragment() {

    lateinit var binding: DialogCepinWordBinding
    var viewModel: CepinViewModel? = null
    /**
     * Set by the player's onPlaying callback and cleared on completion, on error or by
     * stopPlayAudio; the reference-audio button uses it to toggle playback.
     */
    private var isPlaying = false


    //评测进度动画
    private var progressAnim: ValueAnimator? = null

    /**
     * Animated speaker icon shown while reference audio plays; it is created in onViewCreated only
     * when a context is available, so it may be null.
     */
    private var audioPlayDrawable: AudioPlayingDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        activity?.let {
            // Scoped to the activity, so the phrase list and current index outlive this dialog;
            // with no activity, viewModel stays null and onViewCreated skips both collectors and
            // the data request.
            viewModel = ViewModelProvider(it).get(CepinViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the status and navigation bars so the dialog covers the screen;
        // setWindowAnimations(0) below turns off the window's open and close animation.
        dialog?.window?.let {
            val controller = ViewCompat.getWindowInsetsController(it.decorView)
            controller?.hide(WindowInsetsCompat.Type.systemBars())
            controller?.hide(WindowInsetsCompat.Type.navigationBars())
        }
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinWordBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var dataJob: Job? = null
    private var numberJob: Job? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.let {
            // Each new phrase list replaces cepinData and restarts at the first phrase by emitting
            // 0 to the index flow.
            dataJob = lifecycleScope.launch {
                it.dataLiveData.collect { data ->
                    viewModel?.cepinData = data
                    it.currentNumberLiveData.emit(0)
                }
            }

            numberJob = lifecycleScope.launch {
                it.currentNumberLiveData.collect { number ->
                    it.number = number
                    //可能超出数组
                    val tempData = it.cepinData
                    // The index one past the last phrase is skipped; with 5 phrases, number 2
                    // shows "3 / 5" with the 3 in green, while number 5 changes nothing.
                    if (tempData?.exerciseGetContent?.size != number) {
                        tempData?.let { data ->
                            val wordBean = data.exerciseGetContent!![number]
                            val sb = StringBuilder()
                            sb.append("<font color=\"#2DA06D\">")
                            sb.append(number + 1)
                            sb.append(" </font>")
                            sb.append("/ ")
                            sb.append(it.cepinData?.exerciseGetContent?.size ?: 0)

                            binding.tvCurrentNumber.text = Html.fromHtml(sb.toString())
                            binding.tvSense.text = wordBean.translation
                            binding.tvWord.text = wordBean.phrase

                            //更新语音评测数据
                            viewModel?.currentEvaluatingData?.run {
                                // The evaluating data is cleared and refilled so the record and
                                // play buttons act on the phrase just shown.
                                clear()
                                useContent = wordBean.phrase
                                sense = wordBean.translation
                                sound_eng_url = wordBean.sound_eng_url
                                useId = wordBean.phrase_id
                            }
                        }

                    }
                }
            }
        }

        // Closing goes through CepinCloseDialog for confirmation instead of dismissing directly.
        ClickHelper.clicks(binding.ivCepinClose) {
            CepinCloseDialog("短语评测").show(
                parentFragmentManager, "CepinCloseDialog"
            )
        }
        ClickHelper.clicks(binding.flCepinYuansheng) {
            // Reference audio cannot be started or stopped while the engine is recording.
            if (singEngineManager?.isWorking == true) {
                return@clicks
            }
            if (isPlaying) {
                stopPlayAudio()
            } else {
                // The listener is attached before playback so onPlaying can set isPlaying and
                // start the icon animation.
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio()
            }
        }
        ClickHelper.clicks(binding.flCepinRecord) {
            if (singEngineManager?.isWorking == true) {
                // The same button toggles recording; with no phrase loaded the content is empty
                // and startRecorder returns at once.
                stopRecorder()
            } else {
                val word = (viewModel?.currentEvaluatingData?.useContent ?: "")
                startRecorder(word)
            }
        }

        // Starts the load whose result arrives through dataLiveData.
        viewModel?.requestEngData(lessonId, 7)

        // Without a context the engine is never created, so the safe calls on singEngineManager do
        // nothing.
        context?.let { context ->
            audioPlayDrawable = AudioPlayingDrawable(context)
            initSingEngine(context)
        }
    }


    private var singEngineManager: SingEngineManger? = null

    private fun initSingEngine(context: Context) {
        // Configures English sentence scoring with a rank of 100, syllable and phoneme detail and
        // a saved audio URL; callbacks that touch views hop to the UI thread.
        singEngineManager = SingEngineManger(context)
            .setCoreType("en.sent.score")
            .setFeedback(0)
            .setRank(100)
            .setOutputPhones(2)
            .removeSymbol()  //移除标签。
            .removeTypeThres()   //移除error_type和dp_message 控制关闭error_type和dp_message字段的返回。
            .setSyldet(1)   //音节评测结果返回.
            .setPhdetphdet(1)   //音素检错结果返回.
            .setAttachAudioUrl(1)// 设置声音保存。
            .setSimpleResultListener(object : SimpleResultListener {
                override fun onResult(result: JSONObject?) {
                    ThreadUtils.runOnUiThread {
                        dealWithResult(result)
                    }
                }

                override fun onBegin() {
                    LogUtil.d("{单词评测结果, onBegin")
                    ThreadUtils.runOnUiThread {
                        // The progress animation starts when the engine reports it has begun, not
                        // when start() is called.
                        progressAnim?.start()
                    }
                }

                override fun onReady() {
                    LogUtil.d("{单词评测结果, onReady")
                }

                override fun onAudioError(errorCode: Int) {
                    LogUtil.d("{单词评测结果, onAudioError:" + errorCode)
                }

                override fun onEnd(resultBody: ResultBody?) {
                    LogUtil.d("{单词评测结果, resultBody:" + resultBody)
                }

            })
        singEngineManager?.initSingEngine()
    }

    private fun startRecorder(word: String) {
        if (word == "") {
            return
        }
        LogUtil.d("{单词评测结果, startRecorder")
        // Reference audio is stopped first so playback and recording do not overlap.
        stopPlayAudio()
        singEngineManager?.setRefText(word)
            ?.start()
        LogUtil.d("{单词评测结果, startRecorder:word: $word")
        binding.progress2.show()
        binding.progress2.progress = 0
        // The animator is built once and reused; it counts 0 to 100 linearly over 5000 ms, so the
        // bar gains about 20 per second and shows 50 after 2.5 s.
        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100)
            progressAnim?.duration = 5_000
            progressAnim?.interpolator = XInterpolators.linear
            progressAnim?.addUpdateListener {
                val progress = it.animatedValue as Int
                LogUtil.d("怵撒旦法：it.animatedFraction:" + it.animatedFraction)
                LogUtil.d("怵撒旦法：it.animatedValue:" + it.animatedValue)
                LogUtil.d("怵撒旦法：progress:$progress")
                binding.progress2.progress = progress
            }
        }

        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // When the full run completes the recording is stopped, which caps one attempt at
            // about 5 seconds.
            override fun onAnimationEnd(animation: Animator) {
                stopRecorder()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun stopRecorder() {
        // Cancelling a started animator also fires onAnimationEnd, which calls this method again,
        // so the engine stop and bar reset run a second time.
        if (progressAnim?.isRunning == true) {
            progressAnim?.cancel()
        }
        singEngineManager?.stop()
        binding.progress2.invisible()
        binding.progress2.progress = 0
    }

    /**
     * 处理评测结果
     */
    private fun dealWithResult(result: JSONObject?) {
        if (result == null) return
        // dataJob is nulled in onDismiss, so results that arrive after the dialog closes are
        // dropped instead of opening CepinPhraseResultDialog.
        if (dataJob != null) {
            val dialog = CepinPhraseResultDialog(lessonId, result)
            dialog.show(parentFragmentManager, "CepinPhraseResultDialog")
        }
    }

    private val onAudioPlayListener = object : OnAudioPlayListener {
        override fun onPlaying() {
            isPlaying = true
            binding.ivAudio.setImageDrawable(audioPlayDrawable)
            audioPlayDrawable?.start()
        }

        override fun onComplete() {
            isPlaying = false
            // Completion goes through stopPlayAudio to stop the icon animation and restore the
            // static image.
            stopPlayAudio()
        }

        override fun onError() {
            isPlaying = false
        }
    }

    private fun playAudio() {
        // Plays the current phrase's sound_eng_url with an empty title; the URL may be null if no
        // phrase has been shown yet.
        binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.sound_eng_url, "")
        binding.gkaudio.startVideo()
    }

    private fun stopPlayAudio() {
        // Closes other audio and releases all Jzvd players before restoring the icon, so it can be
        // called whether or not anything is playing, as startRecorder does.
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        isPlaying = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Deletes the engine and cancels both collectors; nulling dataJob is what stops
        // dealWithResult from opening further result dialogs.
        singEngineManager?.delete()
        dataJob?.cancel()
        numberJob?.cancel()
        dataJob = null
        numberJob = null
    }
}
