/*
 * Shows course kinds in a horizontal list and the chosen kind's courses in a three-column grid.
 * Tapping a kind requests its courses through MainVM and refills the grid; tapping a course opens
 * VideoListPlayActivity with its name and id. The first kind loads as the screen opens.
 */
package com.nordeza.aishufa.v2.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.aishufa.R
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.v2.adapter.CourseTypeV2Adapter
import com.nordeza.aishufa.v2.adapter.CourseV2Adapter
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.utils.ToastUtil
import com.nordeza.tingxie.bean.JuheBean

/**
 * 书法课程: the calligraphy courses of a kind (sync, hard pen, brush), each opening its videos.
 */
class CourseV2Activity : BaseActivity() {

    /**
     * Each name is shown as a tab and passed unchanged as the request's kind.
     */
    private val types = mutableListOf("同步书法", "硬笔书法", "软笔书法")
    /**
     * Set in onCreate before the first request, whose callback fills it.
     */
    private lateinit var courseAdapter: CourseV2Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_course)
        findViewById<ImageView>(R.id.backMain).setOnClickListener { finish() }

        val typeAdapter = CourseTypeV2Adapter(this)
        findViewById<RecyclerView>(R.id.recycler_type).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_type).adapter = typeAdapter
        typeAdapter.setOnItemClickListener { content, _ -> requestCourses(content) }

        courseAdapter = CourseV2Adapter(this)
        findViewById<RecyclerView>(R.id.rv_course).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_course).adapter = courseAdapter
        courseAdapter.setOnItemClickListener { bean ->
            val bundle = Bundle()
            bundle.putString("title", bean.course.name)
            // The id is sent as text under courseId.
            bundle.putString("courseId", "" + bean.course.id)
            jumpActivity(VideoListPlayActivity::class.java, bundle)
        }

        typeAdapter.refresh(types)
        // Loads the first kind without a tap.
        requestCourses(types[0])
    }

    /** The courses under a kind's tag. */
    private fun requestCourses(type: String) {
        // A second tap before the first reply starts another request, and whichever reply arrives
        // last fills the grid.
        showLoading()
        MainVM.requestLuboJuheData(type, object : DesCallBack<JuheBean> {
            override fun success(any: JuheBean) {
                dismissLoading()
                // A reply without a list empties the grid.
                courseAdapter.refresh(any.list ?: emptyList())
            }

            override fun failed(e: Throwable) {
                dismissLoading()
                ToastUtil.showError(e.message)
            }
        })
    }
}
