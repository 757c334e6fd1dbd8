/*
 * Runs a sentence pronunciation exercise for one lesson in a full-screen dialog. It shows one
 * sentence at a time, plays its reference audio, records the learner through a scoring engine and
 * opens a result dialog with the engine's JSON. Data comes from the activity-scoped
 * CepinViewModel: the dataLiveData collector stores the lesson and resets currentNumberLiveData to
 * 0, and the number collector renders that item and copies it into currentEvaluatingData, which
 * playback and recording read. Playback is ignored while the engine works, and starting a
 * recording stops playback. Dismissal deletes the engine and cancels both collectors.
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
import com.nordeza.bijiben.databinding.DialogCepinSentenceBinding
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
import kotlinx.coroutines.launch
import org.json.JSONObject

class CepinSentenceDialog(private val lessonId : String) : DialogFragment() {
    lateinit var binding: DialogCepinSentenceBinding
    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; it stays null
     * when there is no activity at onCreate, and then no collectors are started.
     */
    var viewModel: CepinViewModel? = null
    /**
     * True from the player's onPlaying callback until completion, error or stopPlayAudio.
     */
    private var isPlaying = false
    private var audioPlayDrawable: AudioPlayingDrawable? = null

    /**
     * Both jobs are kept so onDismiss can cancel them; dataJob is also checked in dealWithResult,
     * so results that arrive after dismissal are dropped.
     */
    private var dataJob: Job? = null
    private var numberJob: Job? = null

    private var singEngineManager: SingEngineManger? = null
    private var progressAnim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        activity?.let {
            viewModel = ViewModelProvider(it)[CepinViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Hides the status and navigation bars and turns off window animations, so the dialog
        // opens full screen with no transition.
        dialog?.window?.let { window ->
            ViewCompat.getWindowInsetsController(window.decorView)?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinSentenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { vm ->
            dataJob = lifecycleScope.launch {
                vm.dataLiveData.collect { new ->
                    viewModel?.cepinData = new
                    // Each new lesson restarts at the first item, which fires the number collector
                    // below.
                    vm.currentNumberLiveData.emit(0)
                }
            }

            numberJob = lifecycleScope.launch {
                vm.currentNumberLiveData.collect { number ->
                    vm.number = number
                    val cepinBean = vm.cepinData
                    // An index equal to the item count renders nothing and leaves the previous
                    // item on screen.
                    if (cepinBean != null
                        && cepinBean.exerciseGetContent != null
                        && number != cepinBean.exerciseGetContent.size
                    ) {
                        // The index is 0-based and the display is 1-based: index 2 of 5 items
                        // shows "3 / 5", with the 3 in green.
                        val number2 = number + 1
                        binding.tvCurrentNumber.text = Html.fromHtml(
                            "<font color=\"#2DA06D\">$number2 </font>/ ${vm.cepinData?.exerciseGetContent?.size ?: 0}"
                        )
                        binding.tvSense.text = cepinBean.exerciseGetContent[number].sense
                        binding.tvWord.text = cepinBean.exerciseGetContent[number].text
                        // The shared evaluating data is cleared and then refilled from the current
                        // item; the play button reads its audio URL and the record button reads
                        // its text.
                        viewModel?.currentEvaluatingData?.clear()
                        viewModel?.currentEvaluatingData?.useContent = cepinBean.exerciseGetContent[number].text
                        viewModel?.currentEvaluatingData?.sense = cepinBean.exerciseGetContent[number].sense
                        viewModel?.currentEvaluatingData?.sound_eng_url = cepinBean.exerciseGetContent[number].sound_eng_url
                        viewModel?.currentEvaluatingData?.useId = cepinBean.exerciseGetContent[number].text_id.toString()
                    }
                }
            }
        }

        ClickHelper.clicks(binding.ivCepinClose) {
            // The close icon asks for confirmation in a separate dialog instead of dismissing
            // directly.
            CepinCloseDialog("句子评测").show(parentFragmentManager, "CepinCloseDialog")
        }

        // 点击原声  -- 播放到底后停止动画
        ClickHelper.clicks(binding.flCepinYuansheng) {
            // Taps on the reference audio are ignored while the engine is recording.
            if (singEngineManager?.isWorking == true) return@clicks
            if (isPlaying) {
                stopPlayAudio()
            } else {
                // 点击播放之前，设置回调监听播放状态
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio()
            }
        }

        // 点击录音   -- 触发引擎，根据不同的状态去判定
        ClickHelper.clicks(binding.flCepinRecord) {
            if (singEngineManager?.isWorking == true) {
                stopRecorder()
            } else {
                // With no data loaded this passes an empty string, and startRecorder then returns
                // without recording.
                startRecorder(viewModel?.currentEvaluatingData?.useContent ?: "")

            }
        }

        // The loaded data arrives through the dataLiveData collector started above.
        viewModel?.requestEngData(lessonId, 2)
        context?.let {
            audioPlayDrawable = AudioPlayingDrawable(it)
            initSingEngine(it)
        }
    }

    /**
     * Configures the engine for English sentence scoring. Its callbacks are posted to the UI
     * thread before they touch views or the animator.
     */
    private fun initSingEngine(context: Context) {
        singEngineManager = SingEngineManger(context)
            // 测评模式及结果返回内容的参数
            .setCoreType("en.sent.score").setFeedback(0).setRank(100)
            .setOutputPhones(2).removeSymbol().removeTypeThres().setSyldet(1)
            .setPhdetphdet(1).setAttachAudioUrl(1).setSimpleResultListener(object : SimpleResultListener {
                override fun onResult(result: JSONObject?) {
                    ThreadUtils.runOnUiThread {
                        dealWithResult(result)
                    }
                }

                override fun onBegin() {
                    LogUtil.d("{单词评测结果, onBegin")
                    ThreadUtils.runOnUiThread {
                        // The progress animation starts when the engine begins, not when the
                        // button is tapped, so the 8-second limit counts from the start of
                        // recording.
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

    /**
     * Stops any playback, sets the reference text and starts the engine, then shows the progress
     * bar at 0. The animator is created once and reused; it climbs linearly from 0 to 100 over
     * 8000 ms, so after 2 seconds the bar reads 25.
     */
    private fun startRecorder(word : String) {
        if (word == "") {
            return
        }
        LogUtil.d("{单词评测结果, startRecorder")
        stopPlayAudio()
        singEngineManager?.setRefText(word)?.start()
        LogUtil.d("{单词评测结果, startRecorder:word: ${word}")

        binding.progress2.show()
        binding.progress2.progress = 0

        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100).apply {
                duration = 8000 // 自动结束录制 动画时长
                interpolator = XInterpolators.linear
            }
            progressAnim?.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                LogUtil.d("怵撒旦法：it.animatedFraction:${animation.animatedFraction}")
                LogUtil.d("怵撒旦法：it.animatedValue:${animation.animatedValue}")
                LogUtil.d("怵撒旦法：progress:$value")
                binding.progress2.progress = value
            }
        }

        progressAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // When the animation reaches its end, recording stops automatically.
            override fun onAnimationEnd(animation: Animator) {
                stopRecorder()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

    }



    /**
     * Cancels the animation only if it is running, stops the engine, then hides the progress bar
     * and resets it for the next attempt.
     */
    private fun stopRecorder() {
        if (progressAnim?.isRunning == true) {
            progressAnim?.cancel()
        }
        singEngineManager?.stop()
        binding.progress2.invisible()
        binding.progress2.progress = 0
    }

    /**
     * Ignores null results and results that arrive after onDismiss has cleared dataJob; otherwise
     * it hands the raw JSON and the lesson id to the result dialog.
     */
    private fun dealWithResult(result: JSONObject?) {
        if (result == null) return
        if (dataJob == null) return
        val dialog = CepinSentenceResultDialog(lessonId, result)
        dialog.show(parentFragmentManager, "CepinSentenceResultDialog")
    }



    /**
     * onPlaying swaps the speaker icon for the animated drawable; onComplete restores it through
     * stopPlayAudio; onError only clears the flag.
     */
    private val onAudioPlayListener: OnAudioPlayListener = object : OnAudioPlayListener {
        override fun onPlaying() {
            isPlaying = true
            binding.ivAudio.setImageDrawable(audioPlayDrawable)
            audioPlayDrawable?.start()
        }

        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }

        override fun onError() {
            isPlaying = false
        }
    }

    private fun playAudio() {
        // Plays the current item's reference audio; the URL is null when no item has been loaded.
        binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.sound_eng_url, "")
        binding.gkaudio.startVideo()

    }

    /**
     * Releases every audio and video player through the shared utilities, not only this dialog's
     * player, and restores the static speaker icon.
     */
    private fun stopPlayAudio() {
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()

        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        isPlaying = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Frees the engine and cancels both collectors; clearing dataJob makes late engine results
        // fall through in dealWithResult.
        singEngineManager?.delete()

        dataJob?.cancel()
        numberJob?.cancel()
        dataJob = null
        numberJob = null
    }
}
