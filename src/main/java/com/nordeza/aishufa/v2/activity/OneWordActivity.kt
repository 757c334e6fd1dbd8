/*
 * Lists synchronized calligraphy textbooks and their lessons, and hands a chosen word on to the
 * practice preview screen. On creation it binds the buttons, builds both list adapters and fetches
 * the textbook list. It then picks a textbook from the stored user grade and loads that textbook's
 * lessons into the content list. Pen connection events update the pen button label, and
 * destruction resets shared page and mode fields on Api and App.
 */
package com.nordeza.aishufa.v2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.v2.adapter.SyncTextBookAdapter
import com.nordeza.aishufa.v2.adapter.TextBookContentAdapter
import com.nordeza.aishufa.v2.bean.SyncCourseBean
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil

import java.util.Timer
import kotlin.concurrent.schedule

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OneWordActivity : BaseActivity(), View.OnClickListener {

    /**
     * The adapters must exist before requestSyncCourse runs, because its callback writes into
     * syncTextBookAdapter and onClick reads syncTextBookAdapter.item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_one_word)
        init()

        initSyncTextbookAdapter()
        initTextbookContentAdapter()
        requestSyncCourse()
    }

    /**
     * Both lateinit fields are assigned only in the init adapter methods, so reading them earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var syncTextBookAdapter: SyncTextBookAdapter //书法类型
    private lateinit var textBookContentAdapter: TextBookContentAdapter //书法内容
    private fun init() {
        findViewById<CardView>(R.id.card_view).setCardBackgroundColor(resources.getColor(R.color.float_transparent))
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sync_record).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_course).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_pen).setOnClickListener(this)
        // Only the connected case is set here; otherwise the layout's own text stays until a
        // connection event arrives.
        if (App.mDeviceConnected) {
            findViewById<TextView>(R.id.sync_pen).text = "智能笔已连接"
        }
    }

    private fun initSyncTextbookAdapter() {
        findViewById<RecyclerView>(R.id.recycler_textbook).layoutManager = LinearLayoutManager(this)
        syncTextBookAdapter = SyncTextBookAdapter(this, 3)
        findViewById<RecyclerView>(R.id.recycler_textbook).adapter = syncTextBookAdapter
        // A tap records the selected position, then loads lessons for the id of the tapped entry,
        // which is cast from addresses to SyncCourseBean.DataBean.
        syncTextBookAdapter.setListener { item, position ->
            syncTextBookAdapter.pos = position
            val syncCourse = syncTextBookAdapter.addresses[position] as SyncCourseBean.DataBean
            requestCourseDetail(syncCourse.id)
        }
    }

    private fun initTextbookContentAdapter() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_textbook_content).layoutManager = layoutManager
        textBookContentAdapter = TextBookContentAdapter(this, 2)
        findViewById<RecyclerView>(R.id.recycler_textbook_content).apply {
            adapter = textBookContentAdapter
        }

        textBookContentAdapter.setListener(object : TextBookContentAdapter.OnItemClickListener {
            override fun onItemClick(courseID: String?, lessID: String?) {}
            override fun onChildRvItemClick(
                firstItemPos: Int,
                secondItemPos: Int,
                name: String,
                img: String
            ) {
                // Extras for the preview: type 3, the tapped word, the lesson's course_id and the
                // section id as a string. For example, firstItemPos 0 and secondItemPos 2 send
                // lesson 0's course_id and the id of its third section.
                val bundle = Bundle()
                bundle.putInt("type", 3) //3练字
                bundle.putString("word", name)
                bundle.putString(
                    "courseId",
                    (textBookContentAdapter.data[firstItemPos] as SyncCourseDetailBean.LessonsBean).course_id
                )
                bundle.putString(
                    "sectionId", "" + ((textBookContentAdapter.data[firstItemPos] as SyncCourseDetailBean.LessonsBean)
                        .section[secondItemPos] as SyncCourseDetailBean.LessonsBean.SectionBean).id
                )
                jumpActivity(WordPreviewV2Activity::class.java, bundle)
            }

            override fun onLastText(view: View?, position: Int) {

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.sync_record -> { //临贴
                val bundle = Bundle()
                bundle.putInt("formType", 2)
                jumpActivity(ShufaPractiseActivity::class.java, bundle)
            }
            R.id.sync_course -> {
                // A positive shufaCourseId on the current textbook opens its video list under a
                // fixed title; zero or less opens the general course screen.
                if (syncTextBookAdapter.item.shufaCourseId > 0) {
                    val bundle = Bundle()
                    bundle.putString("courseId", syncTextBookAdapter.item.shufaCourseId.toString() + "")
                    bundle.putString("title", "同步书法课程")
                    val intent = Intent(this, VideoListPlayActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    jumpActivity(CourseV2Activity::class.java)
                }
            }
            R.id.sync_pen -> {
                // Tapping while already connected does nothing.
                if (!App.mDeviceConnected) { //判断智能笔是否连接
                    showStart()
                }
            }
        }
    }

    private fun requestSyncCourse() {
        MainVM.getAiPencilCourse(0, object : DesCallBack<SyncCourseBean> {
            override fun success(any: SyncCourseBean) {
                syncTextBookAdapter.setData(any.data)
                // On an empty list the adapter is cleared and no lesson request is made.
                if (any.data.size > 0) {
                    var grade = "1"
                    // The grade falls back to "1" when no value is stored.
                    SpUtils.getString("user_grade", "1")?.let {
                        grade = it
                    }
                    // Grades above 6 always load the first textbook; for example "7" requests
                    // data[0].id.
                    if (grade.toInt() > 6) { //初中直接请求默认第一个
                        requestCourseDetail(any.data[0].id)
                    } else {
                        // For grades 1 to 6 the match string is the grade name joined with the
                        // current semester text.
                        val gradeSemester = GradeUtil.getGradeName(grade) + GkUtils.currentMonth2Semester()
                        //小学数据过滤--年级+上下册
                        any.data.forEachIndexed { index, dataBean ->
                            val name = dataBean.alias
                            // The first alias containing the match string wins: it is highlighted,
                            // scrolled into view and loaded.
                            if (name.contains(gradeSemester)) {
                                syncTextBookAdapter.pos = index
                                findViewById<RecyclerView>(R.id.recycler_textbook).scrollToPosition(index)
                                requestCourseDetail(dataBean.id)
                                // Returning from success here keeps the fallback request below
                                // from firing as a second request.
                                return@success
                            }
                        }
                        // No alias matched, so the first textbook is loaded instead.
                        requestCourseDetail(any.data[0].id)
                    }
                }
            }

            override fun failed(e: Throwable) {}
        })
    }

    private fun requestCourseDetail(one: String) {
        // The loading indicator is hidden by failed, by the delayed task on success, or by a
        // DeviceConnected event.
        showLoading()
        MainVM.requestCourseDetail(one, object : DesCallBack<SyncCourseDetailBean> {
            override fun success(any: SyncCourseDetailBean) {
                textBookContentAdapter.setData(any.lessons)
                // Resets the scroll so the newly loaded lessons are shown from the top.
                findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
                // After 800 ms the loading indicator is hidden and a hint is shown: connect the
                // pen if BBBPenHelper reports no device, otherwise pick a word.
                Timer().schedule(800) {
                    dismissLoading()
                    if (!BBBPenHelper.mDeviceConnected) { //判断智能笔是否连接
                        ToastUtil.show("请先连接智能笔哦")
                    } else {
                        ToastUtil.show("请选择要练的字，开始书写吧")
                    }
                }
            }

            override fun failed(e: Throwable) {
                dismissLoading()
            }

        })
    }

    /**
     * Overrides of the base activity's handlers keep the pen button label in step with the
     * connection state.
     */
    override fun getEvent(event: Events.DeviceDisconnected?) {
        findViewById<TextView>(R.id.sync_pen).text = "连接智能笔"
    }

    override fun getEvent(event: Events.DeviceConnected?) {
        findViewById<TextView>(R.id.sync_pen).text = "智能笔已连接"
        // A connection that arrives while loading is shown also hides the indicator.
        dismissLoading()
    }

    /**
     * Any OneClose event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.OneClose) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.ReceiveDot) {
        if (isShow) {
            ToastUtil.show("先选择一个要练字的字哦")
        }
    }

    /**
     * Set only between onResume and onPause, so a paused screen shows no dot prompt.
     */
    private var isShow = false
    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    /**
     * Clears the shared one-word and sync flags, the page id (set to -1) and the range info, so
     * later screens do not inherit this mode.
     */
    override fun onDestroy() {
        super.onDestroy()
        Api.isOne = false
        ShufaApp.resetPage()
        App.page_id = -1
        App.rangeInfo = null
        Api.isSync = false
    }

}
