/*
 * Runs a full-screen word pronunciation test for one lesson. It asks the activity-shared view
 * model for the lesson's word list and shows one word at a time. It can play each word's reference
 * audio, records the learner through the speech scoring engine, and opens a result dialog with the
 * engine's JSON. Two coroutines are chained: the list collector stores the data and emits index 0,
 * and the index collector fills the text views and the current evaluating record from that index.
 * The engine is built in onViewCreated, and onDismiss cancels both collectors and deletes it.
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
import com.nordeza.common.clickhelper.ClickHelper.clicks
import com.nordeza.common.ktx.show
import com.nordeza.common.ktx.invisible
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
 * lessonId is used both for the word list request and for the result dialog.
 */
class CepinWordDialog(private val lessonId: String) : DialogFragment() {

    lateinit var binding: DialogCepinWordBinding

    /**
     * Taken from the hosting activity's ViewModelProvider, so it is shared with that activity's
     * other fragments; it stays null if no activity is attached in onCreate.
     */
    var viewModel: CepinViewModel? = null


    /**
     * Besides holding the list collector, a non-null value tells dealWithResult that the dialog
     * has not been dismissed yet.
     */
    private var dataJob: Job? = null

    private var numberJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        viewModel = activity?.let {
            ViewModelProvider(it).get(CepinViewModel::class.java)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // System bars are hidden on the dialog's own window, and window animations are set to
        // none, before the layout is inflated.
        dialog?.window?.let {
            ViewCompat.getWindowInsetsController(it.decorView)?.let { windowInsetsController ->
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinWordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { vm ->
            dataJob = lifecycleScope.launch {
                // Every new list resets the position by emitting 0 into the index flow, so the
                // second collector renders the first word.
                vm.dataLiveData.collect {
                    viewModel?.cepinData = it
                    vm.currentNumberLiveData.emit(0)
                }
            }

            numberJob = lifecycleScope.launch {
                // The counter shows the index plus one in green over the list size; for example,
                // index 2 in a list of 10 shows "3 / 10". Each get(number) call needs the index to
                // be within the list.
                vm.currentNumberLiveData.collect { number ->
                    vm.number = number

                    vm.cepinData?.let { data ->
                        binding.tvCurrentNumber.text =
                            Html.fromHtml(
                                "<font color=\"#2DA06D\">${number + 1} </font>/ ${
                                    viewModel?.cepinData?.exerciseGetContent?.size ?: 0
                                }"
                            )
                        binding.tvSense.text = data.exerciseGetContent?.get(number)?.sense
                        binding.tvWord.text = data.exerciseGetContent?.get(number)?.word

                        // The evaluating record is cleared and refilled, so playback and recording
                        // always use the word now on screen.
                        viewModel?.currentEvaluatingData?.clear()
                        viewModel?.currentEvaluatingData?.useContent =
                            data.exerciseGetContent?.get(number)?.word ?: ""

                        viewModel?.currentEvaluatingData?.sense =
                            data.exerciseGetContent?.get(number)?.sense1 ?: ""

                        viewModel?.currentEvaluatingData?.sound_eng_url =
                            data.exerciseGetContent?.get(number)?.sound_eng_url ?: ""

                        viewModel?.currentEvaluatingData?.useId =
                            data.exerciseGetContent?.get(number)?.word_id ?: ""
                    }

                }
            }
        }

        // Closing goes through a confirmation dialog instead of dismissing directly.
        binding.ivCepinClose.clicks {
            CepinCloseDialog("单词评测").show(parentFragmentManager, "CepinCloseDialog")
        }

        binding.flCepinYuansheng.clicks {
            // Reference playback is ignored while the engine is recording, and a tap during
            // playback stops it instead.
            if (singEngineManager?.isWorking == true) return@clicks
            if (isPlaying) {
                stopPlayAudio()
            }else{
                // The listener is attached before each play so that onPlaying can swap in the
                // animated drawable.
                binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
                playAudio()
            }
        }

        binding.flCepinRecord.clicks {
            // The record button toggles: a tap while the engine is working stops it, and otherwise
            // recording starts with the current word.
            if (singEngineManager?.isWorking == true) {
                stopRecorder()
            } else {
                val word = viewModel?.currentEvaluatingData?.useContent ?: ""
                startRecorder(word)
            }
        }

        // The request is issued after both collectors are launched.
        viewModel?.requestEngData(lessonId, 1)


        // The playing drawable and the engine both need a Context, so neither is created if the
        // fragment is detached.
        context?.let {
            audioPlayDrawable = AudioPlayingDrawable(it)
            initSingEngine(it)
        }

    }

    private fun initSingEngine(context: Context) {
        // Sets up the engine for English scoring with its builder options and routes every
        // callback through the listener below.
        singEngineManager = SingEngineManger(context)
            .setCoreType("en.sent.score")
            .setFeedback(0)
            .setRank(100)
            .setOutputPhones(2)
            .removeSymbol().removeTypeThres().setSyldet(1).setPhdetphdet(1)
            .setAttachAudioUrl(1)
            .setSimpleResultListener(object : SimpleResultListener {
                override fun onResult(result: JSONObject) {
                    // Results and the progress start are posted to the UI thread because both
                    // touch views.
                    ThreadUtils.runOnUiThread { dealWithResult(result) }

                }

                override fun onBegin() {
                    LogUtil.d("{单词评测结果, onBegin")
                    ThreadUtils.runOnUiThread {
                        // The progress animation starts on onBegin rather than when recording is
                        // requested, so the timed window counts from the engine's own start.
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
                    LogUtil.d("{单词评测结果, resultBody:$resultBody")
                }

            })
        singEngineManager?.initSingEngine()
    }


    private var singEngineManager: SingEngineManger? = null

    private fun startRecorder(word: String) {
        // An empty word, as before the list has loaded, starts nothing.
        if (word == "") return

        LogUtil.d("{单词评测结果, startRecorder")
        // Reference audio is stopped before the microphone is used.
        stopPlayAudio()

        singEngineManager?.setRefText(word)?.start()

        LogUtil.d("{单词评测结果, startRecorder:word: $word")
        binding.progress2.show()
        binding.progress2.progress = 0
        // The animator is created once and reused; it runs 0 to 100 linearly over 3000 ms, so the
        // ring reads about 33 after one second.
        if (progressAnim == null) {
            progressAnim = ValueAnimator.ofInt(0, 100)
            progressAnim?.duration = 3000
            progressAnim?.interpolator = XInterpolators.linear
            progressAnim?.addUpdateListener { it ->
                val prog = it.animatedValue as Int
                LogUtil.d("怵撒旦法：it.animatedFraction:" + it.animatedFraction)
                LogUtil.d("怵撒旦法：it.animatedValue:" + it.animatedValue)
                LogUtil.d("怵撒旦法：progress:" + prog)
                binding.progress2.progress = prog
            }

        }

        // Recording stops on its own once the progress ring completes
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


    private var progressAnim: ValueAnimator? = null

    private fun stopRecorder() {
        // The animator is cancelled only while it runs. The engine is then stopped, and the ring
        // is hidden and reset to 0 for the next attempt.
        if (progressAnim?.isRunning == true) {
            progressAnim?.cancel()
        }
        singEngineManager?.stop()
        binding.progress2.invisible()
        binding.progress2.progress = 0
    }

    private fun dealWithResult(result: JSONObject?) {
        if (result == null) return
        // Results that arrive after onDismiss has cleared dataJob are dropped, so no result dialog
        // opens on a closed test.
        if (dataJob == null) return
        val wordDialog = CepinWordResultDialog(lessonId, result)
        wordDialog.show(parentFragmentManager, "CepinWordResultDialog")
    }


    private fun playAudio() {
        // Plays the URL taken from the current evaluating record, with an empty title.
        binding.gkaudio.setUp(viewModel?.currentEvaluatingData?.sound_eng_url, "")
        binding.gkaudio.startVideo()
    }

    private fun stopPlayAudio() {
        // Releases all players, stops the animation and restores the static icon, so it can be
        // called whether or not anything is playing.
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        audioPlayDrawable?.stop()
        binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
        isPlaying = false
    }

    private var audioPlayDrawable: AudioPlayingDrawable? = null

    private var isPlaying: Boolean = false

    /**
     * These callbacks keep isPlaying in step with the player. onError only clears the flag, while
     * onComplete also resets the icon through stopPlayAudio.
     */
    private val onAudioPlayListener = object : OnAudioPlayListener {
        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }

        override fun onError() {
            isPlaying = false
        }

        override fun onPlaying() {
            isPlaying = true
            binding.ivAudio.setImageDrawable(audioPlayDrawable)
            audioPlayDrawable?.start()
        }
    }


    /**
     * Cancels both collectors, clears the job references so late engine results are ignored, and
     * deletes the engine.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dataJob?.cancel()
        numberJob?.cancel()
        dataJob = null
        numberJob = null
        singEngineManager?.delete()
    }
}
