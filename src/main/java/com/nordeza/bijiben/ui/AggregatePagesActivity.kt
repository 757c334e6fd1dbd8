/*
 * initData wires both lists, starts observing juheGkApiV3LiveData, then shows loading and calls
 * getJuhePage with the tag. Each successful reply replaces the contents of courses in place. The
 * list adapter was given that same list, so notifyDataSetChanged shows the new rows. Row clicks
 * and child clicks both read courses by position and route to /video/VideoActivity with the course
 * id as a string.
 */
package com.nordeza.bijiben.ui

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.bijiben.R
import com.nordeza.bijiben.adapter.agg.AggregateListAdapter
import com.nordeza.bijiben.adapter.agg.AggregateTypeAdapter
import com.nordeza.bijiben.databinding.ActivityAggregatePagesBinding
import com.nordeza.bijiben.viewmodel.AggregatePagesViewModel
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.tingxie.bean.JuheBean

/**
 * A tag's page (/bijiben/AggregatePagesActivity, extra "tag"): the courses the server lists under the tag; a course opens
 * its videos.
 */
class AggregatePagesActivity : BaseVmActivity<ActivityAggregatePagesBinding>() {

    private val mViewModel: AggregatePagesViewModel by viewModels()
    private val courses = mutableListOf<JuheBean.ListBean>()

    override fun getLayoutId(): Int = R.layout.activity_aggregate_pages

    override fun initData() {
        // A missing extra gives an empty title and sends an empty tag to getJuhePage.
        val tag = intent.getStringExtra("tag") ?: ""
        mBinding?.run {
            backTv.setOnClickListener { finish() }
            tvTitle.text = tag
            rvSubjectType.layoutManager = LinearLayoutManager(this@AggregatePagesActivity, LinearLayoutManager.HORIZONTAL, false)
            // The type strip holds just the one tag.
            rvSubjectType.adapter = AggregateTypeAdapter(mutableListOf(tag))
            rvSubjectList.layoutManager = LinearLayoutManager(this@AggregatePagesActivity)
            val adapter = AggregateListAdapter(courses)
            adapter.setOnItemClickListener { _, _, position -> openCourse(courses[position]) }
            adapter.setOnItemChildClickListener { _, _, position -> openCourse(courses[position]) }
            rvSubjectList.adapter = adapter
            mViewModel.juheGkApiV3LiveData.observe(this@AggregatePagesActivity) {
                // Loading is dismissed on every emission, failures included.
                dismissLoading()
                if (it == null || !it.isSuccess) {
                    showToast(it?.msg)
                    // A null or failed reply leaves the previous rows on screen.
                    return@observe
                }
                courses.clear()
                courses.addAll(it.data?.list ?: emptyList())
                // The notice appears only for an empty list and is cleared otherwise.
                tvContent.text = if (courses.isEmpty()) "暂无内容哦" else ""
                adapter.notifyDataSetChanged()
            }
        }
        showLoading()
        mViewModel.getJuhePage(tag)
    }

    private fun openCourse(item: JuheBean.ListBean) {
        ARouter.getInstance().build("/video/VideoActivity")
            .withString("courseId", item.course.id.toString()).navigation()
    }
}
