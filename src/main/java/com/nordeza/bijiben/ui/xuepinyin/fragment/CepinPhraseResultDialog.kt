/*
 * Shows the score for one phrase in a pronunciation exercise as a full-screen dialog, where the
 * learner can replay the reference audio, record again, hear their own recording and move on. The
 * current index and the exercise list come from an activity-scoped CepinViewModel. The score rings
 * are filled first from the JSON passed in, then again from each SingEngineManger result, and each
 * result's playback URL and raw JSON are written back onto the view model's current item. Pressing
 * next uploads the item, and two flow collectors react to the upload outcome. onDismiss stops
 * audio, cancels the engine and both collectors, and deletes the engine.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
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
import com.blankj.utilcode.util.SizeUtils
import com.constraint.ResultBody
import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.DialogCepinWordResultBinding
import com.nordeza.bijiben.ui.xuepinyin.CepinPage
import com.nordeza.bijiben.ui.xuepinyin.DialogFragmentManager
import com.nordeza.bijiben.ui.xuepinyin.drawable.AudioPlayingDrawable
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.ktx.invisible
import com.nordeza.common.ktx.show
import com.nordeza.common.singsound.SimpleResultListener
import com.nordeza.common.singsound.SingEngineManger
import com.nordeza.common.thread.ThreadUtils
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.JSONUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.OnAudioPlayListener
import com.google.gson.JsonParser
import com.calvilia.common.widget.interpolator.XInterpolators
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * lessonId is sent with every upload, and jsonObject is the first evaluation result, rendered at
 * the end of onViewCreated.
 */
class CepinPhraseResultDialog(
    var lessonId: String,
    private val jsonObject: JSONObject
) :
    DialogFragment() {
    private lateinit var binding: DialogCepinWordResultBinding
    private var audioPlayDrawable: AudioPlayingDrawable? = null
    private var singEngineManager: SingEngineManger? = null
    /**
     * Built on the first recording and reused afterwards; it drives the 5-second recording bar,
     * and recording stops when it runs to its end.
     */
    private var progressAnim: ValueAnimator? = null

    /**
     * Scoped to the host activity, so its index and data are shared with other dialogs; it stays
     * null if no activity is attached in onCreate, and then neither upload collector is started.
     */
    private var viewModel: CepinViewModel? = null

    private var job: Job? = null

    private var uploadAllJob: Job? = null

    /**
     * Set true by onPlaying and false on completion, error or stopPlayAudio; the original and
     * playback buttons use it to choose between stopping and starting.
     */
    private var isPlaying: Boolean = false

    /**
     * Only type 1 animates the speaker icon in onPlaying.
     */
    private var playType: Int = 1  //1:原声  3：回放

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        activity?.let {
            viewModel = ViewModelProvider(it)[CepinViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the status and navigation bars for this dialog window; if the window or its
        // controller is null, nothing is hidden.
        dialog?.window?.let { ViewCompat.getWindowInsetsController(it.decorView) }
            ?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }

        // Passing 0 turns off the window's enter and exit animations.
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinWordResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.cepinData?.let {
            // number is zero-based, so number 2 out of 5 items shows "3 / 5", with the current
            // position in green.
            val currentNumber = viewModel?.number ?: 0
            binding.tvCurrentNumber.text = Html.fromHtml("<font color=\"#2DA06D\">${currentNumber + 1} </font>/ ${
                viewModel?.cepinData?.exerciseGetContent?.size ?: 0
            }")
            // Indexing requires number to be inside exerciseGetContent, or this line throws.
            binding.tvSense.text = it.exerciseGetContent[currentNumber].translation
            binding.tvWord.text = it.exerciseGetContent[currentNumber].phrase
            // On the last item the next button is restyled as the finish button.
            if (viewModel?.cepinData?.exerciseGetContent?.size == currentNumber + 1) {
                binding.btnCepinNext.text = "完成"
                binding.btnCepinNext.setBackgroundColor(Color.parseColor("#00A4E9"))
                binding.btnCepinNext.setRadius(SizeUtils.dp2px(10f))
            }
        }

        if (viewModel != null) {
            // Non-null means the whole lesson was saved: every exercise dialog is removed, the
            // detail dialog opens with the saved record and type 7, and this dialog closes; null
            // shows an upload-failure toast.
            uploadAllJob = lifecycleScope.launch {
                viewModel?.allDataUploadStatus?.collect {
                    LogUtil.d("上传结果")
                    if (it != null) {
                        //显示结果详情
                        DialogFragmentManager.removeCepinAll(
                            parentFragmentManager
                        )
                        CepinDetailDialog(it.exerciseSaveRecord, 7).show(
                            parentFragmentManager,
                            "CepinDetailDiaolog"
                        )

                        dismiss()
                    } else {
                        ToastUtil.show("上传失败了")
                    }

                }
            }

            // index is the next zero-based position. With 5 items, number 4 gives index 5, which
            // is at least 5, so saveAllRecord runs and its result arrives in the collector above.
            // With number 1, index 2 is emitted and this dialog closes.
            job = lifecycleScope.launch {
                viewModel?.currentEvaluatingUploadStatus?.collect { ifSuccess ->
                    val index = (viewModel?.number ?: 0) + 1
                    LogUtil.d("上传结果：${ifSuccess}  ${(viewModel?.number ?: 0) + 1}")

                    if (!ifSuccess) {
                        ToastUtil.show("上传失败了")
                    } else {
                        val maxNumber = viewModel?.cepinData?.exerciseGetContent?.size ?: 0
                        if (index >= maxNumber) {
                            viewModel?.saveAllRecord(lessonId, 7)
                        } else {
                            viewModel?.currentNumberLiveData?.emit(index)
                            dismiss()
                        }
                    }
                }
            }
        }

        // Closing asks for confirmation through CepinCloseDialog instead of dismissing directly.
        ClickHelper.clicks(binding.ivCepinClose) {
            CepinCloseDialog("短语评测").show(
                parentFragmentManager,
                "CepinCloseDialog"
            )
        }

        // Ignored while recording so that playback does not overlap the microphone; otherwise it
        // toggles the reference audio.
        ClickHelper.clicks(binding.flCepinYuansheng) {
            if (singEngineManager?.isWorking == true) {
                return@clicks
            }
            if (isPlaying) {
                stopPlayAudio()
            } else {
                // The listener is set again before each play so that state changes reach this
                // dialog.
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio()
            }
        }

        // Toggles recording. A null current item gives an empty reference text, and startRecorder
        // then returns without recording.
        ClickHelper.clicks(binding.flCepinRecord) {
            if (singEngineManager?.isWorking == true) {
                stopRecorder()
            } else {
                startRecorder(viewModel?.currentEvaluatingData?.useContent ?: "")
            }
        }

        // Same toggle as the reference audio, but type 3 plays the learner's recording; this
        // button is only shown once a result carried an audioUrl.
        ClickHelper.clicks(binding.flCepinPlayback) {
            if (singEngineManager?.isWorking == true) {
                return@clicks
            }
            if (isPlaying) {
                stopPlayAudio()
            } else {
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio(3)
            }
        }

        // Uploads the current item's temporary log; nothing happens when there is no current item,
        // and the outcome arrives through currentEvaluatingUploadStatus.
        ClickHelper.clicks(binding.btnCepinNext) {
            viewModel?.currentEvaluatingData?.let {
                viewModel?.exerciseUploadExerciesTempLog(
                    lessonId,
                    "",
                    -1,
                    it.useId, 7
                )
            }
        }


        // The drawable and the engine both need a Context, so they are skipped if the fragment is
        // detached.
        context?.let {
            audioPlayDrawable = AudioPlayingDrawable(it)
            initSingEngine(it)
        }
        // Rendering the initial result last means the playback button and the scores appear
        // without a new recording.
        dealWithResult(jsonObject)

    }

    /**
     * 初始化评测引擎
     */
    private fun initSingEngine(context: Context) {
        // Results and begin events are posted to the UI thread because they update views.
        singEngineManager = SingEngineManger(context)
            .setCoreType("en.sent.score")
            .setFeedback(0)
            .setRank(100)
            .setOutputPhones(2)
            .removeSymbol()
            .removeTypeThres()
            .setSyldet(1)
            .setPhdetphdet(1)
            .setAttachAudioUrl(1)
            .setSimpleResultListener(object : SimpleResultListener {
                override fun onResult(result: JSONObject?) {
                    ThreadUtils.runOnUiThread {
                        dealWithResult(result)
                    }
                }

                // progressAnim is created in startRecorder; if it is still null here, the start
                // call does nothing.
                override fun onBegin() {
                    LogUtil.d("{单词评测结果, onBegin")
                    ThreadUtils.runOnUiThread {
                        progressAnim?.start()
                    }
                }

                override fun onReady() {
                    LogUtil.d("{单词评测结果, onReady")
                }

                override fun onAudioError(errorCode: Int) {
                    LogUtil.d("{单词评测结果, onAudioError:${errorCode}")
                }

                override fun onEnd(resultBody: ResultBody?) {
                    LogUtil.d("{单词评测结果, resultBody:${resultBody}")
                }
            })
        // The engine is initialised only after all options and the listener are set on the
        // builder.
        singEngineManager?.initSingEngine()
    }

    /**
     * An empty reference text returns before any audio is stopped or recording starts.
     */
    private fun startRecorder(word: String) {
        if (word == "") return
        LogUtil.d("{单词评测结果, startRecorder")
        // Any playing audio is stopped first, so recording never runs alongside playback.
        stopPlayAudio()
        singEngineManager?.setRefText(word)?.start()
        LogUtil.d("{单词评测结果, startRecorder:word: $word")
        binding.progress2.show()
        binding.progress2.setProgress(0)

        // Counts 0 to 100 linearly over 5000 ms, so the bar gains about one point every 50 ms.
        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100).apply {
                duration = 5000
                interpolator = XInterpolators.linear
                addUpdateListener {
                    val progress = it.animatedValue as Int
                    LogUtil.d("怵撒旦法：it.animatedFraction:${it.animatedFraction}")
                    LogUtil.d("怵撒旦法：it.animatedValue:${it.animatedValue}")
                    LogUtil.d("怵撒旦法：progress:$progress")
                    binding.progress2.setProgress(progress)
                }
            }
        }
        // When the animation reaches its end, stopRecorder runs, capping each recording at five
        // seconds.
        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                stopRecorder()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}

        })
    }

    /**
     * Cancels the timer if it is running, stops the engine (whose result then comes back through
     * onResult), and hides and resets the bar.
     */
    private fun stopRecorder() {
        if (progressAnim?.isRunning == true) {
            progressAnim?.cancel()
        }
        singEngineManager?.stop()
        binding.progress2.invisible()
        binding.progress2.setProgress(0)
    }

    /**
     * A null result is ignored. A non-empty audioUrl reveals the playback button and is stored as
     * playbackUrl. The raw JSON is stored on the current item even when it has no "result" key.
     */
    private fun dealWithResult(result: JSONObject?) {
        if (result == null) return
        val has = result.has("audioUrl")
        if (has) {
            val audioUrl = JSONUtils.getString(result, "audioUrl")
            if (audioUrl.isNullOrEmpty().not()) {
                binding.flCepinPlayback.show()
                viewModel?.currentEvaluatingData?.playbackUrl = audioUrl
            }
        }
        if (result.has("result")) {
            val resultObject = JSONUtils.getJsonObject(result, "result")
            val overall = JSONUtils.getInt(resultObject, "overall")
            binding.tvScore.text = overall.toString()
            binding.flScore.setBackgroundResource(CepinPage.overallBg(overall))
            // Fluency is read from a nested object's "overall", while pron and integrity are plain
            // ints on the result.
            val fluency: Int = JSONUtils.getJsonObject(resultObject, "fluency").getInt("overall") //流畅度
            val pron: Int = JSONUtils.getInt(resultObject, "pron") // 发音准确度
            val integrity: Int = JSONUtils.getInt(resultObject, "integrity") // 完成度
            binding.tvFluency.text = fluency.toString()
            binding.tvPronounce.text = pron.toString()
            binding.tvIntegrity.text = integrity.toString()

            binding.progressFluency.setProgress(fluency)
            binding.progressPronounce.setProgress(pron)
            binding.progressIntegrity.setProgress(integrity)

            binding.progressFluency.setRingColor(pbRingColor(fluency))
            binding.progressFluency.setRingBgColor(pbRingBgColor(fluency))

            binding.progressPronounce.setRingColor(pbRingColor(pron))
            binding.progressPronounce.setRingBgColor(pbRingBgColor(pron))

            binding.progressIntegrity.setRingColor(pbRingColor(integrity))
            binding.progressIntegrity.setRingBgColor(pbRingBgColor(integrity))

            // Replaces the translation shown in onViewCreated with the phonetic transcription
            // followed by the item's sense.
            binding.tvSense.text =
                Html.fromHtml(CepinPage.getPhoneticTranscription(result) + " " + viewModel?.currentEvaluatingData?.sense)

        }
        //将json保存起来
        val element = JsonParser.parseString(result.toString())
        viewModel?.currentEvaluatingData?.jsonObject = element.asJsonObject
    }

    /**
     * Score bands: 0 to 60, 61 to 80, and everything else. A score of 75 falls in the middle band,
     * and 95 or any negative score falls to the last band.
     */
    private fun pbRingColor(score: Int): Int {
        return when (score) {
            in 0..60 -> Color.parseColor("#FFA954")
            in 61..80 -> Color.parseColor("#00A4E9")
            else -> Color.parseColor("#2DA06D")
        }
    }

    /**
     * Uses the same bands as pbRingColor, giving each ring a matching background colour.
     */
    private fun pbRingBgColor(score: Int): Int {
        return when (score) {
            in 0..60 -> Color.parseColor("#FFE3C2")
            in 61..80 -> Color.parseColor("#98DAF6")
            else -> Color.parseColor("#ABD9C5")
        }
    }

    /**
     * Type 3 plays the stored recording and switches the playback icon; every other type plays
     * sound_eng_url. A null URL from a missing item is passed through as is.
     */
    private fun playAudio(type: Int = 1) {
        playType = type
        if (type == 3) {
            binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback1)
            binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.playbackUrl, "")
        } else {
            binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.sound_eng_url, "")
        }
        binding.gkaudio.startVideo()
    }

    /**
     * Releases every Jzvd player, resets both icons and clears isPlaying; it runs before
     * recording, on completion and on dismiss.
     */
    private fun stopPlayAudio() {
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
        isPlaying = false
    }

    private val onAudioPlayListener = object : OnAudioPlayListener {
        override fun onPlaying() {
            isPlaying = true
            // Only the reference audio gets the animated speaker icon; playback relies on the icon
            // set in playAudio.
            if (playType == 1) {
                binding.ivAudio.setImageDrawable(audioPlayDrawable)
                audioPlayDrawable?.start()
            }

        }

        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }

        // An error only clears the flag and leaves the icons as they were.
        override fun onError() {
            isPlaying = false
        }

    }

    /**
     * Audio and engine are stopped before the collectors are cancelled, and the engine is deleted
     * last, after cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopPlayAudio()
        singEngineManager?.cancel()
        job?.cancel()
        uploadAllJob?.cancel()
        singEngineManager?.delete()
    }
}
