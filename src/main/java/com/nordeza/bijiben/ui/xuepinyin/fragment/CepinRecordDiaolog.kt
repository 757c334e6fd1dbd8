/*
 * Shows a lesson's evaluation records as a paged, pull-to-refresh list in a full-screen dialog,
 * and opens a detail dialog when a row is tapped. Refresh, load-more and the first view each ask
 * the activity-scoped view model for a page. A coroutine collects the view model's recordList
 * flow, clears the local list when the page is 1, appends each page's edges and updates the empty
 * view. The adapter holds the same list instance that the dialog fills, and the collecting job is
 * cancelled on dismiss.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.xuepinyin.Edge
import com.nordeza.bijiben.bean.xuepinyin.ExerciseSaveRecord
import com.nordeza.bijiben.databinding.DialogCepinRecordBinding
import com.nordeza.bijiben.databinding.ItemCepinRecordBinding
import com.nordeza.bijiben.ui.xuepinyin.CepinPage
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.nordeza.common.RefreshUtils
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.draw.bean.xuepinyin.KouyuEvaluate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CepinRecordDiaolog(val bean: KouyuEvaluate):DialogFragment() {
    private lateinit var binding: DialogCepinRecordBinding
    private var recordJob: Job? = null
    private var recordAdapter: RecordAdapter? = null
    var viewModel: CepinViewModel? = null
    /**
     * The adapter keeps this exact instance, so it must be changed in place (clear/addAll) and
     * never reassigned, or the list would stop updating.
     */
    var recordList = arrayListOf<Edge>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        // The view model is scoped to the hosting activity, so its state is shared with that
        // activity's other users. If there is no activity, it stays null and every later safe call
        // is skipped.
        activity?.let { viewModel = ViewModelProvider(it)[CepinViewModel::class.java] }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This hides the status and navigation bars on this dialog's window.
        dialog?.window?.run {
            ViewCompat.getWindowInsetsController(decorView)?.let { windowInsetsController ->
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        // Passing 0 turns off the window's enter and exit animations.
        dialog?.window?.setWindowAnimations(0)
        binding = DialogCepinRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        RefreshUtils.classic(binding.srLayout, Color.BLACK)
        binding.srLayout.setOnRefreshListener{
            // Load-more is turned back on here because reaching a last page or an empty result
            // turns it off.
            binding.srLayout.setEnableLoadMore(true)
            // A refresh passes true, as the first load does. Load-more passes false.
            viewModel?.requestRecordList(bean.lessons_id, true)
        }
        binding.srLayout.setOnLoadMoreListener{
            viewModel?.requestRecordList(bean.lessons_id, false)
        }

        recordJob = lifecycleScope.launch {
            viewModel?.recordList?.collect {
                // Both finish calls run on every emission, including null, so the refresh and
                // load-more indicators always stop.
                binding.srLayout.finishRefresh()
                binding.srLayout.finishLoadMore()
                it?.run{
                    // Page 1 replaces the rows and later pages append. For example, 10 edges on
                    // page 1 and then 10 on page 2 give 20 rows.
                    if (   viewModel?.page ==1){ recordList.clear()}
                    if (!w_exerciseQueryRecord2.pageInfo.hasNextPage){
                        binding.srLayout.setEnableLoadMore(false)
                    }
                    recordList.addAll(w_exerciseQueryRecord2.edges)
                    recordAdapter?.notifyDataSetChanged()
                    if (recordList.isNotEmpty()){
                        binding.llEmpty.visibility = View.GONE
                    }else{
                        // An empty result turns off both refresh and load-more, so the user cannot
                        // pull to retry while the empty view is shown.
                        binding.srLayout.setEnableLoadMore(false)
                        binding.srLayout.setEnableRefresh(false)
                        binding.llEmpty.visibility  = View.VISIBLE
                    }
                }

            }
        }
        ClickHelper.clicks(binding.ivCepinClose) {
            dismiss()
        }
        // The first request is sent after the collector is launched, so its result is collected.
        viewModel?.requestRecordList(bean.lessons_id, true)
    }
    private fun initAdapter() {
        binding.rvList.layoutManager =  LinearLayoutManager(context)
        // Tapping a row opens the detail dialog with the built record and its numeric type.
        recordAdapter = RecordAdapter(recordList) {
            CepinDetailDialog(it, it.type).show(parentFragmentManager, "CepinDetailDiaolog")
        }
        binding.rvList.adapter = recordAdapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling the job stops collecting so that no results are written to this dialog's
        // views after it closes.
        recordJob?.cancel()
    }

    /**
     * Every bind reads from the list it was given, so changes to the dialog's recordList appear
     * after a notify.
     */
    class RecordAdapter(var list:List<Edge>,var callback:(record:ExerciseSaveRecord)->Unit): RecyclerView.Adapter<RecordAdapter.RecordViewHolder>(){

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
                val binding =  ItemCepinRecordBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RecordViewHolder(binding)
            }

            override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
                holder.bind(list[position])
            }

            override fun getItemCount(): Int {
                return list.size
            }

            inner class RecordViewHolder(private val binding: ItemCepinRecordBinding):
                RecyclerView.ViewHolder(binding.root){
                fun bind(data:Edge){
                    binding.tvScore.text = data.node.overall.toString()
                    binding.tvRecordTitle.text = data.node.miniTitle
                    binding.tvRecordTime.text = data.node.submitTime
                    binding.ivRecordType.setImageResource(getRes(data.node.title))
                    binding.flScore.setBackgroundResource(CepinPage.overallBg(data.node.overall))
                   ClickHelper.clicks(binding.root){
                        val record = ExerciseSaveRecord(data.node.id,data.node.miniTitle,data.node.overall,data.node.submitTime,data.node.title,
                            if (data.node.title=="单词跟读"){1}else if (data.node.title=="句子跟读"){2}else{7})
                        callback.invoke(record)
                    }
                }

            }
            /**
             * This maps a record title to its icon. Any title not listed falls back to the word
             * icon.
             */
            private fun getRes(title:String):Int{
                return when (title) {
                    "单词朗读" ->R.drawable.icon_cepin_record_word
                    "句子跟读" ->R.drawable.icon_cepin_record_sentence
                    "短语跟读"->R.drawable.icon_cepin_record_phrase
                    else -> {R.drawable.icon_cepin_record_word}
                }
            }
    }
}
