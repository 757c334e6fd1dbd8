/*
 * Shows the scored result of one word-pronunciation evaluation in a full-screen dialog, and lets
 * the learner replay the reference audio, record again, play back their own recording, or move on.
 * It reads the exercise list and the current position from a CepinViewModel shared with the
 * activity. It renders the result JSON passed to the constructor, then renders again each time the
 * evaluation engine returns a new result. Pressing next uploads a temporary log. The collector of
 * currentEvaluatingUploadStatus then either advances the shared number and dismisses, or, on the
 * last item, calls saveAllRecord, whose status flow opens the detail dialog. onDismiss releases
 * the player, the engine and both collectors.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.animation.Animator
import android.animation.ValueAnimator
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
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.calvilia.common.widget.interpolator.XInterpolators
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * lessonId is passed to both uploads; jsonObject is the first evaluation result, rendered at the
 * end of onViewCreated before any new recording exists.
 */
class CepinWordResultDialog(var lessonId: String, val jsonObject: JSONObject) : DialogFragment() {

    /**
     * Scoped to the activity, so number, cepinData and currentEvaluatingData are the same objects
     * the other evaluation screens use; stays null if no activity is attached at onCreate.
     */
    private var viewModel: CepinViewModel? = null
    private lateinit var binding: DialogCepinWordResultBinding
    private var progressAnim: ValueAnimator? = null
    private var singEngineManager: SingEngineManger? = null
    private var audioPlayDrawable: AudioPlayingDrawable? = null
    /**
     * True from the player's onPlaying until completion, error or stopPlayAudio; the two audio
     * buttons use it to toggle between starting and stopping.
     */
    private var isPlaying = false
    /**
     * Attached to the player before each play; only playType 1 swaps in the animated drawable,
     * because the playback button gets its icon from playAudio instead.
     */
    private val onAudioPlayListener = object : OnAudioPlayListener {
        override fun onPlaying() {
            isPlaying = true
            if (playType == 1) {
                binding.ivAudio.setImageDrawable(audioPlayDrawable)
                audioPlayDrawable?.start()
            }
        }

        override fun onError() {
            isPlaying = false
        }

        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }
    }

    /**
     * job follows the per-item upload status and uploadAllJob the whole-lesson status; onDismiss
     * cancels and clears both.
     */
    private var job : Job? = null
    private var uploadAllJob : Job? = null

    /**
     * 1 means reference audio and 3 means the learner's recording; playAudio sets it and onPlaying
     * reads it.
     */
    private var playType = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        viewModel = activity?.let { ViewModelProvider(it).get(CepinViewModel::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the system bars so the dialog fills the screen; setting the window animations to 0
        // removes the enter and exit animation.
        dialog?.window?.let {
            ViewCompat.getWindowInsetsController(it.decorView)?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinWordResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.apply {
            cepinData?.let {
                // number is zero-based, so number 2 with 5 items renders a green "3" followed by
                // "/ 5".
                val position = number

                binding.tvCurrentNumber.text = Html.fromHtml("<font color=\"#2DA06D\">${position + 1} </font>/ ${cepinData?.exerciseGetContent?.size ?: 0}")
                binding.tvSense.text = it.exerciseGetContent[position].sense1
                binding.tvWord.text = it.exerciseGetContent[position].word

                // On the last item (for example number 4 of 5), the next button becomes a blue
                // "完成" button, because pressing it saves the whole lesson.
                if (cepinData?.exerciseGetContent != null  && (position + 1) == cepinData?.exerciseGetContent!!.size){
                    binding.btnCepinNext.text = "完成"
                    binding.btnCepinNext.setBackgroundColor(Color.parseColor("#00A4E9"))
                    binding.btnCepinNext.setRadius(SizeUtils.dp2px(10f))
                }

            }


            // Collects the result of saveAllRecord. A non-null result closes all evaluation
            // dialogs and opens the detail dialog; null only shows a toast and leaves this dialog
            // open.
            uploadAllJob = lifecycleScope.launch {
                allDataUploadStatus.collect { result ->
                    LogUtil.d("上传结果")
                    if (result != null) {
                        DialogFragmentManager.removeCepinAll(parentFragmentManager)
                        CepinDetailDialog(result.exerciseSaveRecord, 1).show(
                            parentFragmentManager, "CepinDetailDiaolog"
                        )
                        dismiss()
                    } else {
                        ToastUtil.show("上传失败了")
                    }
                }
            }

            // Collects the upload result started by the next button. On success, the last item
            // triggers saveAllRecord; any other item emits the next index for the host and
            // dismisses. On failure the dialog stays open.
            job = lifecycleScope.launch {
                currentEvaluatingUploadStatus.collect { result ->
                    LogUtil.d("上传结果：$result")
                    if (!result) {
                        ToastUtil.show("上传失败了")
                    } else {
                        if (cepinData?.exerciseGetContent != null  && (number + 1) == cepinData?.exerciseGetContent?.size) {
                            saveAllRecord(this@CepinWordResultDialog.lessonId, 1)
                        } else {
                            currentNumberLiveData.emit(number + 1)
                            dismiss()
                        }
                    }
                }
            }
        }


        ClickHelper.clicks(binding.ivCepinClose) {
            CepinCloseDialog("单词评测").show(parentFragmentManager, "CepinCloseDialog")
        }

        // The reference-audio button is ignored while the engine is recording; otherwise it
        // toggles playback.
        ClickHelper.clicks(binding.flCepinYuansheng) {
            if (singEngineManager?.isWorking == true) {
                return@clicks
            }
            if (isPlaying) {
                stopPlayAudio()
            } else {
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio()
            }
        }

        // Toggles recording; an empty or missing useContent makes startRecorder return without
        // recording.
        ClickHelper.clicks(binding.flCepinRecord) {
            if (singEngineManager?.isWorking == true) {
                stopRecorder()
            } else {
                startRecorder( viewModel?.currentEvaluatingData?.useContent ?: "")
            }
        }

        // Plays the learner's recording through playbackUrl, which dealWithResult fills in; this
        // button is made visible only once a result carries a non-empty audioUrl.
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

        // Only uploads the temporary log for the current useId; moving to the next word happens in
        // the job collector. Does nothing when currentEvaluatingData is null.
        ClickHelper.clicks(binding.btnCepinNext) {
            viewModel?.apply {
                currentEvaluatingData?.let {
                    viewModel?.exerciseUploadExerciesTempLog(this@CepinWordResultDialog.lessonId, it.useId, -1, "", 1)
                }
            }
        }



        context?.let {

            audioPlayDrawable = AudioPlayingDrawable(it)


            // Configures a sentence-scoring engine that also asks for an audio URL; dealWithResult
            // reads that URL to enable playback.
            singEngineManager = SingEngineManger(it)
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
                    // The progress animation starts when the engine reports it has begun, not when
                    // startRecorder runs.
                    override fun onBegin() {
                        LogUtil.d("{单词评测结果, onBegin")

                        // 评测开始后,启动进度动画
                        ThreadUtils.runOnUiThread {
                            progressAnim?.start()
                        }
                    }

                    override fun onReady() {
                        LogUtil.d("{单词评测结果, onReady")
                    }

                    // Results are posted to the UI thread because dealWithResult writes to views.
                    override fun onResult(result: JSONObject) {
                        ThreadUtils.runOnUiThread {
                            dealWithResult(result)
                        }
                    }

                    override fun onAudioError(errorCode: Int) {
                        LogUtil.d("{单词评测结果, onAudioError:$errorCode")
                    }

                    override fun onEnd(resultBody: ResultBody) {
                        LogUtil.d("{单词评测结果, resultBody:$resultBody")
                    }
                })
            // The engine is initialised only after its listener is set.
            singEngineManager?.initSingEngine()
        }


        // Renders the constructor's result at once, so scores are visible before any re-recording.
        dealWithResult(jsonObject)
    }

    /**
     * Stops any playback first so audio doesn't overlap the recording, then sets the reference
     * text and starts the engine.
     */
    private fun startRecorder(word: String) {
        if (word == "") {
            return
        }
        LogUtil.d("{单词评测结果, startRecorder")
        stopPlayAudio()

        singEngineManager?.setRefText(word)?.start()

        LogUtil.d("{单词评测结果, startRecorder:word: $word")

        binding.progress2.show()
        binding.progress2.setProgress(0)

        // The animator is built once and reused. It counts 0 to 100 linearly over 3000 ms, so 1500
        // ms in the bar shows 50.
        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100).apply {
                duration = 3000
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

        // When the animation runs its full 3 seconds, recording stops by itself, which caps the
        // recording length.
        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                stopRecorder()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Cancels the animation only while it runs, stops the engine, and hides and resets the bar;
     * the score comes back later through onResult.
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
     * A non-empty audioUrl shows the playback button and stores playbackUrl. The "result" object
     * supplies overall, fluency.overall, pron and integrity for the score text and rings. A Gson
     * copy of the whole result is stored on currentEvaluatingData even when "result" is absent.
     */
    private fun dealWithResult(result: JSONObject?) {
        if (result == null) return

        if (result.has("audioUrl")) {
            val audioUrl = JSONUtils.getString(result, "audioUrl")

            if (!audioUrl.isNullOrEmpty()) {
                binding.flCepinPlayback.show()
                viewModel?.currentEvaluatingData?.playbackUrl = audioUrl
            }
        }

        if (result.has("result")) {
            val data = JSONUtils.getJsonObject(result, "result")

            val overall = JSONUtils.getInt(data, "overall")

            binding.tvScore.text = overall.toString()
            binding.flScore.setBackgroundResource(CepinPage.overallBg(overall))

            // 流利度
            val fluency = JSONUtils.getJsonObject(data, "fluency").getInt("overall")
            // 发音准确度
            val accuracy = JSONUtils.getInt(data, "pron")
            // 完整度
            val integrity = JSONUtils.getInt(data, "integrity")

            binding.tvFluency.text = fluency.toString()
            binding.tvPronounce.text = accuracy.toString()
            binding.tvIntegrity.text = integrity.toString()

            binding.progressFluency.setProgress(fluency)
            binding.progressPronounce.setProgress(accuracy)
            binding.progressIntegrity.setProgress(integrity)

            binding.progressFluency.setRingColor(pbRingColor(fluency))
            binding.progressFluency.setRingBgColor(pbRingBgColor(fluency))

            binding.progressPronounce.setRingColor(pbRingColor(accuracy))
            binding.progressPronounce.setRingBgColor(pbRingBgColor(accuracy))

            binding.progressIntegrity.setRingColor(pbRingColor(integrity))
            binding.progressIntegrity.setRingBgColor(pbRingBgColor(integrity))

            // The sense line becomes the phonetic transcription taken from the result, followed by
            // the exercise's sense, rendered as HTML.
            binding.tvSense.text = Html.fromHtml("${CepinPage.getPhoneticTranscription(result)} ${viewModel?.currentEvaluatingData?.sense}")
        }

        // Converts from org.json to Gson by writing the object out as a string and parsing it
        // again.
        val jsonElement: JsonElement = JsonParser.parseString(result.toString())

        viewModel?.currentEvaluatingData?.jsonObject = jsonElement.asJsonObject
    }

    /**
     * Score bands: 0 to 60 orange, 61 to 80 blue, anything else (above 80 or negative) green; for
     * example, 75 gives #00A4E9.
     */
    private fun pbRingColor(score: Int): Int {
        return when (score) {
            in 0..60 -> Color.parseColor("#FFA954")  // 橙色
            in 61..80 -> Color.parseColor("#00A4E9")  // 蓝色
            else -> Color.parseColor("#2DA06D")  // 绿色
        }
    }

    /**
     * 获取进度条背景颜色
     * @param score 分数
     * @return 对应颜色的背景色
     */
    private fun pbRingBgColor(score: Int): Int {
        // Uses the same bands as pbRingColor, so each ring's background matches its foreground
        // colour.
        return when (score) {
            in 0..60 -> Color.parseColor("#FFE3C2")  // 橙色背景
            in 61..80 -> Color.parseColor("#98DAF6")  // 蓝色背景
            else -> Color.parseColor("#ABD9C5")  // 绿色背景
        }
    }

    /**
     * Type 3 plays the learner's recording and switches the playback icon to its playing variant;
     * any other type plays sound_eng_url.
     */
    private fun playAudio(type: Int = 1) {
        playType = type
        if (type == 3) {
            binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback1)
            binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.playbackUrl, "")
        }else{
            binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.sound_eng_url, "")
        }
        binding.gkaudio.startVideo()
    }

    /**
     * Stops every audio source and restores both button icons, so it works whichever audio was
     * playing.
     */
    private fun stopPlayAudio() {
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
        isPlaying = false
    }

    /**
     * Stops audio, cancels the engine and both collectors so no late emission navigates or
     * dismisses, then deletes the engine.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopPlayAudio()
        singEngineManager?.cancel()
        job?.cancel()
        uploadAllJob?.cancel()
        job = null
        uploadAllJob = null
        singEngineManager?.delete()
    }
}
