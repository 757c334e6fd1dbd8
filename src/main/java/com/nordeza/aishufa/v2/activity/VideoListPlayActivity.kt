/*
 * Shows a course's lessons as a scrollable outline next to a video player and plays the section
 * the user picks. onCreate builds the adapters, reads the extras and calls reqDetail; on success
 * initData flattens the lessons into one list, then a start section is chosen and requestVideoUrl
 * loads its first video source into the player. nowClick and lastClick mark which row is
 * highlighted, and nowSectionId and nowSectionName keep the current section so onResume can load
 * it again. onPause stops playback, leaves fullscreen and releases every player.
 */
package com.nordeza.aishufa.v2.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.nordeza.aishufa.R
import com.nordeza.common.widget.MoreBaseHolder
import com.nordeza.common.widget.MroeBaseAdapter
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.video.bean.LessonListBean
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.v2.adapter.RetouchAdapter
import com.nordeza.common.widget.ComJzvdStd
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil

class VideoListPlayActivity : BaseActivity() {

    var adapter:MroeBaseAdapter<LessonListBean>?=null
    private lateinit var retouchAdapter:RetouchAdapter

    private var courseID = ""
    private var img = ""
    var nowSectionId = ""
    private var nowSectionName = ""
    private var section_id = ""
    private var section_name = ""
    /**
     * Row highlighted before the latest clickItem; -1 means no such row, and clickItem then skips
     * refreshing it.
     */
    private var lastClick = -1
    /**
     * Starts at 1: in a list like [lesson header, section, section] that is the first section
     * under the first header.
     */
    var nowClick = 1
    /**
     * Shared by rv_video and reqDetail, so the list can be scrolled to the section passed in the
     * extras.
     */
    private val lineLM by lazy { LinearLayoutManager(this) }
    /**
     * Flat rows in display order: each level-1 lesson header is followed by its level-2 sections.
     */
    private val list: MutableList<LessonListBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏黑色字体
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_video_list)

        initAdapter()
        // With no extras no request is sent, so the list stays empty and no video is set up.
        intent.extras?.let {
            val title = it.getString("title","同步练习")
            findViewById<TextView>(R.id.tv_title).text = title
            val courseId = it.getString("courseId","")
            section_id = it.getString("section_id","")
            section_name = it.getString("section_name","")
            Log.d("VideoList","title:$title , courseId:$courseId , section_id:$section_id , section_name: $section_name")
            reqDetail(courseId)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        Glide.with(this).load(com.nordeza.common.R.mipmap.bg_video_default)
            .into(findViewById<ComJzvdStd>(R.id.jzvdStd).posterImageView)
    }

    private fun reqDetail(courseId:String){
        MainVM.requestVideoDetail(
            courseId,
            object : DesCallBack<CourseDetailsBean>{
                override fun success(bean: CourseDetailsBean) {
                    initData(bean)

                    // A section passed in the extras takes priority: its row is highlighted,
                    // scrolled to the top and played.
                    if (section_id.isNotEmpty()){
                        nowSectionId = section_id
                        nowSectionName = section_name
                        requestVideoUrl(courseID,
                            section_id,
                            section_name, 1)

                        list.forEachIndexed { index, lessonListBean ->
                            if (lessonListBean.section_id == section_id){
                                lineLM.scrollToPositionWithOffset(index,0)
                                clickItem(index,lessonListBean.section_id,lessonListBean.section_name,1)
                                // Returns from success, so the first-section fallback below only
                                // runs when the requested section is not in the list.
                                return
                            }
                        }
                    }

                    // Fallback: the first section of the first lesson is loaded with type 0, so it
                    // is not started automatically. The player title here is the lesson name, not
                    // the section name.
                    nowSectionId = bean.lesson[0].child[0].section_id
                    nowSectionName = bean.lesson[0].name
                    requestVideoUrl(courseID,
                        bean.lesson[0].child[0].section_id,
                        bean.lesson[0].name, 0)

                }

                override fun failed(e: Throwable) {
                    ToastUtil.showError(e.message)
                }

            }
        )
    }

    private fun initAdapter(){
        val retouchList = mutableListOf<String>()
        //底部添加修改占位的RV
        findViewById<FrameLayout>(R.id.frame_video).post {
            LogUtil.i("frame_video.measuredHeight:${findViewById<FrameLayout>(R.id.frame_video).measuredHeight}")
            LogUtil.i("frame_video.height:${findViewById<FrameLayout>(R.id.frame_video).height}")
            // One row per 50dp of frame height, e.g. a 1050px frame with 50dp = 150px gives num =
            // 7.
            var num = findViewById<FrameLayout>(R.id.frame_video).height / SizeUtils.dp2px(50f)
            runOnUiThread {
                // The range is inclusive, so num = 7 adds 8 rows.
                for (i in 0..num){
                    retouchList.add("retouchs")
                }
                findViewById<RecyclerView>(R.id.recycler_retouch).layoutManager = object : LinearLayoutManager(this){
                    //禁止rv滑动
                    override fun canScrollVertically() = false
                }
                retouchAdapter = RetouchAdapter(this,retouchList)
                findViewById<RecyclerView>(R.id.recycler_retouch).adapter = retouchAdapter
            }
        }


        adapter = object : MroeBaseAdapter<LessonListBean>(this,2) {
            // Level-1 rows get type 0 and all others type 1, matching the order of the two layouts
            // in getLayoutId.
            override fun getItemViewType(position: Int): Int {
                if (1 == adapter!!.dataList[position].level) {
                    return 0
                } else {
                    return 1
                }
            }

            override fun getLayoutId(): IntArray {
                return intArrayOf(R.layout.item_lesson_1, R.layout.item_lesson_2)
            }

            override fun onBindItemHolder(holder: MoreBaseHolder, position: Int) {
                val bean = adapter!!.dataList[position]

                if (1 == bean.level){
                    holder.setText(R.id.item_tv,bean.name)
                }else{
                    holder.setText(R.id.item_tv,bean.section_name)
                    //添加标记
                    if (nowClick ==(position)){
                        holder.getTextView(R.id.item_tv).setTextColor(resources.getColor(R.color.c333333))
                        holder.getView<View>(R.id.view_select).visibility = View.VISIBLE
                    }else{
                        holder.getTextView(R.id.item_tv).setTextColor(resources.getColor(R.color.c666666))
                        holder.getView<View>(R.id.view_select).visibility = View.INVISIBLE
                    }

                    holder.setClickListener(R.id.item_ll,View.OnClickListener {
                        // Tapping the section that is already loaded does nothing, so the video is
                        // not reloaded.
                        if (nowSectionId != bean.section_id){
                            clickItem(position,bean.section_id,bean.section_name,1)
                        }

                    })
                }

                val tv = holder.getView<View>(R.id.item_tv)
                ViewUtil.textMarquee(tv as TextView)
            }
        }
        findViewById<RecyclerView>(R.id.rv_video).layoutManager = lineLM
        findViewById<RecyclerView>(R.id.rv_video).adapter = adapter
    }

    /**
     * type is passed through to requestVideoUrl: 0 only sets up the player, anything else also
     * starts playback.
     */
    fun clickItem(position:Int,section_id:String,section_name:String,type:Int){
        lastClick = nowClick
        nowClick = position
        // Both rows are rebound so the old highlight is cleared and the new one drawn.
        adapter?.notifyItemChanged(position)
        if (lastClick!=-1) adapter?.notifyItemChanged(lastClick)
        nowSectionId = section_id
        nowSectionName = section_name
        requestVideoUrl(courseID,section_id, section_name, type)
    }


    /**
     * Appends to list rather than replacing it, then copies the whole list into the adapter.
     */
    private fun initData(bean:CourseDetailsBean){
        // Stored because requestVideoUrl always uses courseID, not the courseId from the extras.
        courseID = bean.course.id.toString()
        img = bean.course.title_pic
        //初始化列表
        if (bean.lesson != null && bean.lesson.size > 0) bean.lesson.forEach {
            val bean1 = LessonListBean()
            bean1.id = ""+it.id
            bean1.name = it.name
            bean1.level = 1
            list.add(bean1)
            if (it.child != null){
                for (i in 0 until it.child.size){
                    val bean2 = LessonListBean()
                    // Two-digit numbering: i = 0 gives "01", i = 8 gives "09", i = 9 gives "10".
                    if (i<9){
                        bean2.num = "0${i+1}"
                    }else{
                        bean2.num = "${i+1}"
                    }
                    bean2.resourceType = it.child[i].resourceType
                    bean2.has_question = it.child[i].has_question
                    bean2.unitTestAddress = it.child[i].unitTestAddress
                    bean2.section_name = it.child[i].section_name
                    bean2.section_id = it.child[i].section_id
                    bean2.free = it.child[i].free
                    bean2.studyProgress = it.child[i].studyProgress
                    bean2.resourceType = it.child[i].resourceType
                    bean2.commentSubjectKey = it.child[i].commentSubjectKey
                    bean2.level = 2
                    list.add(bean2)
                }
            }
        }
        adapter?.run {
            clear()
            addAll(list)
        }
    }

    private fun requestVideoUrl(courseId:String,sectionId:String,name: String, type: Int) {
        MainVM.requestVideoUrl(courseId,sectionId,object : DesCallBack<CourseVideoBean>{
            override fun success(any: CourseVideoBean) {
                // The player is only set up when the code is "200" and qiniuVideo is present; in
                // every other case the server message is shown.
                if ("200" == any.code && any.resource.qiniuVideo != null){
                    // Only the first source is used.
                    val videoUrl = any.resource.qiniuVideo[0].src
                    findViewById<ComJzvdStd>(R.id.jzvdStd).setUp(videoUrl,name,Jzvd.SCREEN_NORMAL)
                    // Replaces the default poster set in onCreate with the course's title picture.
                    Glide.with(this@VideoListPlayActivity).load(img)
                        .into(findViewById<ComJzvdStd>(R.id.jzvdStd).posterImageView)
                    if (type!=0){
                        findViewById<ComJzvdStd>(R.id.jzvdStd).startVideo()
                    }
                }else{
                    ToastUtil.showError(any.msg)
                }
            }

            override fun failed(e: Throwable) {
                ToastUtil.showError("获取视频信息失败")
            }

        })
    }

    //返回键处理
    override fun onBackPressed() {
        // Lets the player handle back first, for example to leave fullscreen, before the activity
        // closes.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // nowSectionId is still empty on the first resume, because the detail request has not
        // returned yet. Later resumes load the current section again without starting it.
        if (nowSectionId!=""){
            requestVideoUrl(courseID,nowSectionId,nowSectionName,0)
        }
    }

    //释放资源
    override fun onPause() {
        super.onPause()
        // Clicking the start button while playing pauses the video.
        if (findViewById<ComJzvdStd>(R.id.jzvdStd).state == Jzvd.STATE_PLAYING) {
            findViewById<ComJzvdStd>(R.id.jzvdStd).startButton.performClick()
        }
        // Leaves fullscreen before the players are released below.
        if (findViewById<ComJzvdStd>(R.id.jzvdStd).screen == Jzvd.SCREEN_FULLSCREEN) {
            LogUtil.d( "当前处在全屏状态")
            findViewById<ComJzvdStd>(R.id.jzvdStd).backButton.performClick()
        }
        Jzvd.goOnPlayOnPause()
        Jzvd.releaseAllVideos()

        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }


}
