/*
 * Reads the course id string, asks VideoViewModel for those courses and lists them through
 * CourseListAdapter. The same string is split on "|" and kept, so a tapped course's position in
 * the returned list picks its entry. That entry is split on "/" into a courseId and an optional
 * sectionId for VideoActivity.
 */
package com.nordeza.video.ui

import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.video.R
import com.nordeza.video.adapter.CourseListAdapter
import com.nordeza.video.databinding.ActivityMindMapBinding
import com.nordeza.video.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The courses a mind-map hot spot names (/video/MindMapActivity, extra "courselist": course ids joined
 * by "|", each "courseId" or "courseId/sectionId"). The list comes back in that order; a tap opens
 * the course at the same place in "courselist" in VideoActivity.
 */
class MindMapActivity : BaseVmActivity<ActivityMindMapBinding>() {
    private val mViewModel: VideoViewModel by viewModel()
    private var courseList = ""

    override fun getLayoutId(): Int = R.layout.activity_mind_map

    override fun initData() {
        courseList = intent.getStringExtra("courselist") ?: ""
        val adapter = CourseListAdapter(this)
        mBinding?.run {
            flBack.setOnClickListener { finish() }
            recyclerChange.layoutManager = LinearLayoutManager(this@MindMapActivity)
            recyclerChange.adapter = adapter
        }
        // "12|34/5" gives ["12", "34/5"], and an empty extra gives [""].
        val ids = courseList.split("|")
        mViewModel.courseListLiveData.observe(this) {
            // A response with no data adds nothing and sets no click listener.
            val courses = it.data ?: return@observe
            adapter.addAllDevice(courses)
            adapter.setOnItemClickListener { picked ->
                val course = ids.getOrNull(courses.indexOf(picked))?.split("/") ?: return@setOnItemClickListener
                val postcard = ARouter.getInstance().build("/video/VideoActivity").withString("courseId", course[0])
                // Only the first two parts are used: "34/5" opens course 34 at section 5.
                if (course.size > 1) postcard.withString("sectionId", course[1])
                postcard.navigation()
            }
        }
        // getCourseList puts the ids into the query as they are given: they are encoded first
        mViewModel.getCourseList(Uri.encode(courseList))
    }
}
