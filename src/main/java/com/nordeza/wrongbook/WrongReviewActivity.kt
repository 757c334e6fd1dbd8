/*
 * Loads the questions due through WrongViewModel into two parallel lists, reviews and chips, where
 * index i is both pager page i and the chip for question i. An answer button sends the current
 * page's question with result "1" or "2". When the server accepts it, the stored answered pair
 * writes that result into the chip's status, and the pager moves to the first chip still at
 * DEFAULT. When no chip is left at DEFAULT, the timer stops, the summary replaces the pager and a
 * "wrongBook" event is posted.
 */
package com.nordeza.wrongbook

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.entity.WeReviewBean
import com.nordeza.common.entity.WrongTopicReviewBean
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.widget.LoadingLayout
import com.nordeza.wrongbook.adapter.WeReviewListAdapter
import com.nordeza.wrongbook.databinding.ActivityWrongReviewBinding
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 错题复习: the questions due (extra "subjectId", empty for every subject), one WrongReviewFragment a page, a chip a
 * question above them coloured by its answer, and "got it" / "not yet" below; when every question is answered, the summary.
 */
class WrongReviewActivity : BaseVmActivity<ActivityWrongReviewBinding>() {
    private val mViewModel: WrongViewModel by viewModel()
    /**
     * Pages and chips share indexes, and both are rebuilt together on every successful load.
     */
    private val reviews = mutableListOf<WrongTopicReviewBean.ReviewsBean>()
    private val chips = mutableListOf<WeReviewBean>()
    private val chipAdapter = WeReviewListAdapter(chips)
    /** The question answered last and its result, set on the chip once the server has it. */
    private var answered = 0 to 0

    override fun getLayoutId(): Int = R.layout.activity_wrong_review

    override fun initData() {
        val binding = mBinding ?: return
        binding.tvTitle.text = "错题复习"
        binding.llBack.setOnClickListener { finish() }
        binding.includeReviewCompelete.llReviewConfrim.setOnClickListener { finish() }
        // The chronometer counts from now, timing the session; it stops when the summary appears.
        binding.tvRigth1.base = SystemClock.elapsedRealtime()
        binding.tvRigth1.start()
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = chipAdapter
        // A chip tap selects the matching page, and the page listener below highlights the chip,
        // so the two stay in step whichever one the user touches.
        chipAdapter.setOnItemChildClickListener { _, _, position -> binding.viewPager.currentItem = position }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = chipAdapter.notifyPosition(position)
        })
        binding.tvYes.setOnClickListener { answer("1") }
        binding.tvNo.setOnClickListener { answer("2") }
        registerObserve()
        binding.loadingLayout.setStatus(LoadingLayout.Loading)
        mViewModel.getWrongTopicReviewList(intent.getStringExtra("subjectId") ?: "")
    }

    private fun registerObserve() {
        mViewModel.reviewLiveData.observe(this, Observer {
            val binding = mBinding ?: return@Observer
            if (it == null) return@Observer
            if (!it.isSuccess) {
                binding.loadingLayout.setStatus(LoadingLayout.Error)
                showToast(it.msg)
                return@Observer
            }
            reviews.clear()
            // A response without reviews is taken as an empty list, which shows the Empty state
            // and hides the answer buttons.
            reviews.addAll(it.data?.reviews ?: emptyList())
            chips.clear()
            reviews.forEach { bean -> chips.add(WeReviewBean().apply { subject = bean.sname }) }
            chipAdapter.notifyDataSetChanged()
            // Each load gets a new adapter; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
            // visible page's fragment.
            binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = reviews.size
                override fun getItem(position: Int): Fragment = WrongReviewFragment.newInstance(reviews[position])
            }
            binding.loadingLayout.setStatus(if (reviews.isEmpty()) LoadingLayout.Empty else LoadingLayout.Success)
            binding.llBottom.visibility = if (reviews.isEmpty()) View.GONE else View.VISIBLE
        })
        // The answer is recorded on the question's chip; the next unanswered question follows, or the summary.
        mViewModel.yesOrNoLiveData.observe(this, Observer {
            dismissLoading()
            if (it == null) return@Observer
            if (!it.isSuccess) {
                showToast(it.msg)
                return@Observer
            }
            val binding = mBinding ?: return@Observer
            // answered.second is 1 or 2 and becomes the chip's status; the search below treats any
            // status other than DEFAULT as answered.
            chips[answered.first].status = answered.second
            // With chips [CORRECT, DEFAULT, DEFAULT] the next index is 1; the search starts at 0,
            // so an earlier question that was skipped comes back first.
            val next = chips.indices.firstOrNull { i -> chips[i].status == chipAdapter.DEFAULT }
            if (next != null) {
                binding.viewPager.currentItem = next
                chipAdapter.notifyPosition(next)
                return@Observer
            }
            binding.tvRigth1.stop()
            binding.loadingLayout.visibility = View.GONE
            binding.llBottom.visibility = View.GONE
            binding.includeReviewCompelete.root.visibility = View.VISIBLE
            binding.includeReviewCompelete.all.text = "本次复习${chips.size}题"
            // Both counts come from the chip statuses, compared with the adapter's CORRECT and
            // ERROR.
            binding.includeReviewCompelete.yesorno.text =
                "掌握${chips.count { c -> c.status == chipAdapter.CORRECT }}题，未掌握${chips.count { c -> c.status == chipAdapter.ERROR }}题"
            EventBusUtils.postEvent("wrongBook")
        })
    }

    private fun answer(result: String) {
        // isFastClick drops quick repeat taps before any request is sent.
        if (isFastClick()) return
        val position = mBinding?.viewPager?.currentItem ?: return
        val bean = reviews.getOrNull(position) ?: return
        // result.toInt() turns "1" or "2" into the chip status, which the yesOrNo observer applies
        // only when the call succeeds.
        answered = position to result.toInt()
        showLoading()
        // A null qid is sent as an empty string.
        mViewModel.yesOrNo(bean.item_pool_id, bean.qid ?: "", result)
    }
}
