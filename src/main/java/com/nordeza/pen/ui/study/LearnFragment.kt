/*
 * Shows a paged list of study records grouped under title header rows, fed by CommonViewModel.
 * Pull-to-refresh resets the paging state and requests page 1, and load-more requests the next
 * page. Both answers arrive through the getRecordLiveData observer, which flattens groups into
 * header and record rows and appends them to the adapter. Swipe deletion tells the view model to
 * remove the record, edits the adapter list in place, and drops a header left with no records.
 * initData wires the listeners and observer before autoRefresh, so the first request already has
 * both.
 */
package com.nordeza.pen.ui.study

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.CourseRecordBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.CourseRecordListAdapter
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.FragmentLearnBinding

class LearnFragment: BaseFragment<FragmentLearnBinding>(), View.OnClickListener {

    /**
     * Lazy, so the view model is built on first use and is scoped to this fragment through the
     * application-wide AndroidViewModelFactory.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApplication()))[CommonViewModel::class.java]
    }

    companion object {
        fun newInstance() : Fragment {
            return LearnFragment()
        }
    }

    private var mAdapter: CourseRecordListAdapter? = null
    /**
     * page is advanced before each load-more request and rolled back by the observer when a
     * response is null or unsuccessful.
     */
    private var page = 1
    private var totalPage = 1
    /**
     * Title of the last group appended, so a group that continues onto the next page does not get
     * a second header row.
     */
    private var lastTitle = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_learn
    }

    override fun initData() {
        initUI()
        registerObserve()
        // autoRefresh fires the refresh listener below, which loads page 1.
        mBinding?.refreshlayout?.autoRefresh()
    }

    private fun initUI() {
        mBinding?.let { binding ->
            binding.rightBtn.setOnClickListener(this)
            ViewUtil.onTouchClick(binding.rightBtn, 0)
            binding.refreshlayout.setOnRefreshListener {
                showLoading()
                page = 1
                // Clearing lastTitle makes page 1 emit a header for its first group, and load-more
                // is re-enabled because reaching the last page turns it off.
                lastTitle = ""
                mBinding?.refreshlayout?.setEnableLoadMore(true)
                comViewModel.getStudyRecords(page.toString() + "")
            }
            binding.refreshlayout.setOnLoadMoreListener {
                showLoading()
                // Optimistic increment: if page 2 fails, the observer sets it back to 1.
                page++
                comViewModel.getStudyRecords(page.toString() + "")
            }

            mAdapter = CourseRecordListAdapter(requireActivity(), 3)
            binding.recyclerView.adapter = mAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            mAdapter?.setOnDelListener(object : CourseRecordListAdapter.onSwipeListener {
                override fun onDel(pos: Int) {
                    try {
                        // The remove request uses the id at pos before the row is removed locally,
                        // and the list does not wait for the server's answer.
                        comViewModel.removeRecords(mAdapter?.getDataList()?.get(pos)?.id.toString()+ "")
                        mAdapter?.getDataList()?.removeAt(pos)
                        mAdapter?.notifyItemRemoved(pos)

                        // Runs only when rows followed the removed one, so those shifted rows are
                        // rebound.
                        if (mAdapter?.getDataList()?.size != pos) {
                            mAdapter?.notifyItemRangeChanged(pos, mAdapter?.getDataList()?.size ?: 0 - pos)
                        }
                        // 判断此时的适配器只剩最后一条标题数据
                        if (mAdapter?.itemCount == 1) {
                            mAdapter?.getDataList()?.removeAt(0)
                            mAdapter?.notifyItemRemoved(0)
                        } else {
                            // After removal, pos holds the row that followed the deleted record. A
                            // titled row there (next header or the no_more footer) means the group
                            // may be empty. For example, [H1, R1, H2, R2] with pos 1 deleted gives
                            // [H1, H2, R2], and H1 at index 0 is then removed.
                            val title = mAdapter?.getDataList()?.get(pos)?.title
                            if (!TextUtils.isEmpty(title)) {
                                // The entry just before pos is removed only when it is the header of
                                // the emptied group; it is clamped at 0 so a deletion near the top
                                // never indexes -1.
                                var titlePosition = pos - 1
                                if (titlePosition <= 0) {
                                    titlePosition = 0
                                }
                                if (!TextUtils.isEmpty(mAdapter?.getDataList()?.get(titlePosition)?.title)) {
                                    mAdapter?.getDataList()?.removeAt(titlePosition)
                                    mAdapter?.notifyItemRemoved(if (titlePosition > 0) titlePosition else 0)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, such as indexing past the end of the list, is logged and
                        // ends the handler, leaving the list as already edited.
                        LogUtil.d(e.message)
                    }
                }

                override fun onClick(pos: Int) {
                    ARouter.getInstance()
                        .build("/video/VideoActivity")
                        .withString("courseId", mAdapter?.getDataList()?.get(pos)?.course_id.toString() + "")
                        .navigation()
                }
            })
        }
    }

    override fun onClick(p0: View?) {
        // Ignores rapid repeated taps.
        if (isFastClick()) {
            return
        }
        when (p0?.id) {
            R.id.right_btn -> toBang()
        }
    }

    private fun registerObserve() {
        comViewModel.getRecordLiveData.observe(this) {
            dismissLoading()
            // Both indicators are finished, whichever action started the request.
            mBinding?.refreshlayout?.finishRefresh()
            mBinding?.refreshlayout?.finishLoadMore()
            when {
                it == null -> {
                    if (page > 1) page--
                    return@observe
                }
                !it.isSuccess -> {
                    if (page > 1) page--
                    showToast(it.msg)
                }
                it.getData() != null && it.data!!.data != null && it.data!!.data.isNotEmpty() -> {
                    mBinding?.recyclerView?.visibility = View.VISIBLE
                    mBinding?.emptyView?.visibility = View.GONE
                    // Paging comes from the server. With current_page 2 and last_page 2, load-more
                    // is disabled and the footer is appended.
                    page = it.getData()!!.current_page!!
                    totalPage = it.getData()!!.last_page!!

                    mBinding?.learnTime?.text = "累计视频学习时长:" + it.getData()!!.studyDuration + "分钟"

                    val mDataList = mutableListOf<CourseRecordBean.Bean?>()
                    // Each group adds a header unless its title matches lastTitle from the
                    // previous page, then one row per record.
                    it.getData()!!.data.forEach { data ->
                        if (!lastTitle.equals(data.title)) {
                            mDataList.add(CourseRecordBean.Bean(data.title))
                        }
                        data.records.forEach {bean ->
                            mDataList.add(CourseRecordBean.Bean(bean))
                        }
                    }
                    // Page 1 replaces the list, and later pages append.
                    if (page == 1) {
                        mAdapter?.clear()
                    }
                    if (page >= totalPage) {
                        mBinding?.refreshlayout?.setEnableLoadMore(false)
                        mDataList.add(CourseRecordBean.Bean("no_more"))
                    }

                    // The title of the last group on this page, compared against the first group
                    // of the next page.
                    lastTitle = it.getData()!!.data[it.getData()!!.data.size - 1].title
                    mAdapter?.addAll(mDataList)
                }
                else -> {
                    // Empty or missing data stops load-more, and the empty view is shown only when
                    // nothing has been loaded yet.
                    mBinding?.refreshlayout?.setEnableLoadMore(false)
                    if (page == 1) {
                        mBinding?.emptyView?.visibility = View.VISIBLE
                    }
                }
            }
        }

        comViewModel.removeRecordLiveData.observe(this) {
            dismissLoading()
            when {
                // On failure only a toast is shown, and the locally removed row is not restored.
                it == null -> return@observe
                !it.isSuccess ->
                    showToast(it.msg)
            }
        }
    }

    // 去随身板
    private fun toBang() {
        // The path is appended directly to Constants.API_WEB and opened full-screen with isMini
        // set.
        val url = Constants.API_WEB + "studyboard"
        ARouter.getInstance()
            .build("/web/FullWebActivity")
            .withString("url", url)
            .withBoolean("isMini", true)
            .navigation()
    }

}
