/*
 * Shows a textbook list on the left and the selected course's lessons on the right, with each
 * lesson's sections as tappable items. It loads the course list first, then the selected course's
 * detail, and reloads the detail whenever another textbook is tapped. Each textbook switch
 * rebuilds the content adapter, using a five-column grid or a vertical list depending on the
 * course id. Tapping a section opens a word preview, or, for course "54124", fetches form page
 * info and opens ReviewV3Activity once the pen is connected. fromType, read from the intent,
 * changes the colours, the request parameters and the target screens.
 */
package com.nordeza.aishufa.v2.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.request.ReqFormDefInfo
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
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
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil

import java.util.Timer

class StrokeRadicalActivity : BaseActivity(), View.OnClickListener {

    private lateinit var syncTextBookAdapter: SyncTextBookAdapter
    private lateinit var strokeRadicalAdapter: TextBookContentAdapter

    /**
     * Bundle.getInt returns 0 when the key is missing, so screens started without "fromType" take
     * the 0 path everywhere.
     */
    private var fromType = 0 // 1 智能书法
    /**
     * 1-based position of the selected textbook, passed to ShufaPractiseActivity as "rbType".
     */
    private var rbType = 1
    private var titleName = ""
    /**
     * Package id of the selected textbook, sent with both the word preview bundle and the form
     * page request.
     */
    private var taocan_id = ""
    /**
     * Both managers are kept so requestCourseDetail can reset scrolling and toCourse can read the
     * first visible row. After a switch, the manager that was replaced stays non-null.
     */
    private var lineLM : LinearLayoutManager? = null
    private var gridLM : GridLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_stroke_radical)

        val bundle = intent.extras
        bundle?.let {
            fromType = bundle.getInt("fromType")
        }

        if(fromType==1){
            findViewById<TextView>(R.id.textTitle).text = "智能书法"
            findViewById<LinearLayout>(R.id.linearBg).setBackgroundResource(R.mipmap.iv_v2_sync_calligraphy)
            findViewById<ImageView>(R.id.sync_record_icon).setImageResource(R.mipmap.iv_history_sync)
            findViewById<TextView>(R.id.sync_record_text).setTextColor(Color.parseColor("#40ADFF"))
            findViewById<TextView>(R.id.sync_course).setTextColor(Color.parseColor("#40ADFF"))
            findViewById<TextView>(R.id.sync_pen).setTextColor(Color.parseColor("#40ADFF"))
        }

        init()

        // 初始化书籍目录栏
        initSyncTextbookAdapter()

        // 初始化笔顺笔画内容
        initStrokeRadicalAdapter(2)

        requestSyncCourse()
    }

    private fun init(){
        findViewById<CardView>(R.id.card_view).setCardBackgroundColor(resources.getColor(R.color.float_transparent))
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sync_record).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_course).setOnClickListener(this)
        findViewById<TextView>(R.id.sync_pen).setOnClickListener(this)
        if(BBBPenHelper.mDeviceConnected) findViewById<TextView>(R.id.sync_pen).text = "智能笔已连接"
    }

    /**
     * Selecting a textbook marks it, picks the content layout type from its id (3 for "54124", 4
     * for "64655" or "64656", otherwise 2), then loads that course's detail. For example, tapping
     * row 2 gives rbType 3.
     */
    private fun initSyncTextbookAdapter(){
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_textbook).layoutManager = manager
        syncTextBookAdapter = SyncTextBookAdapter(this, fromType+1)
        findViewById<RecyclerView>(R.id.recycler_textbook).adapter = syncTextBookAdapter

        syncTextBookAdapter.setListener { t, pos ->
            syncTextBookAdapter.setPos(pos)
            rbType =  pos+1

            titleName =  syncTextBookAdapter.addresses[pos].id
            if (titleName == "54124"){
                initStrokeRadicalAdapter(3)
            }else if (titleName == "64655" || titleName == "64656"){
                initStrokeRadicalAdapter(4)
            }else{
                initStrokeRadicalAdapter(2)
            }

            // 套餐id
            taocan_id = syncTextBookAdapter.addresses[pos].taocan_id

            // 课程id
            requestCourseDetail(syncTextBookAdapter.addresses[pos].id)
        }
    }

    /**
     * Each call creates a new adapter and listener, so any previously loaded lessons are dropped
     * until requestCourseDetail fills the new adapter. Type 4 uses a five-column grid and every
     * other type a vertical list.
     */
    private fun initStrokeRadicalAdapter(type: Int){
        if(type==4){
            gridLM = GridLayoutManager(this, 5)
            findViewById<RecyclerView>(R.id.recycler_textbook_content).layoutManager = gridLM
        }else{
            lineLM = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_textbook_content).layoutManager = lineLM
        }

        strokeRadicalAdapter = TextBookContentAdapter(this, type)
        findViewById<RecyclerView>(R.id.recycler_textbook_content).adapter = strokeRadicalAdapter
        strokeRadicalAdapter.setListener(object : TextBookContentAdapter.OnItemClickListener{
            override fun onItemClick(courseID: String?, lessID: String?) {

            }

            override fun onChildRvItemClick(
                firstItemPos: Int,
                secondItemPos: Int,
                name: String,
                img: String
            ) {
                // Course "54124" needs the smart pen: without a connection, showStart is called,
                // and with one, the section's form page info is requested.
                if(strokeRadicalAdapter.data[firstItemPos].course_id == "54124"){
                    if(!BBBPenHelper.mDeviceConnected){
                        showStart()
                    }else{
                        val courseId = strokeRadicalAdapter.data[firstItemPos].course_id
                        val sectionId = strokeRadicalAdapter.data[firstItemPos].section[secondItemPos].id
                        requestReqFormPageInfo(courseId, "$sectionId")
                    }
                }else{
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    // An img longer than 5 characters means the section's word_img is sent as
                    // "word". Otherwise the plain name is sent, so an empty img falls back to the
                    // name.
                    if(img.length>5){
                        bundle.putString("word", strokeRadicalAdapter.data[firstItemPos].section[secondItemPos].word_img)
                    }else{
                        bundle.putString("word", name)
                    }
                    bundle.putString("taocan_id", taocan_id)
                    bundle.putString("courseId", strokeRadicalAdapter.data[firstItemPos].course_id)
                    bundle.putString("sectionId", "${strokeRadicalAdapter.data[firstItemPos].section[secondItemPos].id}")
                    jumpActivity(WordPreviewV2Activity::class.java, bundle)
                }
            }

            override fun onLastText(view: View?, position: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back -> finish()
            R.id.sync_record -> {
                val bundle = Bundle()
                // ShufaPractiseActivity receives "formType" 1 for fromType 0 and 3 for any other
                // value.
                if(fromType==0){
                    bundle.putInt("formType", 1)
                }else{
                    bundle.putInt("formType", 3)
                }
                bundle.putInt("rbType", rbType)
                jumpActivity(ShufaPractiseActivity::class.java, bundle)
            }
            R.id.sync_course -> toCourse()
            R.id.sync_pen -> {
                if(!BBBPenHelper.mDeviceConnected){
                    showStart()
                }
            }
        }
    }

    /**
     * teachType is 1 for fromType 0 and 2 otherwise. On success the first course is auto-selected.
     * If the list is empty, nothing more is loaded and the content list stays empty. Failure is
     * ignored.
     */
    private fun requestSyncCourse(){
        var teachType = 1
        if(fromType!=0){
            teachType = 2
        }
        MainVM.getAiPencilCourse(teachType, object : DesCallBack<SyncCourseBean>{
            override fun success(any: SyncCourseBean) {
                val data = any.data
                syncTextBookAdapter.setData(data)

                // Only types 3 and 4 are re-applied here, because onCreate already built a type 2
                // adapter.
                if (any.data.isNotEmpty()) {
                    if (any.data[0].id == "54124"){
                        initStrokeRadicalAdapter(3)
                    }else if (any.data[0].id == "64655" || any.data[0].id == "64656"){
                        initStrokeRadicalAdapter(4)
                    }

                    // Index 0 of addresses is read right after setData, so this relies on
                    // addresses holding the data just passed in.
                    taocan_id = syncTextBookAdapter.addresses[0].taocan_id
                    requestCourseDetail(any.data[0].id)
                }
            }

            override fun failed(e: Throwable) {
            }
        })
    }

    /**
     * The loading indicator is shown for the whole request. On success it is hidden 800 ms after
     * the data is set. On failure it is hidden at once.
     */
    private fun requestCourseDetail(one: String){

        showLoading()

        MainVM.requestCourseDetail(one, object : DesCallBack<SyncCourseDetailBean>{
            override fun success(any: SyncCourseDetailBean) {
                strokeRadicalAdapter.setData(any.lessons, any.word_img_type)
                // Whichever managers exist are scrolled back to the top so a new course starts at
                // its first lesson.
                lineLM?.scrollToPositionWithOffset(0,0)
                gridLM?.scrollToPositionWithOffset(0,0)

                // 延迟掉loading
                Timer().schedule(DismissLoadingTask(this@StrokeRadicalActivity), 800)
            }

            override fun failed(e: Throwable) {
                dismissLoading()
            }
        })
    }

    /**
     * The shufa id comes from SpUtils under "SP_SHUFA_ID", defaulting to -1 when not stored.
     */
    private fun requestReqFormPageInfo(course_id: String, section_id: String) {

        showLoading()

        val request: ReqFormDefInfo = ReqFormDefInfo(
            ReqFormDefInfo.Params(
                course_id,
                section_id,
                taocan_id,
                SpUtils.getInt("SP_SHUFA_ID", -1)
            ),
            object : BaseResponse<ReqFormDefInfo.Data>{
                override fun onResponseError(request: BaseRequest<*, *>?) {
                    App.showToast(R.string.request_error)
                    dismissLoading()
                }

                override fun onResponse(request: BaseRequest<*, *>?, data: ReqFormDefInfo.Data?) {
                    // Loading is hidden before any check, so it disappears on both the error toast
                    // path and the launch path.
                    dismissLoading()
                    // A null data also fails this check, because "success" differs from null, so
                    // the toast is shown and nothing is launched.
                    if ("success" != data?.return_msg) {
                        ToastUtil.show(data?.return_msg)
                        return
                    }
                    val info = data?.defInfo
                    info?.let {
                        val pageId = info.form_base_page_id!!
                        val unitId = info.form_def_id!!
                        val intent = Intent(this@StrokeRadicalActivity, ReviewV3Activity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // bookType is set on the application before ReviewV3Activity starts.
                        ShufaApp.bookType = 2
                        intent.putExtra("code_id", 0)
                        intent.putExtra("page_id", pageId)
                        intent.putExtra("unit_id", unitId)
                        intent.putExtra("word", "")
                        startActivity(intent)
                    }
                }
            },
            null
        )
        request.request()
    }

    override fun getEvent(event: Events.DeviceDisconnected?) {
        findViewById<TextView>(R.id.sync_pen).text = "连接智能笔"
    }

    override fun getEvent(event: Events.DeviceConnected?) {
        findViewById<TextView>(R.id.sync_pen).text = "智能笔已连接"
        // A pen connection also hides the loading indicator.
        dismissLoading()
    }

    /**
     * Opens the video list for the selected textbook. It passes the first section of the lesson at
     * the top of the visible list, so playback can start near where the user scrolled.
     */
    private fun toCourse(){
        val courseId = "${syncTextBookAdapter.item.id}"
        var section_id: String = ""
        var section_name: String = ""
        if(fromType==1){
            // When fromType is 1 the list manager is read, and when it is 0 the grid manager is
            // read. If that manager was never created, the section stays empty.
            lineLM?.let {
                val firstVisibleItemPos : Int = lineLM!!.findFirstVisibleItemPosition()
                Log.d("swddjd"," lineLM findFirstVisibleItemPosition $firstVisibleItemPos")
                // findFirstVisibleItemPosition can be -1 (no items), so the range check keeps the
                // index within data. For example, 2 with four lessons reads data[2].section[0].
                if (firstVisibleItemPos in 0 until strokeRadicalAdapter.data.size){
                    // A lesson with a null or empty section list leaves section_id and
                    // section_name as empty strings.
                    if(strokeRadicalAdapter.data[firstVisibleItemPos].section != null && strokeRadicalAdapter.data[firstVisibleItemPos].section.isNotEmpty()){
                        section_id = "${strokeRadicalAdapter.data[firstVisibleItemPos].section[0].id}"
                        section_name =  "${strokeRadicalAdapter.data[firstVisibleItemPos].section[0].name}"
                    }

                }
            }
        }

        if(fromType==0){
            gridLM?.let {
                val firstVisibleItemPos : Int = gridLM!!.findFirstVisibleItemPosition()
                Log.d("swddjd"," gridLM findFirstVisibleItemPosition $firstVisibleItemPos")
                if (firstVisibleItemPos in 0 until strokeRadicalAdapter.data.size){
                    if(strokeRadicalAdapter.data[firstVisibleItemPos].section != null && strokeRadicalAdapter.data[firstVisibleItemPos].section.isNotEmpty()){
                        section_id = "${strokeRadicalAdapter.data[firstVisibleItemPos].section[0].id}"
                        section_name =  "${strokeRadicalAdapter.data[firstVisibleItemPos].section[0].name}"
                    }

                }
            }
        }

        val bundle = Bundle()
        bundle.putString("courseId", courseId)
        bundle.putString("title", "硬笔书法课程")
        bundle.putString("section_id", section_id)
        bundle.putString("section_name", section_name)
        val intent = Intent(
            this@StrokeRadicalActivity,
            VideoListPlayActivity::class.java
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
