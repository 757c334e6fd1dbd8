/*
 * Runs a practice screen where a smart pen writes one character repeatedly into a grid of 168
 * cells, seven per row. Pen points arrive through EventBus in getEvent. A new page first resolves
 * its SONP and then its page layout, and points are held in tempCache until that layout is known.
 * drawPoint then maps each point to a grid box with checkIsDraw, draws it into the cell at
 * nowDrawPos, and uploads each finished stroke under the cell's hwrScoreID. When the pen moves to
 * a different box, the current cell is scored and writing moves on to the next cell. Clearing,
 * level changes and stroke thickness are driven from popups, which re-request or redraw the cells'
 * scores.
 */
package com.nordeza.aishufa.draw.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrilor.bpen.model.PointData
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.draw.SFOneDrawView
import com.nordeza.aishufa.draw.adapter.ShufaOneDrawAdapter
import com.nordeza.aishufa.pojo.bbbBean
import com.nordeza.aishufa.request.ReqDelete1word
import com.nordeza.aishufa.request.ReqPage1Word
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.request.ReqStrokeScore1
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.ShufaVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.v2.popup.BijiCuxiPopup
import com.nordeza.aishufa.v2.popup.ClearHandwritingPopup
import com.nordeza.aishufa.v2.popup.CompareV2Dialog
import com.nordeza.aishufa.v2.popup.WritingLevelPopup
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.BookManager
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Screen that pairs live pen input with a fixed list of 168 record cells; all drawing and scoring
 * state below is per-activity except the Api and ShufaApp globals it writes.
 */
class ReviewOneActivity : BaseActivity(),View.OnClickListener{
    /**
     * The form unit and grid box that the last accepted stroke started in. A change of rangeInfo
     * is what moves writing on to the next cell.
     */
    private var unitInfo: ReqPageInfo.UnitInfo?=null
    private var rangeInfo: ReqPageInfo.RangeInfo?=null
    /**
     * True while a page lookup is pending, so incoming points are queued instead of drawn. It
     * starts true, but the first event always triggers a lookup anyway, because nowPageId is still
     * -1.
     */
    private var isRequest=true
    /**
     * Points received while isRequest is true. They are replayed in arrival order once the page
     * layout has loaded successfully.
     */
    private var tempCache= mutableListOf<Event.PointBean>()
    private var oneAdapter: ShufaOneDrawAdapter?=null
    /**
     * The four numeric parts of the last SONP string, in order, filled by requestPageInfo.
     */
    var s=-1
    var o=-1
    var n=-1
    var p=-1
    /**
     * Index of the cell currently being written. It starts after any records already in
     * Api.recordBeanList, and 168 means the grid is full.
     */
    private var nowDrawPos=0
    private var pageInfo: ReqPageInfo.Data? = null
    private var gridLayoutManager: GridLayoutManager?=null
    var clearHandwritingPopup: ClearHandwritingPopup?=null
    var bijiCuxiPopup: BijiCuxiPopup?=null
    var writingLevelPopup: WritingLevelPopup?=null
    private var wordId=-1
    private  var sfOneDrawView: SFOneDrawView?=null
    private var hwrScoreID = ""
    private var dialog_compare: CompareV2Dialog?=null
    /**
     * Always padded to 168 entries: real records first, then blank RecordBean placeholders for the
     * cells not yet written.
     */
    var allDrawList= mutableListOf<ReqPage1Word.Data.RecordBean>()
    /**
     * -1L means no page has been seen yet, which forces a page lookup on the next pen event.
     */
    private var nowPageId=-1L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v3_review_one)
        // Shared settings for the rest of the app: one-character mode, plus the screen density
        // used for the size conversion below.
        Api.isOne=true
        val metrics=DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        Api.densityDpi=metrics.densityDpi
        // Converts a cell size of 9.41 mm to pixels for this display with SizeUtil.mmToPx,
        // truncated to an Int.
        Api.wordMM=SizeUtil.mmToPx(9.41f,Api.densityDpi).toInt()
        initView()
        initAdapter()
        // The views and the adapter are set up before the extras are read. Only the title text and
        // the local wordId come from the intent; the requests use Api.wordid.
        if (intent!=null){
            findViewById<TextView>(R.id.text_word).text=intent.getStringExtra("word")
            wordId=intent.getIntExtra("wordid",-1)
        }
    }




    private fun initView() {
        // Thickness and level values 1 to 3 map to labels (thin, medium, thick; beginner,
        // intermediate, master). Any other value leaves the layout's default text.
        when(App.getThickness()){
            1->{
                findViewById<TextView>(R.id.text_cuxi).text="笔迹:细"
            }
            2->{
                findViewById<TextView>(R.id.text_cuxi).text="笔迹:适中"
            }
            3->{
                findViewById<TextView>(R.id.text_cuxi).text="笔迹:粗"
            }
        }
        when(App.getLevel()){
            1->{
                findViewById<TextView>(R.id.text_level).text="入门级"
            }
            2->{
                findViewById<TextView>(R.id.text_level).text="中等级"
            }
            3->{
                findViewById<TextView>(R.id.text_level).text="大师级"
            }
        }

        // The grid tip stays visible until the user closes it once. The tip_clear branch below
        // stores this flag.
        if (SpUtils.getBoolean("SP_SHUFA_GEZI_TIP_ONE",false)){
            findViewById<RelativeLayout>(R.id.tip_layout).visibility= View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.tip_layout).visibility= View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.level).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.clear).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.plus).setOnClickListener(this)
        findViewById<ImageView>(R.id.tip_clear).setOnClickListener(this)
    }

    /**
     * Routes the toolbar buttons to their popups. tip_clear hides the tip and persists the choice.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.level->{
                showLevelPopup()
            }
            R.id.back->{
                onBackPressed()
            }
            R.id.clear->{
                showClearPopup()
            }
            R.id.plus->{
                showBijiCuxiPopup()
            }
            R.id.tip_clear->{
                findViewById<RelativeLayout>(R.id.tip_layout).visibility= View.GONE
                SpUtils.put("SP_SHUFA_GEZI_TIP_ONE",true)
            }

        }

    }

    private fun initAdapter() {
        // Existing records are copied in first, and nowDrawPos points at the first blank cell
        // after them.
        allDrawList.clear()
        if (Api.recordBeanList.size>0){
            allDrawList.addAll(Api.recordBeanList)
            nowDrawPos=Api.recordBeanList.size
        }
        // With 10 stored records, 158 blanks are added, giving 168 cells (24 rows of 7). If there
        // were more than 168 records, the range would be empty and nothing would be added.
        val recordBeans=168-allDrawList.size
        for (i in 0 until recordBeans) {
            val recordBean=ReqPage1Word.Data.RecordBean()
            allDrawList.add(recordBean)
        }
        gridLayoutManager=GridLayoutManager(this,7)
        findViewById<RecyclerView>(R.id.rv_compare).layoutManager=gridLayoutManager
        oneAdapter= ShufaOneDrawAdapter(allDrawList)
        findViewById<RecyclerView>(R.id.rv_compare).adapter=oneAdapter
        // Only cells that already have a hwrScoreID, meaning written cells, react to taps. They
        // open the score comparison dialog (type 1).
        oneAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (isFastClick().not()){
                if (allDrawList[position].hwrScoreID.isNotEmpty()){
                    toCompare(1,allDrawList[position],position)
                }
            }
        }
        // Scrolls the grid to the first free cell after a 500 ms delay instead of immediately.
        RxTimerUtil.timer(500L){
            findViewById<RecyclerView>(R.id.rv_compare).scrollToPosition(nowDrawPos)
        }
    }

    /**
     * Formatted points of the stroke being drawn. It is created lazily on the next point and set
     * to null after each stroke end.
     */
    var lastStroke: ArrayList<String>?=null
        private set
    private var itemView: View?=null
    private var isCanDraw=false
    /**
     * Entry point for pen data. Events from other book types are ignored, and every accepted event
     * is either queued or drawn, in order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Event.PointBean) {
        Log.d("BBBPenHelper","yiziyilian:${event.isNewPage}  t:${event.bookType}")
        if (BookManager.isShufaOneBook(event.bookType).not()){
            return
        }
        // Any open popup or dialog is closed as soon as a new stroke begins.
        if (event.bean.isStroke_start){
            removeAllPopup()
        }
        // On a new page, or on the first event, pending strokes are flushed and the page layout is
        // requested. The triggering event itself then falls into the queue below.
        if (event.isNewPage||nowPageId==-1L){
                ShufaApp.shufaStrokeUpload(null)
                isRequest=true
                nowPageId=event.bean.page_id
                requestSONP(event.bean.page_id.toString(),event.bean.paper_type)
        }
        // While a lookup is pending, points are only queued. requestPageInfo replays them through
        // drawPoint.
        if (isRequest){
            tempCache.add(event)
            return
        }
        drawPoint(event.bean)
    }

    private var mIndex=-1
    private val cachePoints= mutableListOf<CachePoint>()
    private fun drawPoint(bean: PointData) {
        // Once the grid is full, points are dropped. The toast appears once per stroke start
        // rather than once per point.
        if (nowDrawPos>=168){
            if (bean.isStroke_start){
                ToastUtil.show("太棒了，你已经写满了哦")
            }
            return
        }
        // Point index within the current stroke. A stroke start resets it to 0, so the first point
        // drawn is index 0.
        mIndex++
        val pointx = ShufaApp.formatCoordinate(((bean.get_x()+3)/1.524f)).toFloat()
        val pointy = ShufaApp.formatCoordinate(((bean.get_y()+3)/1.524f)).toFloat()
        // Line width is scaled by 100 to an Int pressure, so 0.5 becomes 50.
        val force = (bean.getlinewidth() * 100).toInt()

        if (lastStroke==null){
            lastStroke= ArrayList()
        }
        // Only a stroke start decides the target cell. checkIsDraw may advance nowDrawPos, so the
        // item view is looked up after that call.
        if (bean.isStroke_start) {
            findViewById<RecyclerView>(R.id.rv_compare).scrollToPosition(nowDrawPos)
            mIndex=0
            isCanDraw=checkIsDraw(pointx,pointy,lastStroke)
            // findViewByPosition returns null when the cell is not laid out yet. In that case the
            // view is fetched again on later points.
            itemView= gridLayoutManager!!.findViewByPosition(nowDrawPos)
            if (itemView!=null){
                sfOneDrawView=  itemView!!.findViewById<SFOneDrawView>(R.id.compare_v2)
            }

        }
        if (isCanDraw) {
            // The end point is not drawn. It only files the collected stroke under the current
            // cell's Base_COORDINATE and queues it for upload with hwrScoreID.
            if (bean.isStroke_end) {
                if (allDrawList[nowDrawPos].`Base_COORDINATE` == null) {
                    allDrawList[nowDrawPos].`Base_COORDINATE` = mutableListOf()
                }
                allDrawList[nowDrawPos].`Base_COORDINATE`.add(lastStroke)
                if (lastStroke != null) {
                    ShufaApp.addSufaStroke(lastStroke!!, hwrScoreID)
                }
                lastStroke=null
            } else {
                if (lastStroke!=null){
                    lastStroke!!.add(ShufaApp.formatCoordinate(pointx,pointy,force))
                }

                // Catches up on a cell view that was missing at stroke start, and restarts the
                // point index for the view found.
                if (sfOneDrawView==null){
                    itemView= gridLayoutManager!!.findViewByPosition(nowDrawPos)
                    if (itemView!=null){
                        sfOneDrawView=  itemView!!.findViewById<SFOneDrawView>(R.id.compare_v2)
                    }
                    mIndex=0
                }

                // Points are drawn relative to the cell's box origin (UNIT_X0, UNIT_Y0), which
                // checkIsDraw copied from the page layout.
                sfOneDrawView?.drawPoint(mIndex,force,pointx,pointy, allDrawList[nowDrawPos].UNIT_X0,allDrawList[nowDrawPos].UNIT_Y0)
            }
        }
    }



    /**
     * Decides whether a stroke starting at (x, y) is accepted, and may advance to the next cell.
     * It returns true only when the point lies inside a grid box of a known form unit.
     */
    private fun checkIsDraw(x: Float, y: Float, lastStroke: ArrayList<String>?): Boolean {
        EventBusUtils.postEvent(Events.TipsEmpty1())
        if (pageInfo!=null){
            val pageData=pageInfo!!
            if (pageData.form_def_list!=null){
                val unitInfoList=pageData.form_def_list!!
                for (unitInfo in unitInfoList) {

                    LogUtil.e("checkIsDraw  "+unitInfo.rect)
                    LogUtil.e("checkIsDraw  x:"+x+"  y:"+y)
                    // The first form unit whose rect contains the point becomes the current unit.
                    // Later units are not checked.
                    if (unitInfo.rect!=null&&unitInfo.rect!!.contains(x,y)) {
                        if (this.unitInfo!=null){
                                if (unitInfo.form_def_id!=this.unitInfo!!.form_def_id){
                                    this.unitInfo=unitInfo
                                }
                        }else{
                            this.unitInfo=unitInfo
                        }
                        val rangeInfoList=unitInfo.form_range_list
                        for (rangeInfo in rangeInfoList) {
                                if (rangeInfo.rect!=null&&rangeInfo.rect!!.contains(x,y)){
                                    if (this.rangeInfo!=null){
                                        // Same box as the previous stroke, so the stroke continues
                                        // in the current cell.
                                        if (this.rangeInfo!!.form_range_id==rangeInfo.form_range_id){
                                            return true
                                        }
                                    }
                                    // A different box while a previous box exists: the current
                                    // cell is scored silently (type 2), and writing moves to the
                                    // next cell. Passing the last cell rejects the stroke.
                                    if (this.rangeInfo!=null){
                                        toCompare(2,allDrawList[nowDrawPos],nowDrawPos)
                                        nowDrawPos++
                                        itemView=null
                                        sfOneDrawView=null
                                        if (nowDrawPos>=allDrawList.size){
                                            ToastUtil.show("太棒了，你已经写满了哦")
                                            return false
                                        }
                                    }
                                    //该点满足所有条件
                                    this.rangeInfo=rangeInfo
                                    // The score ID is generated only for a cell that has none, in
                                    // the form userId_formDefId_formRangeId_wordid_millis. An
                                    // existing ID is kept.
                                    if (allDrawList[nowDrawPos].hwrScoreID.isEmpty()) {
                                        hwrScoreID="${SpUtils.getInt("SP_SHUFA_ID",-1)}_${this.unitInfo!!.form_def_id}_${this.rangeInfo!!.form_range_id}_${Api.wordid}_${System.currentTimeMillis()}"
                                        allDrawList[nowDrawPos].hwrScoreID =hwrScoreID
                                    }
                                    // The box ID and bounds are stored on the record, so drawing
                                    // and the comparison dialog can use them later.
                                    allDrawList[nowDrawPos].FORM_RANGE_ID=rangeInfo.form_range_id
                                    allDrawList[nowDrawPos].UNIT_X0=rangeInfo.unit_x0
                                    allDrawList[nowDrawPos].UNIT_X1=rangeInfo.unit_x1
                                    allDrawList[nowDrawPos].UNIT_Y0=rangeInfo.unit_y0
                                    allDrawList[nowDrawPos].UNIT_Y1=rangeInfo.unit_y1
                                    return true
                                }
                        }

                        // The point is inside a form unit but in none of its boxes. The stroke is
                        // rejected without a toast.
                        return false
                    }
                }
            }
        }
        // Reached when no page layout is loaded or no unit contains the point: the user is told to
        // write inside the grid.
        ToastUtil.show("请在田字格内书写哦")
        EventBusUtils.postEvent(Events.TipsEmpty())
        return false
    }




    /**
     * First lookup step: maps the pen's page ID to a SONP string. Every path other than a
     * successful lookup clears isRequest, and leaves tempCache as it is.
     */
    fun requestSONP(pageId:String,pageType:Int) {
        if (pageId=="-1"){
            Log.d("BBBPenHelper","pageid ==== -1")
            isRequest=false
            return
        }
        ShufaVM.fetchPrtIdByBBBPageId(pageId,pageType,object :DesCallBack<bbbBean> {
            override fun success(any: bbbBean) {
                // Only a SONP containing an underscore moves on to the layout request.
                if (any.sonp!=null&&any.sonp!!.contains("_")){
                        requestPageInfo(any.sonp!!)
                }else{
                    ToastUtil.show("SONP返回为空，pageId为:$pageId")
                    isRequest=false
                }
            }

            override fun failed(e: Throwable) {
                isRequest=false
            }

        })
    }

    /**
     * Second lookup step: loads the form units and boxes for the SONP. It expects at least four
     * numeric parts separated by underscores.
     */
    private fun requestPageInfo(str:String) {
        val sonp=str.split("_")
        // For example, "1_2_3_4" gives s=1, o=2, n=3, p=4, which are sent again as the request
        // parameters.
        s=sonp[0].toInt()
        o=sonp[1].toInt()
        n=sonp[2].toInt()
        p=sonp[3].toInt()

        val reqPageInfo= ReqPageInfo(ReqPageInfo.Params(SpUtils.getInt("SP_SHUFA_ID",-1),sonp[0].toInt(),sonp[1].toInt(),sonp[2].toInt(),sonp[3].toInt()),object :BaseResponse<ReqPageInfo.Data>{
            override fun onResponseError(request: BaseRequest<*, *>?) {
                ToastUtil.show("网络不太好，请先检查一下网络吧")
                isRequest=false
            }

            override fun onResponse(request: BaseRequest<*, *>?, result: ReqPageInfo.Data?) {
                if (result!=null){
                    // Return code 1052 is passed on as a StudyOverweight event, and the queued
                    // points are not drawn.
                    if ("1052" == result.return_code) {
                        EventBus.getDefault().post(Events.StudyOverweight(result.return_msg))
                        isRequest = false
                        return
                    }
                    // Queued points are drawn only after pageInfo is set, because checkIsDraw
                    // needs it. Any other return code keeps the queue.
                    if ("success" == result.return_code) {
                        pageInfo = result

                        if (tempCache.size>0){
                            for (pointBean in tempCache) {
                                drawPoint(pointBean.bean)
                            }
                            tempCache.clear()
                        }
                    }
                   isRequest=false
                }
            }
        })
        reqPageInfo.request()
    }


    /**
     * Callback-based scoring of one cell. Type 1 shows a loading indicator and then the comparison
     * dialog; other types, such as 3 from toLevel, only refresh the cell's star.
     */
    private fun request1WordScore(recordBean: ReqPage1Word.Data.RecordBean,pos:Int,type:Int) {
        if (type==1) {
            showLoading()
        }
        val getScore = ReqStrokeScore1(ReqStrokeScore1.Params(App.getLevel(), SpUtils.getInt("SP_SHUFA_ID",-1),recordBean.hwrScoreID), object : BaseResponse<ReqStrokeScore1.Data> {
            override fun onResponseError(request: BaseRequest<*, *>?) {
                dismissLoading()
            }

            override fun onResponse(request: BaseRequest<*, *>?, result: ReqStrokeScore1.Data?) {
                dismissLoading()
                if (isFinishing){
                    return
                }
                if (result == null) {
                    App.showToast(R.string.request_error)
                } else {
                    // The star goes onto the record, and just that cell is redrawn.
                    if ("success" == result.return_code) {
                        allDrawList.get(pos).STAR=result.star
                        oneAdapter?.notifyItemChanged(pos)
                        // The dialog is given a range rebuilt from the record's stored box bounds
                        // and the score's level and fraction fields, and it hides the navigation
                        // bar whenever the system UI changes.
                        if (type==1){
                            val rangeInfo=ReqPageInfo.RangeInfo()
                            rangeInfo.form_range_id=allDrawList[pos].FORM_RANGE_ID
                            rangeInfo.unit_x0=allDrawList[pos].UNIT_X0
                            rangeInfo.unit_x1=allDrawList[pos].UNIT_X1
                            rangeInfo.unit_y0=allDrawList[pos].UNIT_Y0
                            rangeInfo.unit_y1=allDrawList[pos].UNIT_Y1
                            rangeInfo.level=result.level
                            rangeInfo.count_fraction=result.count_fraction
                            rangeInfo.min_fraction=result.min_fraction
                            rangeInfo.min_fraction_number=result.min_fraction_number
                            dialog_compare= CompareV2Dialog(this@ReviewOneActivity,rangeInfo,result)
                            dialog_compare!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            dialog_compare!!.window!!.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
                                dialog_compare!!.window!!.decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or 0x00001000
                            }
                            dialogShow(dialog_compare)
                        }

                    }
                }
            }
        })
        getScore.request()
    }

    /**
     * Flushes pending strokes first. Once shufaStrokeUpload calls doNext, it fetches the score on
     * the IO dispatcher and shows the result on the main thread.
     */
    private fun toCompare(type: Int,recordBean: ReqPage1Word.Data.RecordBean,pos:Int) {
        ShufaApp.shufaStrokeUpload(object : ShufaApp.IRxNext{
            override fun doNext() {
                lifecycleScope.launch(Dispatchers.IO) {
                    val getScore = ReqStrokeScore1(ReqStrokeScore1.Params(App.getLevel(), SpUtils.getInt("SP_SHUFA_ID",-1),recordBean.hwrScoreID))
                    val res=getScore.requestAsync()
                    withContext(Dispatchers.Main){
                        showCompareDialog(type,pos,res)
                    }
                }
            }

        })
    }

    /**
     * Mirrors the success branch of request1WordScore for coroutine results. It does nothing if
     * the activity is finishing or the result is null.
     */
    private fun showCompareDialog(type: Int,pos:Int,result: ReqStrokeScore1.Data?) {
        dismissLoading()
        if (isFinishing){
            return
        }
        if (result == null) {
            return
        } else {
            if ("success" == result.return_code) {
                allDrawList.get(pos).STAR=result.star
                oneAdapter?.notifyItemChanged(pos)
                if (type==1){
                    val rangeInfo=ReqPageInfo.RangeInfo()
                    rangeInfo.form_range_id=allDrawList[pos].FORM_RANGE_ID
                    rangeInfo.unit_x0=allDrawList[pos].UNIT_X0
                    rangeInfo.unit_x1=allDrawList[pos].UNIT_X1
                    rangeInfo.unit_y0=allDrawList[pos].UNIT_Y0
                    rangeInfo.unit_y1=allDrawList[pos].UNIT_Y1
                    rangeInfo.level=result.level
                    rangeInfo.count_fraction=result.count_fraction
                    rangeInfo.min_fraction=result.min_fraction
                    rangeInfo.min_fraction_number=result.min_fraction_number
                    dialog_compare= CompareV2Dialog(this@ReviewOneActivity,rangeInfo,result)
                    dialog_compare!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    dialog_compare!!.window!!.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
                        dialog_compare!!.window!!.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or 0x00001000
                    }
                    dialogShow(dialog_compare)
                }

            }
        }
    }



    /**
     * Uploads pending strokes, then deletes all records for Api.wordid on the server. The local
     * grid is reset only if the server replies with success.
     */
    private fun toClear() {
        showLoading("清除中")
        ShufaApp.shufaStrokeUpload(object : ShufaApp.IRxNext{
            override fun doNext() {
                lifecycleScope.launch(Dispatchers.IO) {
                    val reqBean = ReqDelete1word(ReqDelete1word.Params(SpUtils.getInt("SP_SHUFA_ID",-1), Api.wordid))
                    val request=reqBean.requestAsync()
                    withContext(Dispatchers.Main){
                        if (isFinishing){
                            return@withContext
                        }
                        dismissLoading()
                        if (request==null){
                            ToastUtil.show(getString(R.string.request_error))
                        }else{
                            if ("success"!=request.return_code){
                                ToastUtil.show(request.return_msg)
                            }else{
                                // The shared record list is cleared as well, so initAdapter will
                                // not restore these records next time.
                                Api.recordBeanList.clear()
                                allDrawList.clear()
                                nowDrawPos = 0
                                // Clearing rangeInfo means the next stroke starts in cell 0
                                // without scoring a previous cell.
                                rangeInfo=null
                                for (i in 0 until 168) {
                                    val recordBean=ReqPage1Word.Data.RecordBean()
                                    allDrawList.add(recordBean)
                                }
                                oneAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Re-scores every cell before nowDrawPos at the new level. With nowDrawPos = 3, cells 0, 1 and
     * 2 are requested, and the cell being written is not included.
     */
    private fun toLevel() {
        for (index in 0 until allDrawList.size) {
            if (nowDrawPos>index){
                request1WordScore(allDrawList[index],index,3)
            }
        }
    }



    /**
     * Thickness change: stores it and redraws every cell. The popup is anchored below the plus
     * button.
     */
    private fun showBijiCuxiPopup() {
        bijiCuxiPopup= BijiCuxiPopup(this).setBtnClick { thickness, name ->
            findViewById<TextView>(R.id.text_cuxi).text="笔迹:$name"
            App.setThickness(thickness)
            oneAdapter?.notifyDataSetChanged()
        }
        bijiCuxiPopup?.setPopupGravity(
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        bijiCuxiPopup?.showPopupWindow(findViewById<LinearLayout>(R.id.plus))
    }
    /**
     * Level change: stores it, updates the label with the same mapping as initView, and re-scores
     * the written cells.
     */
    private fun showLevelPopup() {
        writingLevelPopup= WritingLevelPopup(this).setBtnClick {
            when(it){
                1->{
                    App.setLevel(1)
                    findViewById<TextView>(R.id.text_level).text="入门级"
                    toLevel()
                }
                2->{
                    App.setLevel(2)
                    findViewById<TextView>(R.id.text_level).text="中等级"
                    toLevel()
                }
                3->{
                    App.setLevel(3)
                    findViewById<TextView>(R.id.text_level).text="大师级"
                    toLevel()
                }
            }
        }
        writingLevelPopup?.showPopupWindow()
    }

    private fun showClearPopup() {
        clearHandwritingPopup= ClearHandwritingPopup(this).setBtnClick {
            toClear()
        }
        clearHandwritingPopup?.showPopupWindow()
    }

    /**
     * Dismisses whichever popups or dialog are showing. Called at every stroke start.
     */
    private fun removeAllPopup() {
        if (clearHandwritingPopup!=null&&clearHandwritingPopup!!.isShowing){
            clearHandwritingPopup!!.dismiss()
        }
        if (bijiCuxiPopup!=null&&bijiCuxiPopup!!.isShowing){
            bijiCuxiPopup!!.dismiss()
        }
        if (writingLevelPopup!=null&&writingLevelPopup!!.isShowing){
            writingLevelPopup!!.dismiss()
        }
        if (dialog_compare!=null&&dialog_compare!!.isShowing){
            dialogCancel(dialog_compare)
        }
    }



    /**
     * Sets the pen helper's book and module type on every resume, which routes pen data to this
     * calligraphy flow.
     */
    override fun onResume() {
        super.onResume()
        BBBPenHelper.bookType=ShufaApp.bookType
        BBBPenHelper.moduleType= ModuleType.SHUFA
    }


    /**
     * Resets both page IDs so the next screen looks up its page again, and flushes any strokes
     * still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        nowPageId=-1L
        ShufaApp.nowPageId=-1L
        ShufaApp.shufaStrokeUpload(null)
    }

     /**
      * Holds the same values that SFOneDrawView.drawPoint takes: the point index, the pressure,
      * the coordinates and the cell origin.
      */
     public class CachePoint(var index:Int, var force:Int, var x:Float, var y:Float,
                             var unitX0:Float, var unitY0:Float
     )
}
