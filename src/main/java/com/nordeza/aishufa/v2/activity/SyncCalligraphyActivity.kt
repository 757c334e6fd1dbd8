/*
 * Shows a list of synchronized textbooks and, beside it, the lessons of whichever textbook is
 * selected. onCreate restores the last practised section id into Constants.shufaLastText, wires
 * the buttons and both adapters, then requests the textbook list. That response picks a textbook
 * and requests its detail; the detail response fills the lesson list and scrolls to the lesson
 * holding the last practised section. taocan_id is shared state: it is set when a textbook is
 * chosen and forwarded when a section is opened. Pen connection events keep the pen button label
 * in step with the device state.
 */
package com.nordeza.aishufa.v2.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.aishufa.R
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.v2.adapter.SyncTextBookAdapter
import com.nordeza.aishufa.v2.adapter.TextBookContentAdapter
import com.nordeza.aishufa.v2.bean.SyncCourseBean
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.popup.LastTextPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import java.util.Timer
import kotlin.concurrent.schedule
import razerdp.basepopup.BasePopupWindow

class SyncCalligraphyActivity : BaseActivity(), View.OnClickListener {

    private lateinit var syncTextBookAdapter: SyncTextBookAdapter
    private lateinit var textBookContentAdapter: TextBookContentAdapter
    /**
     * Package id of the current textbook, empty until the textbook list loads or a textbook is
     * tapped; it is copied into every section-preview bundle.
     */
    private var taocan_id = ""

    /**
     * Kept as a field so requestCourseDetail can call scrollToPositionWithOffset, which puts the
     * lesson at the very top (offset 0) rather than just bringing it into view.
     */
    val contentManager by lazy { LinearLayoutManager(this) }

    var lastTextPopup: LastTextPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_sync_calligraphy)

        // The shared constant is only overwritten when a value was saved, so otherwise whatever it
        // already holds is kept and later compared against section ids.
        if (SpUtils.contains("KEY_SHUFA_LASTTEXT")) {
            Constants.shufaLastText = SpUtils.getString("KEY_SHUFA_LASTTEXT", "").toString()
        }
        init()
        initSyncTextbookAdapter()
        initTextbookContentAdapter()
        requestSyncCourse()
    }

    private fun init() {
        val cardView = findViewById<CardView>(R.id.card_view)
        cardView.setCardBackgroundColor(resources.getColor(R.color.float_transparent))
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sync_record).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_course).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_pen).setOnClickListener(this)

        // Only the connected case is set here; later connects and disconnects change the label
        // through the getEvent handlers.
        if(BBBPenHelper.mDeviceConnected)
            findViewById<TextView>(R.id.sync_pen).text = "智能笔已连接"
    }

    private fun initSyncTextbookAdapter() {
        findViewById<RecyclerView>(R.id.recycler_textbook).layoutManager =
            LinearLayoutManager(this@SyncCalligraphyActivity)
        syncTextBookAdapter =
            SyncTextBookAdapter(this@SyncCalligraphyActivity, 4)
        findViewById<RecyclerView>(R.id.recycler_textbook).adapter = syncTextBookAdapter
        syncTextBookAdapter.setListener { _, pos ->
            if (isFastClick()) {
                return@setListener
            }
            // taocan_id is updated before the request, so sections opened from the new lesson list
            // carry this textbook's package id.
            taocan_id = syncTextBookAdapter.addresses[pos].taocan_id
            syncTextBookAdapter.setPos(pos)
            requestCourseDetail(syncTextBookAdapter.addresses[pos].id)
        }
    }

    private fun initTextbookContentAdapter() {
        findViewById<RecyclerView>(R.id.recycler_textbook_content).layoutManager = contentManager
        textBookContentAdapter =
            TextBookContentAdapter(this@SyncCalligraphyActivity)
        findViewById<RecyclerView>(R.id.recycler_textbook_content).adapter = textBookContentAdapter
        textBookContentAdapter.setListener(object : TextBookContentAdapter.OnItemClickListener {
            override fun onItemClick(courseID: String, lessID: String) {
                // The report URL joins the saved SP_SHUFA_ID (-1 when absent), the course and
                // lesson ids, and the account userId as query parameters.
                val builder = StringBuilder()
                builder.append("https://www.sample.example/p-account/chapterreport?userId=")
                    .append(SpUtils.getInt("SP_SHUFA_ID", -1)).append("&courseid=")
                    .append(courseID)
                    .append("&lessonid=")
                    .append(lessID).append("&gkUid=")
                    .append(SPUtils.getInstance(this@SyncCalligraphyActivity).userId)
                val bundle = Bundle()
                bundle.putString("url", builder.toString())
                Log.i("TAG", builder.toString())
                bundle.putString("title", "章节报告")
            }

            // firstItemPos indexes a lesson in the adapter data and secondItemPos a section inside
            // it; both must be in range or the lookups throw.
            override fun onChildRvItemClick(firstItemPos: Int, secondItemPos: Int, name: String, img: String) {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                bundle.putString("word", name)
                bundle.putString("taocan_id", taocan_id)
                bundle.putString(
                    "courseId",
                    textBookContentAdapter.data[firstItemPos].course_id
                )
                bundle.putString(
                    "sectionId",
                    "" + textBookContentAdapter.data[firstItemPos].section[secondItemPos].id
                )
                jumpActivity(WordPreviewV2Activity::class.java, bundle)
            }

            override fun onLastText(view: View?, position: Int) {
                LogUtil.i("配对成功3:$view pos:$position")
                // The Timer runs on a background thread, so the popup is posted back with
                // runOnUiThread after one second; a null view shows nothing.
                Timer().schedule(1000){
                    runOnUiThread {
                        view?.let { showLastTextPopup(it) }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.sync_record -> {
                val bundle = Bundle()
                bundle.putInt("formType", 0)
                jumpActivity(ShufaPractiseActivity::class.java, bundle)
            }
            R.id.sync_course -> {
                // A positive shufaCourseId opens the video list for that course; zero or less
                // falls back to the general course screen.
                if (syncTextBookAdapter.item.shufaCourseId > 0) {
                    val bundle = Bundle()
                    bundle.putString("courseId", syncTextBookAdapter.item.shufaCourseId.toString())
                    bundle.putString("title", "同步书法课程")
                    val intent = Intent(this, VideoListPlayActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    jumpActivity(CourseV2Activity::class.java)
                }
            }
            R.id.sync_pen -> {
                // Tapping while a pen is already connected does nothing.
                if(!BBBPenHelper.mDeviceConnected)
                    showStart()
            }
            else -> {}
        }
    }

    private fun requestSyncCourse() {
        MainVM.getAiPencilCourse(0, object : DesCallBack<SyncCourseBean> {
            override fun success(any: SyncCourseBean) {
                syncTextBookAdapter.setData(any.data)
                // An empty list leaves the lesson list and taocan_id unchanged and makes no detail
                // request.
                if (any.data.size > 0) {
                    taocan_id = syncTextBookAdapter.addresses[0].taocan_id
                    // The grade comes from user_grade, defaulting to "1"; toInt throws if a
                    // non-numeric value was stored.
                    val str = SpUtils.getString("user_grade", "1") ?: "1"
                    val grade = str.toInt()
                    // For grades 1 to 6 the first textbook whose alias contains the grade name
                    // plus the current semester is selected. For example, a match at index 2 gives
                    // setPos(2), a scroll to row 2 and a detail request for data[2].
                    if (grade <= 6) {
                        val monthAndGradeName =
                            GradeUtil.getGradeName(str) + GkUtils.currentMonth2Semester()
                        for ((index, addressesBean) in any.data.withIndex()) {
                            if (addressesBean.alias.contains(monthAndGradeName)) {
                                syncTextBookAdapter.setPos(index)
                                findViewById<RecyclerView>(R.id.recycler_textbook).scrollToPosition(index)
                                requestCourseDetail(addressesBean.id)
                                // Returning here stops at the first match and skips the fallback
                                // below.
                                return
                            }
                        }
                        // No alias matched, so the first textbook's detail is loaded.
                        requestCourseDetail(any.data[0].id)
                    } else {
                        requestCourseDetail(any.data[0].id)
                    }
                }
            }

            override fun failed(e: Throwable) {
            }
        })
    }

    private fun requestCourseDetail(one: String) {
        // The loading indicator is cleared 800 ms after a success or at once on failure.
        showLoading()
        MainVM.requestCourseDetail(one, object : DesCallBack<SyncCourseDetailBean> {
            override fun success(any: SyncCourseDetailBean) {
                // Resets the lesson list to the top so the previous textbook's scroll position
                // does not carry over.
                findViewById<RecyclerView>(R.id.recycler_textbook_content).scrollToPosition(0)
                textBookContentAdapter.setData(any.lessons)
                Timer().schedule(800){
                    dismissLoading()
                }
                // Scroll to the lesson that contains the last practised section
                any.lessons.withIndex().forEach { (index, lessonsBean) ->
                    lessonsBean.section.forEach {
                        // Section ids are compared as strings with the restored value. The first
                        // match ends the whole success callback; with no match the list stays at
                        // position 0.
                        if(it.id.toString()==Constants.shufaLastText) {
                            contentManager.scrollToPositionWithOffset(index,0)
                            return@success
                        }
                    }
                }
            }

            override fun failed(e: Throwable) {
                dismissLoading()
            }
        })
    }

    fun showLastTextPopup(view: View) {
        // Only one popup is shown at a time: a visible one blocks a new one, and a hidden one is
        // replaced by a fresh instance.
        if (null != lastTextPopup) {
            if (lastTextPopup?.isShowing!!) return
        }

        lastTextPopup = LastTextPopup(this)
        lastTextPopup?.let {
            // Places the popup above the anchor view, centred horizontally, with a transparent
            // background so only its own content shows.
            it.setPopupGravity(
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
            it.setBackgroundColor(Color.TRANSPARENT)
            it.showPopupWindow(view)
        }

    }

     /**
      * Disconnects reset the pen button to its connect prompt, so tapping it again calls
      * showStart.
      */
     override fun getEvent(event: Events.DeviceDisconnected?) {
         findViewById<TextView>(R.id.sync_pen).text ="连接智能笔"
     }

    override fun getEvent(event: Events.DeviceConnected?) {
        findViewById<TextView>(R.id.sync_pen).text ="智能笔已连接"
        // A connect also clears any loading indicator still on screen.
        dismissLoading()
    }
}
