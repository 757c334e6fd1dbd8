/*
 * Shows the score of one spoken-sentence evaluation and lets the learner replay the reference
 * audio, record again, play back their own take, and move on. It reads the exercise list and
 * current index from an activity-scoped CepinViewModel and renders the JSON result given at
 * construction through dealWithResult. The evaluation engine's listener feeds each new result back
 * into dealWithResult on the UI thread. Pressing next asks the view model to upload the current
 * item, and two flow collectors react: one emits the next index and dismisses, or after the last
 * item saves all records; the other swaps this dialog for a detail dialog. onDismiss releases
 * audio, the engine and both collectors.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.blankj.utilcode.util.SizeUtils
import com.constraint.ResultBody
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.xuepinyin.SentenceCode
import com.nordeza.bijiben.bean.xuepinyin.WordConfig
import com.nordeza.bijiben.databinding.DialogCepinSentenceResultBinding
import com.nordeza.bijiben.databinding.ItemCepinSententceSingleBinding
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
 * lessonId goes into both upload calls; jsonObject is the first result, rendered once at the end
 * of onViewCreated before any new recording exists.
 */
class CepinSentenceResultDialog(var lessonId: String, val jsonObject: JSONObject) : DialogFragment() {
    private var singEngineManager: SingEngineManger? = null
    private var progressAnim: ValueAnimator? = null
    private lateinit var binding: DialogCepinSentenceResultBinding
    /**
     * Set by the audio listener callbacks and cleared by stopPlayAudio; both replay buttons read
     * it to decide between starting and stopping playback.
     */
    private var isPlaying: Boolean = false
    private var viewModel: CepinViewModel? = null
    /**
     * Collector jobs started in onViewCreated and cancelled in onDismiss, so no upload result is
     * handled after the dialog closes.
     */
    private var job: Job? = null
    private var uploadAllJob: Job? = null
    private var sentenceAdapter: SentenceSingleAdapter? = null
    private var audioPlayDrawable: AudioPlayingDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        activity?.apply {
            // Scoped to the activity, so the index, exercise list and current item are the same
            // instance seen by anything else using this activity's store; with no activity,
            // viewModel stays null and every viewModel?. call below is skipped.
            viewModel = ViewModelProvider(this)[CepinViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.let {
            ViewCompat.getWindowInsetsController(it.decorView)
                ?.apply {
                    hide(WindowInsetsCompat.Type.systemBars())
                    hide(WindowInsetsCompat.Type.navigationBars())
                }
        }
        // Resource id 0 turns off window enter and exit animations for this dialog.
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinSentenceResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { model ->
            model.cepinData?.let { content ->
                val position = model.number
                // number is 0-based, so index 2 of a 5-item list shows "3 / 5" with the 3 in
                // green.
                binding.tvCurrentNumber.text =
                    Html.fromHtml("<font color=\"#2DA06D\">${position + 1} </font>/ ${model.cepinData?.exerciseGetContent?.size ?: 0}")
                binding.tvSense.text = content.exerciseGetContent[position].sense
                // On the last item, e.g. index 4 of 5, the next button is relabelled and restyled
                // with a blue background and a 10dp radius.
                if ((model.cepinData?.exerciseGetContent?.size ?: 0) == position + 1) {
                    binding.btnCepinNext.setText("完成")
                    binding.btnCepinNext.setBackgroundColor(Color.parseColor("#00A4E9"))
                    binding.btnCepinNext.setRadius(SizeUtils.dp2px(10F))

                }
            }
            // Each non-null emission carries the saved record: every evaluation dialog is removed,
            // a detail dialog is shown with that record, and this dialog closes; null only shows a
            // failure toast.
            uploadAllJob = lifecycleScope.launch {
                model.allDataUploadStatus.collect { data ->
                    LogUtil.d("上传结果")
                    if (data != null) {
                        DialogFragmentManager.removeCepinAll(parentFragmentManager)
                        CepinDetailDialog(data.exerciseSaveRecord, 2).show(
                            parentFragmentManager,
                            "CepinDetailDiaolog"
                        )
                        dismiss()
                    } else ToastUtil.show("上传失败了")
                }
            }
            // Each Boolean reports the per-item upload. On true the next index is number + 1; if
            // it reaches the list size (index 4 of 5 gives 5) all records are saved, which the
            // collector above picks up; otherwise the new index is emitted and this dialog closes.
            // A null or empty list counts as size 0, so any success goes to saveAllRecord.
            job = lifecycleScope.launch {
                model.currentEvaluatingUploadStatus.collect {
                    LogUtil.d("上传结果：$it  ${model.number + 1}")
                    val newPosition = model.number + 1
                    if (it) {
                        if (newPosition >= (model.cepinData?.exerciseGetContent?.size ?: 0)) model.saveAllRecord(
                            lessonId, 2
                        )
                        else {
                            model.currentNumberLiveData.emit((newPosition))
                            dismiss()
                        }

                    } else {
                        ToastUtil.show("上传失败了")
                    }
                }

            }


        }
        // Closing goes through a confirmation dialog instead of dismissing directly.
        ClickHelper.clicks(binding.ivCepinClose) {
            CepinCloseDialog("句子评测").show(parentFragmentManager, "CepinCloseDialog")
        }
        ClickHelper.clicks(binding.flCepinYuansheng) {
            // Ignored while the engine is working, so playback never starts during a recording.
            if (singEngineManager?.isWorking == true) return@clicks
            if (isPlaying) stopPlayAudio()
            else {
                //播放
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                // Type 1 plays the reference sound_eng_url and animates ivAudio while it plays.
                playAudio()
            }
        }
        ClickHelper.clicks(binding.flCepinRecord) {
            // Toggles recording; a missing reference text becomes "" and startRecorder returns
            // without starting.
            if (singEngineManager?.isWorking == true) stopRecorder()
            else startRecorder(viewModel?.currentEvaluatingData?.useContent ?: "")
        }
        ClickHelper.clicks(binding.flCepinPlayback) {
            if (singEngineManager?.isWorking == true) return@clicks
            if (isPlaying) stopPlayAudio()
            else {
                //播放
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                // Type 3 plays the learner's own recording from playbackUrl, which dealWithResult
                // stores.
                playAudio(3)
            }
        }
        ClickHelper.clicks(binding.btnCepinNext) {
            // Only the current item is uploaded here; the outcome arrives through
            // currentEvaluatingUploadStatus, collected above.
            viewModel?.currentEvaluatingData?.let { data ->
                viewModel?.exerciseUploadExerciesTempLog(
                    lessonId,
                    "",
                    data.useId.toInt(),
                    "", 2
                )
            }

        }
        // Without a context neither the playing drawable nor the engine is created, and recording
        // does nothing.
        context?.let {
            audioPlayDrawable = AudioPlayingDrawable(it)
            initSingEngine(it)
        }
        // Renders the constructor's result; later results arrive from the engine listener.
        dealWithResult(jsonObject)
    }

    /**
     * A fresh horizontal adapter is built for every result rather than updating the old list.
     */
    private fun initAdapter(sentenceCode: List<SentenceCode>) {
        binding.rvWord.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        sentenceAdapter = SentenceSingleAdapter(sentenceCode)
        binding.rvWord.adapter = sentenceAdapter
    }

    /**
     * Stored by playAudio so onPlaying animates ivAudio only for reference playback (1), not for
     * the recording (3).
     */
    private var playType: Int = 1
    private val onAudioPlayListener = object : OnAudioPlayListener {
        // Completion also resets icons and the drawable through stopPlayAudio; onError only clears
        // the flag.
        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }

        override fun onError() {
            isPlaying = false
        }

        override fun onPlaying() {
            isPlaying = true
            if (playType == 1) {
                binding.ivAudio.setImageDrawable(audioPlayDrawable)
                audioPlayDrawable?.start()
            }
        }
    }

    private fun initSingEngine(context: Context) {
        // Built once per view creation from a chain of settings passed as given, with the result
        // listener attached before initSingEngine runs.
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
                override fun onResult(result: JSONObject) {
                    // Results are handed to ThreadUtils.runOnUiThread before dealWithResult
                    // touches any view.
                    ThreadUtils.runOnUiThread { dealWithResult(result) }
                }

                override fun onBegin() {
                    LogUtil.d("{单词评测结果, onBegin")
                    ThreadUtils.runOnUiThread {
                        // Starts the progress bar animator that startRecorder prepares.
                        progressAnim?.start()
                    }
                }

                override fun onReady() {
                    LogUtil.d("{单词评测结果, onReady")
                }

                override fun onAudioError(errorCode: Int) {
                    LogUtil.d("{单词评测结果, onAudioError:$errorCode")
                }

                override fun onEnd(resultBody: ResultBody?) {
                    LogUtil.d("{单词评测结果, resultBody:$resultBody")
                }
            })
        singEngineManager?.initSingEngine()


    }

    private fun startRecorder(word: String) {
        // An empty reference text returns before playback is stopped or the engine started.
        if (word == "") return
        LogUtil.d("{单词评测结果, startRecorder")
        // Any playing audio is stopped first so playback and capture do not run together.
        stopPlayAudio()
        singEngineManager?.setRefText(word)?.start()
        LogUtil.d("{单词评测结果, startRecorder:word: $word")
        binding.progress2.show()
        binding.progress2.setProgress(0)
        // The animator is built on first use and reused; it counts 0 to 100 linearly over 8000 ms,
        // so the bar shows 50 after 4 seconds.
        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100).apply {
                duration = 8000
                interpolator = XInterpolators.linear

            }
            progressAnim?.addUpdateListener {
                val progress = (it.animatedValue) as Int
                LogUtil.d("\u6035\u6492\u65e6\u6cd5\uff1ait.animatedFraction:" + it.animatedFraction)
                LogUtil.d("\u6035\u6492\u65e6\u6cd5\uff1ait.animatedValue:" + it.animatedValue)
                LogUtil.d("\u6035\u6492\u65e6\u6cd5\uff1aprogress:$progress")
                binding.progress2.setProgress(progress)
            }
        }
        // When the animation ends, stopRecorder ends the take, so a recording stops by itself
        // after 8 seconds.
        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                stopRecorder()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun stopRecorder() {
        // The animator is cancelled only while running, then the engine is stopped and the bar
        // hidden and reset to 0.
        if (progressAnim?.isRunning == true) progressAnim?.cancel()
        singEngineManager?.stop()
        binding.progress2.invisible()
        binding.progress2.setProgress(0)
    }

    private fun dealWithResult(result: JSONObject?) {
        // A null result leaves the dialog unchanged.
        if (result == null) return
        // A non-empty audioUrl reveals the playback button and becomes the source that
        // playAudio(3) plays.
        if (result.has("audioUrl")) {
            val audioUrl = JSONUtils.getString(result, "audioUrl")
            if (!audioUrl.isNullOrEmpty()) {
                binding.flCepinPlayback.show()
                viewModel?.currentEvaluatingData?.playbackUrl = audioUrl
            }
        }
        // Fluency is read from a nested object's overall, while pron and integrity are plain ints;
        // each ring is coloured by its band, e.g. fluency 72 gets a blue ring on a light blue
        // background.
        if (result.has("result")) {
            val resultJson = JSONUtils.getJsonObject(result, "result")
            val overall = JSONUtils.getInt(resultJson, "overall")
            binding.tvScore.text = "$overall"
            binding.flScore.setBackgroundResource(CepinPage.overallBg(overall))
            val fluency = JSONUtils.getJsonObject(resultJson, "fluency").getInt("overall")
            val pron = JSONUtils.getInt(resultJson, "pron")
            val integrity = JSONUtils.getInt(resultJson, "integrity")
            binding.tvFluency.text = "$fluency"
            binding.tvPronounce.text = "$pron"
            binding.tvIntegrity.text = "$integrity"
            binding.progressFluency.setProgress(fluency)
            binding.progressPronounce.setProgress(pron)
            binding.progressIntegrity.setProgress(integrity)
            binding.progressFluency.setRingColor(pbRingColor(fluency))
            binding.progressFluency.setRingBgColor(pbRingBgColor(fluency))
            binding.progressPronounce.setRingColor(pbRingColor(pron))
            binding.progressPronounce.setRingBgColor(pbRingBgColor(pron))
            binding.progressIntegrity.setRingColor(pbRingColor(integrity))
            binding.progressIntegrity.setRingBgColor(pbRingBgColor(integrity))
            // The per-unit scores are built from the whole result, not only the inner result
            // object.
            val sentenceCode = WordConfig.getSentenceBaseList(result)
            initAdapter(sentenceCode)
        }
        // A Gson copy of the raw result is stored on the current item even when neither key was
        // present.
        viewModel?.currentEvaluatingData?.jsonObject = JsonParser.parseString(result.toString()).asJsonObject
    }

    /**
     * Bands: 0..60 orange, 61..80 blue, and every other value green; e.g. 60 is orange, 61 blue,
     * 81 green.
     */
    private fun pbRingColor(score: Int): Int {
        return when (score) {
            in 0..60 -> Color.parseColor("#FFA954")
            in 61..80 -> Color.parseColor("#00A4E9")
            else -> Color.parseColor("#2DA06D")

        }
    }

    /**
     * Same bands as pbRingColor with lighter shades for the ring background.
     */
    private fun pbRingBgColor(score: Int): Int {
        return when (score) {
            in 0..60 -> Color.parseColor("#FFE3C2")
            in 61..80 -> Color.parseColor("#98DAF6")
            else -> Color.parseColor("#ABD9C5")

        }
    }

    /**
     * Defaults to type 1, reference playback.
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

    private fun stopPlayAudio() {
        // Releases every player and resets both icons; called before recording, on completion and
        // on dismiss.
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
        isPlaying = false
    }

    /**
     * Audio stops, the engine is cancelled, both collectors end, and the engine is deleted last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopPlayAudio()
        singEngineManager?.cancel()
        job?.cancel()
        uploadAllJob?.cancel()
        singEngineManager?.delete()
    }

    /**
     * One horizontal cell per scored unit, showing its text and score.
     */
    class SentenceSingleAdapter(var list: List<SentenceCode>) :
        RecyclerView.Adapter<SentenceSingleAdapter.SentenceSingleViewHolder>() {
        inner class SentenceSingleViewHolder(private val binding: ItemCepinSententceSingleBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(data: SentenceCode) {
                binding.tvScore.text = "${data.score}"
                binding.tvName.text = data.charStr
                binding.tvScore.setBackgroundResource(getScoreBg(data.score))
                binding.tvName.setTextColor(Color.parseColor(getWordColor(data.score)))
                binding.tvScore.setTextColor(Color.parseColor(getWordColor(data.score)))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceSingleViewHolder {
            return SentenceSingleViewHolder(ItemCepinSententceSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: SentenceSingleViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * These bands differ from the ring bands: below 60 level3, 60 to 85 level2, above 85
         * level1; e.g. 60 is an orange ring but a level2 cell.
         */
        private fun getScoreBg(score: Int): Int {
            return if (score < 60) R.drawable.icon_cepin_sentence_level3
            else if (score <= 85) R.drawable.icon_cepin_sentence_level2
            else R.drawable.icon_cepin_sentence_level1

        }

        /**
         * Same bands as getScoreBg, applied to both the name and the score text.
         */
        private fun getWordColor(score: Int) = if (score < 60) "#FFA954" else if (score <= 85) "#00A4E9" else "#2DA06D"

    }
}
