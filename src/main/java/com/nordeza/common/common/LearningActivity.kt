/*
 * Shows a paged list of study records grouped under title headers, with pull-to-refresh,
 * load-more, swipe-to-delete and a tap that opens the course. initData sets up the views,
 * registers the observers and then starts a refresh. The refresh and load-more listeners call
 * getStudyRecords with the page number. The getRecordLiveData observer turns each response into
 * header and record rows for the adapter. The listeners and the observer share page, totalPage and
 * lastTitle, so a refresh must reset them before it asks for page 1.
 */
package com.nordeza.common.common

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivityLearnBinding
import com.nordeza.common.entity.CourseRecordBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.CourseRecordListAdapter
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil

class LearningActivity : BaseVmActivity<ActivityLearnBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_learn
    }

    private var mAdapter: CourseRecordListAdapter? = null
    private var page: Int = 1
    private var totalPage: Int = 1;
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApplication())
        ).get(CommonViewModel::class.java)
    }

    /**
     * Title of the last group on the previous page. If the next page starts with the same group,
     * no second header is added. A refresh resets it to empty.
     */
    private var lastTitle = ""
    override fun initData() {
        initUI()
        registerObserve()
        // Fires the refresh listener below, which loads page 1.
        mBinding?.refreshlayout?.autoRefresh();
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initUI() {
        mBinding?.let {
            it.iconBack.setOnClickListener(this)
            it.rightBtn.setOnClickListener(this)
            ViewUtil.onTouchClick(it.iconBack, 1)
            ViewUtil.onTouchClick(it.rightBtn, 0)
            it.refreshlayout.setOnRefreshListener {
                showLoading()
                // Load-more is turned back on here because the observer turns it off after the
                // last page or an empty result.
                page = 1;
                lastTitle = ""
                mBinding?.refreshlayout?.setEnableLoadMore(true)
                comViewModel.getStudyRecords("" + page)
            }
            it.refreshlayout.setOnLoadMoreListener {
                showLoading()
                // The page is advanced before the request. The observer lowers it again on a null
                // or failed response, and on success replaces it with the server's current_page.
                page++
                comViewModel.getStudyRecords("" + page)
            }

            mAdapter = CourseRecordListAdapter(this, 3)
            it.recyclerView.adapter = mAdapter
            it.recyclerView.layoutManager = LinearLayoutManager(this)
            mAdapter?.setOnDelListener(object : CourseRecordListAdapter.onSwipeListener {
                override fun onDel(pos: Int) {
                    try {
                        // The delete request is sent with the id of the swiped row, and the row is
                        // removed locally right away. A failed request only shows a toast and does
                        // not bring the row back.
                        comViewModel.removeRecords("" + mAdapter?.getDataList()?.get(pos)?.id)
                        mAdapter?.getDataList()?.removeAt(pos)
                        mAdapter?.notifyItemRemoved(pos)
                        if (mAdapter?.getDataList()?.size != pos) {
                            // Rebinds the rows after the removed one so their positions match the
                            // shortened list.
                            mAdapter?.notifyItemRangeChanged(pos, mAdapter?.getDataList()?.size ?: -pos)
                        }
                        // If one row is left after the delete, that last row is removed too.
                        if (mAdapter?.itemCount == 1) {
                            mAdapter?.getDataList()?.removeAt(0)
                            mAdapter?.notifyItemRemoved(0)
                        } else {
                            // After the removal, pos points at the row that followed the deleted
                            // one. For example, removing the only record at index 3, which sat
                            // between headers at 2 and 4, leaves a header at 3 and a header at 2,
                            // so the header at 2 is removed.
                            val title = mAdapter?.getDataList()?.get(pos)?.title
                            val prevTitle = mAdapter?.getDataList()?.get(if (pos > 0) pos - 1 else 0)?.title
                            // The next item is a group header: drop the entry just before it as well when it is a header
                            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(prevTitle)) {
                                var prevPos = pos - 1
                                if (prevPos <= 0) {
                                    prevPos = 0
                                }
                                mAdapter?.getDataList()?.removeAt(prevPos)
                                if (prevPos <= 0) {
                                    prevPos = 0
                                }
                                mAdapter?.notifyItemRemoved(prevPos)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception during the delete is logged and ends the handler, leaving
                        // the list as it was at that point.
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

    override fun onClick(v: View?) {
        // Repeated taps that come too quickly are ignored.
        if (isFastClick()) return
        when (v?.id) {
            R.id.icon_back -> {
                finish()
            }
            R.id.right_btn -> {
                toBang()
            }
        }
    }

    private fun registerObserve() {
        comViewModel.getRecordLiveData.observe(this, Observer { data ->
            dismissLoading()
            mBinding?.refreshlayout?.finishRefresh()
            mBinding?.refreshlayout?.finishLoadMore()
            if (data == null) {
                // Undoes the load-more increment while keeping page at 1 or above.
                if (page > 1) page--
                return@Observer
            }
            if (!data.isSuccess()) {
                if (page > 1) page--
                showToast(data.msg)
                return@Observer
            }

            // An empty result turns off load-more. The empty view appears only for page 1, so an
            // empty later page keeps the rows already shown.
            if (data.data == null || (data.data as CourseRecordBean).data.isNullOrEmpty()) {
                mBinding?.refreshlayout?.setEnableLoadMore(false)
                if (page == 1)
                    mBinding?.emptyView?.visibility = View.VISIBLE
                return@Observer
            } else {
                mBinding?.recyclerView?.visibility = View.VISIBLE
                mBinding?.emptyView?.visibility = View.GONE
                // Both fields are required; if either is null, the !! throws.
                page = (data.data as CourseRecordBean).current_page!!
                totalPage = (data.data as CourseRecordBean).last_page!!
                mBinding?.learnTime?.text =
                    "累计视频学习时长:" + (data.data as CourseRecordBean).studyDuration + "分钟"
                // Builds the rows: a header row for each group, unless its title equals lastTitle,
                // followed by one row per record. For example, if the last page ended in group A
                // and this page has groups A and B, the rows are A's records, a B header, then B's
                // records.
                val `is`: MutableList<CourseRecordBean.Bean> = ArrayList()
                for (blackBean in (data.data as CourseRecordBean).data) {
                    if (lastTitle == blackBean.title) {
                    } else {
                        `is`.add(CourseRecordBean.Bean(blackBean.title))
                    }
                    for (bean in blackBean.records) {
                        `is`.add(CourseRecordBean.Bean(bean))
                    }
                }

                // Page 1 replaces the list instead of adding to it.
                if (page == 1) {
                    mAdapter?.clear()
                }
                // On the last page, a "no_more" footer row is added and load-more is turned off.
                if (page >= totalPage) {
                    mBinding?.refreshlayout?.setEnableLoadMore(false)
                    `is`.add(CourseRecordBean.Bean("no_more"))
                }
                lastTitle = (data.data as CourseRecordBean).data[(data.data as CourseRecordBean).data.size - 1].title
                mAdapter?.addAll(`is`)
            }
        })
        comViewModel.removeRecordLiveData.observe(this, Observer { data ->
            dismissLoading()
            // A null result is ignored. A successful delete needs nothing more because the row was
            // already removed.
            if (data == null) return@Observer
            if (!data.isSuccess()) {
                showToast(data.msg)
            }
        })
    }


    private fun toBang() {
        // Opens the study board web page in mini mode.
        ARouter.getInstance()
            .build("/web/FullWebActivity")
            .withString("url", Constants.API_WEB + "studyboard")
            .withBoolean("isMini", true)
            .navigation()
    }

}
