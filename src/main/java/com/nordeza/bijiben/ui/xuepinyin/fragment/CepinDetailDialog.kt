/*
 * Shows the scored details of one saved pronunciation exercise in a dialog, and lets the user
 * replay each row's reference audio or the user's own recording. The dialog asks the
 * activity-scoped view model for the record's detail and collects the resulting flow. From it the
 * dialog builds either a two-column word grid or a one-column sentence list, and each sentence row
 * nests a horizontal per-character list. Row taps come back through a callback, which moves the
 * highlighted row with string payloads and starts the single audio player view. Events from that
 * player then send the "play" and "stop" payloads, so the current row index is the state shared by
 * the adapters and the player.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.xuepinyin.CepinResult
import com.nordeza.bijiben.bean.xuepinyin.ExerciseSaveRecord
import com.nordeza.bijiben.bean.xuepinyin.NextDetails
import com.nordeza.bijiben.databinding.DialogCepinDetailBinding
import com.nordeza.bijiben.databinding.ItemCepinDetailBinding
import com.nordeza.bijiben.databinding.ItemCepinDetailSentenceBinding
import com.nordeza.bijiben.databinding.ItemCepinSententceSingleBinding
import com.nordeza.bijiben.ui.xuepinyin.CepinPage
import com.nordeza.bijiben.ui.xuepinyin.drawable.AudioPlayingDrawable
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.nordeza.common.clickhelper.ClickHelper.clicks
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.widget.OnAudioPlayListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * bean supplies the title, the overall score and the record id used for the detail request. type
 * picks the layout: 2 means sentence rows, and any other value means the word grid.
 */
class CepinDetailDialog(val bean: ExerciseSaveRecord, val type: Int) : DialogFragment() {

    private lateinit var binding: DialogCepinDetailBinding
    /**
     * Null when the fragment has no activity at onCreate. Every use is a safe call, so in that
     * case no detail is requested and no list is shown.
     */
    private var viewModel: CepinViewModel? = null
    private var isPlaying = false

    private var playType = 1 // 1播放 3 录音播放
    private var adapter: CepinDetailAdapter? = null
    private var sentenceAdapter: CepinDetailSentenceAdapter? = null

    private var detailJob: Job? = null

    /**
     * Index of the row whose icons reflect playback, or -1 before the first tap. It is not reset
     * after playback ends, so tapping the same row again takes the same-position branch of the row
     * callback.
     */
    private var currentPos = -1
    /**
     * Holds the previous row only inside the callback, so that row can get "stop" before
     * currentPos moves.
     */
    private var lastPos = -1

    /**
     * One drawable instance is shared by the active adapter and all of its rows. A row shows it
     * only after a "play" payload and gives it up on "audio" or "stop".
     */
    private var audioPlayDrawable: AudioPlayingDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        // Scoped to the activity, so the dialog reads the same view model instance the activity
        // holds.
        viewModel = activity?.let {
            ViewModelProvider(it)[CepinViewModel::class.java]
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ✅ 强制隐藏状态栏和导航栏
        dialog?.window?.let { window ->
            val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
            windowInsetsController?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }

        // ✅ Prevent default window animation
        dialog?.window?.setWindowAnimations(0)

        binding = DialogCepinDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            audioPlayDrawable = AudioPlayingDrawable(it)
        }
        binding.run {
            tvCepinDetailTitle.text = bean.miniTitle
            btnCepinOverall.text = bean.overall.toString()
            // The header score has three bands: 80 and above, 60 to 79, and below 60. Each band
            // colours both the score and its label, and 79, for example, falls in the middle band.
            // These bands differ from the per-character ones in SentenceSingleAdapter, which split
            // at 60 and 85.
            if (bean.overall >= 80) {
                btnCepinOverall.setTextColor(Color.parseColor("#2DA06D"))
                labelOverall.setTextColor(Color.parseColor("#2DA06D"))
            } else if (bean.overall >= 60) {
                btnCepinOverall.setTextColor(Color.parseColor("#00A4E9"))
                labelOverall.setTextColor(Color.parseColor("#00A4E9"))
            } else {
                btnCepinOverall.setTextColor(Color.parseColor("#FFA954"))
                labelOverall.setTextColor(Color.parseColor("#FFA954"))
            }

            ivCepinClose.clicks {
                dismiss()
            }

            // The collector is launched before the request below. Each emitted detail rebuilds the
            // list through initAdapter, while a null detail or a null answer list leaves the
            // current list as it is.
            detailJob = lifecycleScope.launch {
                viewModel?.recordDetail?.collect {
                    initAdapter(it?.w_AnswerDetail)
                }
            }

            viewModel?.requestRecordDetail(bean.id)
        }
    }

    private fun initAdapter(list: List<CepinResult>?) {
        if (list == null) return
        // type 2: sentence items in a single column; otherwise a two-column grid
        binding.rvCepinDetail.layoutManager = if (type == 2) {
            LinearLayoutManager(context)
        } else {
            GridLayoutManager(context, 2)
        }
        if (type != 2) {
            // Inside this callback the lambda's type shadows the dialog's type: it is 1 for the
            // reference button and 3 for the recording button. Example: with currentPos at -1,
            // tapping the reference button on row 3 sends no "stop", sets currentPos to 3, sends
            // "loading" to row 3 and plays with type 1. Tapping the recording button on row 5 next
            // sends "stop" to row 3, then "audio" to row 5, and plays with type 3.
            adapter = CepinDetailAdapter(list) { type, url, position ->
                if (currentPos == position) {
                    adapter?.notifyItemChanged(currentPos, if (type == 1) "loading" else "audio")
                } else {
                    lastPos = currentPos
                    if (lastPos != -1) {
                        adapter?.notifyItemChanged(lastPos, "stop")
                    }
                    currentPos = position
                    adapter?.notifyItemChanged(currentPos, if (type == 1) "loading" else "audio")

                }

                // Playback starts after the row state is updated, so the "play" payload later sent
                // from onPlaying lands on the new currentPos.
                playAudio(type, url)
            }
            adapter?.setAudioPlayDrawable(audioPlayDrawable)
            binding.rvCepinDetail.adapter = adapter
        } else {
            // Same row bookkeeping as the grid callback. Since type is fixed, a dialog only ever
            // assigns one of the two adapter fields.
            sentenceAdapter = CepinDetailSentenceAdapter(list) { type, url, position ->
                if (currentPos == position) {
                    sentenceAdapter?.notifyItemChanged(currentPos, if (type == 1) "loading" else "audio")
                } else {
                    lastPos = currentPos
                    if (lastPos != -1) {
                        sentenceAdapter?.notifyItemChanged(lastPos, "stop")
                    }
                    currentPos = position
                    sentenceAdapter?.notifyItemChanged(currentPos, if (type == 1) "loading" else "audio")
                }
                // The drawable is handed over on each tap rather than at creation. It is therefore
                // in place before any "play" payload, which can only follow a tap.
                sentenceAdapter?.setAudioPlayDrawable(audioPlayDrawable)
                playAudio(type, url)
            }
            binding.rvCepinDetail.adapter = sentenceAdapter

        }
    }



    /**
     * Word-grid adapter: each row shows the reference text, an optional phonetic line and the
     * score, and reports taps through callback with a URL and the row's position.
     */
    class CepinDetailAdapter(
        var list: List<CepinResult>,
        var callback: (type: Int, url: String, position: Int) -> Unit
    ) : RecyclerView.Adapter<CepinDetailAdapter.CepinDetailViewHolder>() {

        private var audioPlayDrawable: AudioPlayingDrawable? = null

        fun setAudioPlayDrawable(audioPlayDrawable: AudioPlayingDrawable?) {
            this.audioPlayDrawable = audioPlayDrawable
        }

        inner class CepinDetailViewHolder(private val binding: ItemCepinDetailBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Every bind reinstalls both click listeners, each capturing the position passed in at
             * bind time.
             */
            fun bind(data: CepinResult, position: Int) {
                binding.run {
                    tvName.text = data.refText
                    // The phonetic line appears only for evaluatingType 1. Its text comes from
                    // CepinPage.getPhoneticTranscription over the details and is parsed as HTML.
                    when (data.evaluatingType) {
                        1 -> {
                            tvPhonetic.visibility = View.VISIBLE
                            tvPhonetic.text = Html.fromHtml(CepinPage.getPhoneticTranscription(data.details))
                        }
                        else -> {
                            tvPhonetic.visibility = View.GONE
                        }
                    }

                    tvScore.text = data.overall.toString()
                    flScore.setBackgroundResource(CepinPage.overallBg(data.overall))

                    ivAudio.clicks {
                        // Reference audio is reported as type 1 with playUrl, and the recording
                        // below as type 3 with audioUrl.
                        callback(1, data.playUrl, position)
                    }
                    ivPlayback.clicks {
                        callback(3, data.audioUrl, position)
                    }

                }
            }

            /**
             * Runs on "play": it puts the shared animated drawable in place of the reference icon
             * and starts it.
             */
            fun play() {
                binding.ivAudio.setImageDrawable(audioPlayDrawable)
                audioPlayDrawable?.start()
            }

            /**
             * Runs on "loading", which follows a reference tap. It sets only the recording icon
             * and leaves the reference icon for "play" to change once playback begins.
             */
            fun loading() {
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
            }

            /**
             * Runs on "audio", which follows a recording tap. It stops the shared animation,
             * restores the reference icon and switches the recording icon to its alternate image.
             */
            fun audio() {
                audioPlayDrawable?.stop()
                binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback1)
            }

            /**
             * Runs on "stop": it halts the shared animation and returns both icons to their
             * resting images.
             */
            fun stop() {
                audioPlayDrawable?.stop()
                binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CepinDetailViewHolder {
            val binding =
                ItemCepinDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CepinDetailViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CepinDetailViewHolder, position: Int) {
            holder.bind(list[position], position)
        }

        /**
         * RecyclerView calls this for every bind, passing an empty payload list on a full rebind.
         * The row is always fully rebound first. After that, only the first payload is read and
         * mapped to one of the four state methods, and a non-String or unmatched payload adds
         * nothing.
         */
        override fun onBindViewHolder(
            holder: CepinDetailViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            holder.bind(list[position], position)
            if (payloads.isNotEmpty() && payloads[0] is String) {
                Log.e("CepinDetailAdapter", "payloads = ${payloads[0]}")
                if (payloads[0] == "play") {
                    holder.play()
                }
                if (payloads[0] == "audio") {
                    holder.audio()
                }
                if (payloads[0] == "stop") {
                    holder.stop()
                }
                if (payloads[0] == "loading") {
                    holder.loading()
                }
            }

        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Sentence-list adapter with the same callback and payload handling as the grid adapter.
     * Instead of reference text and phonetics, each row shows its characters in a nested
     * horizontal list.
     */
    class CepinDetailSentenceAdapter(
        var list: List<CepinResult>, var callback: (type: Int, url: String, position: Int) -> Unit
    ) : RecyclerView.Adapter<CepinDetailSentenceAdapter.CepinDetailViewHolder>() {

        private var audioPlayDrawable: AudioPlayingDrawable? = null

        fun setAudioPlayDrawable(audioPlayDrawable: AudioPlayingDrawable?) {
            this.audioPlayDrawable = audioPlayDrawable
        }

        inner class CepinDetailViewHolder(private val binding: ItemCepinDetailSentenceBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(data: CepinResult, position: Int) {
                binding.run {
                    // Every bind creates a fresh layout manager and a fresh SentenceSingleAdapter
                    // over data.details, so a payload rebind also rebuilds the nested list.
                    rvItem.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
                    rvItem.adapter = SentenceSingleAdapter(data.details)

                    tvScore.text = data.overall.toString()
                    flScore.setBackgroundResource(CepinPage.overallBg(data.overall))
                    ivAudio.clicks {
                        callback(1, data.playUrl, position)
                    }
                    ivPlayback.clicks {
                        callback(3, data.audioUrl, position)
                    }
                }
            }

            fun play() {
                binding.ivAudio.setImageDrawable(audioPlayDrawable)
                audioPlayDrawable?.start()
            }

            fun loading() {
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
            }

            fun audio() {
                audioPlayDrawable?.stop()
                binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback1)
            }

            fun stop() {
                audioPlayDrawable?.stop()
                binding.ivAudio.setImageResource(R.drawable.icon_cepin_yuansheng)
                binding.ivPlayback.setImageResource(R.drawable.icon_cepin_playback)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CepinDetailViewHolder {
            val binding = ItemCepinDetailSentenceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CepinDetailViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CepinDetailViewHolder, position: Int) {
            holder.bind(list[position], position)
        }

        /**
         * Same flow as the grid adapter's payload bind: full rebind first, then only the first
         * String payload selects a state method.
         */
        override fun onBindViewHolder(
            holder: CepinDetailViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            holder.bind(list[position], position)
            if (payloads.isNotEmpty() && payloads[0] is String) {
                Log.e("CepinDetailSentenceAdapter", "payloads = ${payloads[0]}")
                if (payloads[0] == "play") {
                    holder.play()
                }
                if (payloads[0] == "audio") {
                    holder.audio()
                }
                if (payloads[0] == "stop") {
                    holder.stop()
                }
                if (payloads[0] == "loading") {
                    holder.loading()
                }
            }

        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Shows one cell per character of a sentence, with its score, background and text colour
     * chosen from score bands.
     */
    class SentenceSingleAdapter(var list: List<NextDetails>) :
        RecyclerView.Adapter<SentenceSingleAdapter.SentenceSingleViewHolder>() {

        inner class SentenceSingleViewHolder(private val binding: ItemCepinSententceSingleBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(data: NextDetails) {
                binding.run {
                    tvScore.text = data.score.toString()
                    tvName.text = data.char
                    tvScore.setBackgroundResource(getScoreBg(data.score))
                    tvName.setTextColor(Color.parseColor(getWordColor(data.score)))
                    tvScore.setTextColor(Color.parseColor(getWordColor(data.score)))
                }

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SentenceSingleViewHolder {
            val binding = ItemCepinSententceSingleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SentenceSingleViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SentenceSingleViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Score bands: below 60, 60 to 85 inclusive, and above 85. For example, 59 gives level3,
         * 85 gives level2 and 86 gives level1.
         */
        private fun getScoreBg(score: Int): Int {
            return when {
                score < 60 -> {
                    R.drawable.icon_cepin_sentence_level3
                }
                score <= 85 -> {
                    R.drawable.icon_cepin_sentence_level2
                }
                else -> {
                    R.drawable.icon_cepin_sentence_level1
                }
            }
        }

        /**
         * Uses the same bands as getScoreBg, so a cell's text colour always matches its background
         * level.
         */
        private fun getWordColor(score: Int): String {
            return when {
                score < 60 -> {
                    "#FFA954"
                }

                score <= 85 -> {
                    "#00A4E9"
                }

                else -> {
                    "#2DA06D"
                }
            }
        }
    }

    /**
     * playType is stored first so onPlaying can tell whether to animate the reference icon. The
     * listener is attached before startVideo so this dialog receives the events of the playback it
     * starts.
     */
    private fun playAudio(type: Int = 1, url: String) {
        playType = type
        binding.gkaudio.setOnAudioPlayListener(onAudioPlayListener)
        binding.gkaudio.setUp(url, "")
        binding.gkaudio.startVideo()
    }

    /**
     * Releases playback through both AudioUtils.closeMusics and JzvdStd.releaseAllVideos, then
     * sends "stop" to currentPos on whichever adapter exists. The other adapter field is null, so
     * its call does nothing.
     */
    private fun stopPlayAudio() {
        AudioUtils.closeMusics()
        JzvdStd.releaseAllVideos()
        adapter?.notifyItemChanged(currentPos, "stop")
        sentenceAdapter?.notifyItemChanged(currentPos, "stop")
        isPlaying = false
    }

    /**
     * Player events drive row state. Playing sends "play" only for reference audio, and completion
     * stops all playback and resets the row. An error only clears isPlaying and leaves the row
     * icons as they are.
     */
    private val onAudioPlayListener = object : OnAudioPlayListener {
        override fun onError() {
            isPlaying = false
        }

        override fun onPlaying() {
            isPlaying = true
            // A recording (playType 3) keeps the "audio" state set at tap time, so only the
            // reference button ever animates.
            if (playType == 1) {
                adapter?.notifyItemChanged(currentPos, "play")
                sentenceAdapter?.notifyItemChanged(currentPos, "play")
            }
        }

        override fun onComplete() {
            isPlaying = false
            stopPlayAudio()
        }
    }

    /**
     * Stops any playback and resets the current row, then cancels the detail collector so later
     * emissions no longer rebuild the list.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopPlayAudio()
        detailJob?.cancel()
    }
}
