/*
 * Overlays one translucent mask on each answer blank of a pen-written page and judges what the pen
 * writes inside it. The companion keeps every mask in shared lists and routes pen events:
 * onStrokeStart finds or moves the mask under the pen, saveTempStroke buffers points, and
 * onStrokeEnd hands the finished stroke to that mask. The mask then checks for a crossed-out
 * scribble and restarts a 3-second recognition timer. Recognition gathers strokes from
 * BBBPenHelper.allDrawData and asks the repository for candidates. If that fails, it requests
 * image OCR, whose base64 result comes back through setBase64. Each result sets the mask state and
 * is posted to a LiveData whose observer saves the hotspot to the database, and initData must run
 * before any other call.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.R
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.draw.bean.MyWordOcr
import com.nordeza.common.draw.bean.StrokeEndBean
import com.nordeza.common.draw.bean.WritingBean
import com.nordeza.common.draw.repo.PenDrawRepo
import com.nordeza.common.ktx.isSingleRight
import com.nordeza.common.ktx.isSingleSelect
import com.nordeza.common.ktx.nearestDistance
import com.nordeza.common.ktx.remove_WWEE
import com.nordeza.common.ktx.remove_wwee
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.support.Event
import com.nordeza.common.utils.ArrayStack
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.JobManager
import com.nordeza.common.utils.ListeningUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import java.util.LinkedList
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance covers one hotspot rectangle in view pixels, which are page coordinates divided by
 * scale. Because the scope is delegated to MainScope, a bare launch runs on the main thread, and
 * cancel in onDetachedFromWindow stops every coroutine this view started.
 */
class GrayMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope by MainScope() {

    /**
     * Holds the hotspot in page coordinates. The hotSpot getter writes the current rect,
     * multiplied back by scale, into this same object.
     */
    internal lateinit var spot: HotSpot

    /**
     * View-space bounds used for layout, companion hit tests and overlap checks.
     * makeNewHotspotIfNeed replaces them and resize grows them in place through hotSpotRectF.
     */
    private lateinit var rect: RectF

    lateinit var oldRect: RectF

    /**
     * Points of the stroke in progress as [x, y] string pairs. The list is reset to null at stroke
     * start and stroke end, and is created lazily by addPointBean.
     */
    private var mStrokeDots: ArrayList<List<String>>? = null

    /**
     * Divisor from page units to view pixels. Delegates.notNull throws if this is read before
     * initData sets it.
     */
    private var scale: Float by Delegates.notNull()

    private var currentMaskState = MaskState.NORMAL

    /**
     * Icon view created on first use and then reused, so at most one state icon sits in the mask.
     */
    private var ivState: ImageView? = null

    /**
     * Pending delayed recognition. Each stroke end cancels and replaces it, so recognition runs
     * only 3 seconds after the latest stroke.
     */
    private var job: Job? = null

    /**
     * Strokes inside this hotspot as lists of [x, y] floats in page units. getStrokeDatFromHotspot
     * rebuilds it, and its size is passed on as the stroke count.
     */
    private var allStrokeData = LinkedList<List<List<Float>>>()

    private var isRunning: Boolean = false

    private var isStop: Boolean = false

    private var oldLeft: Int by Delegates.notNull()
    private var oldTop: Int by Delegates.notNull()
    private var oldRight: Int by Delegates.notNull()
    private var oldBottom: Int by Delegates.notNull()
    private var isOcrViewShow = false

    /**
     * Y of the first point of the current stroke, passed to StrokeEndBean.newInstance together
     * with the collected dots.
     */
    private var startPointY: Float = 0f
    /**
     * Recent stroke summaries, built with capacity 4. onStrokeEnd reads the three newest to detect
     * a crossing-out gesture.
     */
    private val stack = ArrayStack<StrokeEndBean>(4)
    /**
     * Time of the last accepted stroke end. The handler uses it to drop a fault message if another
     * stroke ended within the last second.
     */
    private var lastTimestamp: Long = 0L

    /**
     * Every post reaches the observer set in initView, which saves the hotspot. As with any
     * LiveData, several postValue calls made before the main thread runs deliver only the last
     * value.
     */
    private val ocrResultLiveData:MutableLiveData<String> = MutableLiveData<String>()

    /**
     * An empty or null submitTimeStamp together with a submitStatus other than SUBMIT_STATUS is
     * the condition, repeated across this class, that allows writing and judging.
     */
    private  var submitTimeStamp:String? = null
    private var submitStatus:Int = 0

    /**
     * Set only through setOldCenter. Reading oldCenterX or oldCenterY before that call throws.
     */
    private  var oldHotSpotCenterX:Double by Delegates.notNull()
    private  var oldHotSpotCenterY:Double by Delegates.notNull()

    private var officeX: Float = 0f
    private var officeY: Float = 0f

    /**
     * When true, showPureStroke keeps this mask's background visible while the page scrolls.
     */
    private var isNewCreateHotspot: Boolean = false

    private var mPageKey:String = ""

    private val repo by lazy { penDrawRepoProvider() }

    /**
     * An empty string means the blank is unanswered. hasBlank, checkHaveDoneBlanks and the click
     * handler all test for emptiness.
     */
    var ocrResult: String = ""
        set(value) {
            field = value
        }

    var newCreateHotspot: Boolean
        get() = isNewCreateHotspot
        set(value) {
            isNewCreateHotspot = value
        }

    val oldCenterX: Double get() = oldHotSpotCenterX

    val oldCenterY: Double get() = oldHotSpotCenterY
    fun setOldCenter( x:Double, y:Double) {
        oldHotSpotCenterX = x
        oldHotSpotCenterY = y
    }

    /**
     * Reads spot directly, so it throws if initData has not run.
     */
    val hotspotId: String get() = spot.hotspotId

    /**
     * Returns the live rect object, not a copy, so callers that mutate it, such as resize with
     * union, move this mask.
     */
    val hotSpotRectF: RectF get() = rect

    /**
     * Must be called once before layout or any pen event. Example: spot.x1 = 300 with scale 1.5
     * gives a left edge of 200 px. Each call registers the view again and adds another LiveData
     * observer.
     */
    fun initData(
        spot: HotSpot,
        scale: Float,
        submitStatus: Int = 0,
        pageKey: String
    ) {

        this@GrayMaskView.spot = spot
        this@GrayMaskView.scale = scale
        this@GrayMaskView.submitStatus = submitStatus
        this.submitTimeStamp = spot.submitTimeStamp;
        oldLeft = (spot.x1 / scale).toInt()
        oldTop = (spot.y1 / scale).toInt()
        oldRight = (spot.x2 / scale).toInt()
        oldBottom = (spot.y2 / scale).toInt()

        rect = RectF(
            (spot.x1 / scale).toFloat(),
            (spot.y1 / scale).toFloat(),
            (spot.x2 / scale).toFloat(),
            (spot.y2 / scale).toFloat()
        )

        // Registration makes the mask reachable by companion hit tests and bulk operations. Only
        // clearAllViews empties the list.
        grayMaskViewList.add(this)
        initView(pageKey)
    }

    private fun initView(pageKey: String) {

        // 点击灰色区域
        this.setOnClickListener {

            onMaskViewClick()
        }

        mPageKey = pageKey
        // Restores a saved answer so a reopened page shows its previous state.
        ocrResult = spot.ocrResult

        // 如果结果不为空，就相同的显示
        if (!TextUtils.isEmpty(ocrResult)) {
            // Comparison ignores case: rightAnswer "b" with a saved "B" shows the right icon, and
            // any other non-empty result shows the unknown icon.
            if (spot.rightAnswer.equals(ocrResult, ignoreCase = true)) {
                // 正确
                refreshMaskState(MaskState.ANSWER_RIGHT)

            } else {
                // 未知
                refreshMaskState(MaskState.ANSWER_UNKNOWN)
            }
        } else {
            // 初始状态，未做题
            refreshMaskState(MaskState.NORMAL)
        }

        // 结果有变化
        ocrResultLiveData.observeForever {

            // Runs on the main scope, and saveStrokeData itself switches to IO for the database
            // work.
            launch {

                // 保存到DB
                saveStrokeData(pageKey)
            }
        }
    }

    /**
     * Logs the size only for one fixed hotspot id; there are no other effects.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (spot.hotspotId == "clhzo3118y3hp0b947a3zxyjg") {
            LogUtil.e("GrayMaskView", "layoutParams  width = $width  height = $height")
        }
    }

    /**
     * Forces the view onto rect whatever bounds the parent assigned. The nested layout call
     * reports changed as false once the bounds already match rect, which ends the recursion.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            layout(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }
    }

    /**
     * Only a red, crossed-out mask is reset. It returns to gray and NORMAL, leaves
     * redMaskViewList, and its pending recognition job is cancelled.
     */
    fun resumeHotspotState() {

        if (currentMaskState == MaskState.WRITE_FAULT_FLAG) {

            setBackgroundResource(R.drawable.bg_gray_mask)
            redMaskViewList.remove(this)
            currentMaskState = MaskState.NORMAL

            LogUtil.e("GrayMaskView", "识别-执行oldGrayMaskView  1 resumeHotspotState")
            job?.cancel()
        }
    }

    /**
     * Rebuilds rect as a small box around the pen point. Example: point (300, 150) at scale 1.5
     * gives center (200, 100), padding 2/1.5 ≈ 1.33, and rect ≈ (198.67, 98.67, 201.33, 101.33).
     * Left and top are clamped at 0.
     */
    private fun makeNewHotspotIfNeed(bean: PointData): GrayMaskView {

        var borderX = 2f;
        var borderY = 2f

        val centerX = bean.get_x() / scale
        val centerY = bean.get_y() / scale
        val paddingX = borderX / scale
        val paddingY = borderY / scale

        var left = centerX - paddingX
        if (left < 0) left = 0f

        var top = centerY - paddingY
        if (top < 0) top = 0f

        val right = centerX + paddingX
        val bottom = centerY + paddingY
        rect.set(
         left,
         top,
         right,
         bottom
        )
        // RectF equality compares coordinates, so this excludes this mask and any mask with
        // identical bounds.
        val viewList: List<GrayMaskView> =
            grayMaskViewList.filter {
                rect != it.rect
            }
        viewList.forEach { grayMaskView ->
            if (rect.intersect(grayMaskView.rect)) {
                //调整矩形框
                RectUtils.adjust_rectA(rect, grayMaskView.rect)
            }
        }

        // Only rect and these int copies change here. spot keeps its old coordinates until the
        // hotSpot getter writes rect back.
        oldLeft = rect.left.toInt()
        oldTop = rect.top.toInt()
        oldRight = rect.right.toInt()
        oldBottom = rect.bottom.toInt()

        layout(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        // Leaving the red list and refreshing to NORMAL turns the moved mask gray again, ready for
        // a new answer.
        redMaskViewList.remove(this)
        refreshMaskState(MaskState.NORMAL)
        return this;
    }

    /**
     * Builds LayoutParams from spot in view pixels. Example: x1 = 300, x2 = 450 at scale 1.5 gives
     * width 100 and left margin 200.
     */
    fun layoutParams() = run {

        val width = (spot.x2 - spot.x1) / scale
        val height = (spot.y2 - spot.y1) / scale
        val offsetX = spot.x1 / scale
        val offsetY = spot.y1 / scale

        if (spot.hotspotId == "clhzo3118y3hp0b947a3zxyjg") {
            LogUtil.e(
                "GrayMaskView",
                "layoutParams  width = $width  height = $height  offsetX = $offsetX  offsetY = $offsetY"
            )
        }

        LayoutParams(width.toInt(), height.toInt()).apply {
            setMargins(offsetX.toInt(), offsetY.toInt(), 0, 0)
        }
    }

    /**
     * Records the points of the current stroke only for AI_TEACHING books while the blank is still
     * editable.
     */
    fun addPointBean(bookType: Int, bean: PointData) {
        if (bookType != AI_TEACHING) return

        if (submitStatus != SUBMIT_STATUS && (submitTimeStamp == null || submitTimeStamp!!.isEmpty())) {
            if (mStrokeDots == null) {
                mStrokeDots = ArrayList()
            }
            // A point is dropped when either coordinate truncates to 0, so x = 0.7 is discarded as
            // well as x = 0.
            if (bean.get_x().toInt() != 0 && bean.get_y().toInt() != 0) {
                val list = mutableListOf(bean.get_x().toString(), bean.get_y().toString())
                mStrokeDots!!.add(list)
            }
        }
    }

    /**
     * Per-mask stroke start. It remembers the first Y and discards any previous dots so
     * addPointBean begins a fresh list.
     */
    fun onStrokeStart(bean: PointData) {
        LogUtil.d(TAG, "onStrokeStart()")
        if (submitStatus != SUBMIT_STATUS && (submitTimeStamp == null || submitTimeStamp!!.isEmpty())) {
            startPointY = bean.get_y()
            mStrokeDots = null
        }
    }

    /**
     * With type 0 the stroke comes from this mask's own mStrokeDots. Any other type, which the
     * companion passes as 1, uses the shared mTempStroke buffer instead.
     */
    fun onStrokeEnd(bookType: Int, type: Int = 0) {
        LogUtil.d(TAG, "onStrokeEnd()")
        if (bookType != AI_TEACHING) return

        if (submitStatus != SUBMIT_STATUS && (submitTimeStamp == null || submitTimeStamp!!.isEmpty())) {
            lastTimestamp = System.currentTimeMillis()
            if (type == 0) {
                val strokeEndBean = StrokeEndBean.newInstance(startPointY, mStrokeDots)
                stack.push(strokeEndBean)
                LogUtil.e("stack isHorizontalLine:" + strokeEndBean.isHorizontalLine + " temp:" + strokeEndBean.timestamp)
            } else {
                val strokeEndBean = StrokeEndBean.newInstance(startPointY, mTempStroke)
                stack.push(strokeEndBean)
            }
            LogUtil.e("stack:" + stack.getSize())
            // 连续两笔横线且间隔超过 1 秒，判定为写错
            if (stack.getSize() >= 3) {
                val lastStroke = stack.peek1()
                val secondStroke = stack.peek2()
                val thirdStroke = stack.peek3()
                if (lastStroke.isHorizontalLine && secondStroke.isHorizontalLine
                    && secondStroke.timestamp - thirdStroke.timestamp > 1000L
                ) {
                    LogUtil.e(TAG, "判定为写错了，发送 Handler 延迟消息")
                    mHandler.sendEmptyMessageDelayed(0, 1000L)
                }
            }
            // Clearing both buffers ends the stroke. startOcrThread then saves the current state
            // and restarts the 3-second recognition timer.
            mStrokeDots = null
            mTempStroke = null
            LogUtil.e(TAG, "识别-执行oldGrayMaskView  1 onStrokeEnd")
            startOcrThread()
        }
    }

    /**
     * 刷新蒙层状态
     */
    internal fun refreshMaskState(state: MaskState) {
        // Every branch records the state and sets the background. The red branch also joins
        // redMaskViewList, which the companion uses to pick a mask to move.
        when (state) {
            MaskState.NORMAL -> {
                currentMaskState = MaskState.NORMAL
                setBackgroundResource(R.drawable.bg_gray_mask)
                ivState?.removeSelf()
            }

            MaskState.WRITE_FAULT_FLAG -> {
                redMaskViewList.add(this)
                currentMaskState = MaskState.WRITE_FAULT_FLAG
                setBackgroundResource(R.drawable.bg_red_mask)
                ivState?.removeSelf()
            }

            MaskState.ANSWER_RIGHT -> {
                currentMaskState = MaskState.ANSWER_RIGHT
                setBackgroundResource(R.drawable.bg_gray_mask)
                addStateView(R.drawable.icon_state_right)
            }

            MaskState.ANSWER_UNKNOWN -> {
                currentMaskState = MaskState.ANSWER_UNKNOWN
                setBackgroundResource(R.drawable.bg_gray_mask)
                addStateView(R.drawable.icon_state_unknow)
            }

            else -> {
            }
        }
        // After every state change, re-evaluates the progress announcements across all masks.
        checkHaveDoneBlanks(context)
    }

    /**
     * 移动时显示笔迹
     */
    private fun showPureStroke() {
        // Called during page scroll. A mask created from a red one keeps its background, and
        // removeAllViews also detaches the state icon, which addStateView can re-add later.
        if(!isNewCreateHotspot){
            setBackgroundColor(Color.parseColor("#00000000"))
        }
        removeAllViews()
    }

    /**
     * 移动完成后恢复灰色蒙层
     */
    private fun showGrayMask() {

        // Gray is set first and the red background overrides it. Icons return only when a result
        // exists, so an unanswered mask stays plain gray.
        setBackgroundResource(R.drawable.bg_gray_mask)

        if (!TextUtils.isEmpty(ocrResult)) {
            when (currentMaskState) {
                MaskState.WRITE_FAULT_FLAG -> setBackgroundResource(R.drawable.bg_red_mask)
                MaskState.ANSWER_RIGHT -> addStateView(R.drawable.icon_state_right)
                MaskState.ANSWER_UNKNOWN -> addStateView(R.drawable.icon_state_unknow)
                else -> {
                }
            }
        }
    }

    /**
     * 切换为透明背景
     */
    private fun showOcrResultView() {
        // Makes the mask transparent and removes its icon, leaving the written answer visible
        // underneath.
        setBackgroundColor(Color.parseColor("#00000000"))
        ivState?.removeSelf()
    }

    /**
     * While the blank is editable and empty, a click starts recognition. Otherwise it posts
     * ShowOcrResult with the current flag and then flips it, so clicks alternate between false and
     * true.
     */
    private fun onMaskViewClick() {
        if (submitStatus != SUBMIT_STATUS && (submitTimeStamp==null || submitTimeStamp!!.isEmpty())) {
            if (TextUtils.isEmpty(ocrResult)) {
                srz()
            }else{
                // Inside this branch the last argument always evaluates to false, because the
                // outer condition already requires an empty submitTimeStamp.
                EventBusUtils.postEvent(
                    Event.ShowOcrResult(
                        rect,
                        ocrResult,
                        spot.hotspotId,
                        isOcrViewShow,
                        if (submitTimeStamp==null || submitTimeStamp!!.isEmpty()){ false }else{true}
                    )
                )
                isOcrViewShow = !isOcrViewShow
            }
        } else {
            EventBusUtils.postEvent(
                Event.ShowOcrResult(
                    rect,
                    ocrResult,
                    spot.hotspotId,
                    isOcrViewShow,
                    if (submitTimeStamp==null || submitTimeStamp!!.isEmpty()){ false }else{true}
                )
            )
            isOcrViewShow = !isOcrViewShow
        }
    }

    /**
     * 更新UI状态
     * */
    private fun addStateView(resId: Int) {
        // A reused icon is detached first because adding a view that still has a parent throws
        // IllegalStateException.
        if (ivState == null) {
            ivState = ImageView(context).apply {
                setImageResource(resId)
            }
        } else {
            ivState!!.setImageResource(resId)
            ivState!!.removeSelf()
        }
        addView(ivState, imageParams)
    }

    override fun onDetachedFromWindow() {
        // Drops pending fault messages and cancels every coroutine of this view. Later launch
        // calls on this scope do not run.
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
        this@GrayMaskView.cancel()
    }

    /**
     * Recognizes at once, without the 3-second delay, when the pen moves to another hotspot. The
     * pending delayed job is then cancelled so recognition does not repeat.
     */
    private fun startOcrImmediately() {

        LogUtil.e("GrayMaskView", "识别-执行oldGrayMaskView  2 startRecognize")

        launch(Dispatchers.IO) {

            launch(Dispatchers.Main) {
                srz()

                job?.cancel()
            }
        }
    }


    /**
     * Runs on the main looper so it can change views. Message 0 comes only from onStrokeEnd.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The stroke-end check passes only if no stroke ended within the last second. A
                // confirmed fault clears the stack, turns the mask red, lowers background music
                // and plays a sound.
                0 -> if (System.currentTimeMillis() - lastTimestamp >= 1000) {
                    stack.clear()
                    refreshMaskState(MaskState.WRITE_FAULT_FLAG)
                    ListeningUtils.bgmLow()

                    AudioUtils.openAssetMusics(context, "write_fault.mp3") { }

                }

                else -> {}
            }
        }
    }

    /**
     * Posting an empty value first triggers a database save of the current strokes. Cancelling the
     * old job keeps one timer per mask. Example: strokes ending at 0 s and 2 s lead to recognition
     * at 5 s.
     */
    private fun startOcrThread() {
        ocrResultLiveData.postValue("")
        job?.cancel()
        LogUtil.d(TAG, "job: job被取消了")
        job = launch(Dispatchers.IO) {
            try {
                delay(3000)
                LogUtil.d(
                    TAG,
                    "job: 当前job开始工作"
                )
                launch(Dispatchers.Main) {
                    srz()
                }
            } catch (e: Exception) {
                // Cancelling during delay throws CancellationException, which is an Exception, so
                // a replaced job ends up here and only logs.
                LogUtil.e("cancelled.${e.message}")
            }
        }
    }

    /**
     * Does nothing if the blank already has a result; otherwise runs recognition now.
     */
    fun externalCallOCR(){
        if (ocrResult.length >0){
            return
        }
        srz()
    }
    internal fun srz() {
        // Reading hotSpot also writes rect back into spot. Masks whose hotspot is not OCR-enabled
        // are never recognized.
        if (!hotSpot.isOcr) return
        // Right and red masks are not re-recognized. Only unanswered or uncertain ones are.
        if (currentMaskState == MaskState.NORMAL || currentMaskState == MaskState.ANSWER_UNKNOWN) {
            getStrokeDatFromHotspot()
            if (allStrokeData.isEmpty()) {
                LogUtil.e("GrayMaskView", "allStrokeData is empty!")
                return
            }
            // Setting this to 0 makes the handler's 1000 ms check pass for any fault message still
            // queued.
            lastTimestamp = 0L
            launch {
                startRecognize()
            }
        }
    }

    /**
     * Sends the collected strokes for handwriting recognition. Any failure, including a result
     * that is not a WritingBean, falls back to the screenshot OCR request posted below.
     */
    private suspend fun startRecognize() {

        var params = mapOf<String, Any>(
            "lang" to getLanguageType(),
            "multi" to 1,
            "collections" to allStrokeData,
        )
        try {

            var data =  repo.getRecognizeResult(params)
            val writingBean: WritingBean = data as WritingBean
            updateRecognizeState(writingBean, allStrokeData.size)

        } catch (e: Exception) {
            LogUtil.e("GrayMaskView", "Exception: ${e}"+ ",走 OCR")
            // 截图发送到 OCR
            EventBusUtils.postEvent(Event.ClipBitmap(rect, spot.hotspotId, spot.rightAnswer, allStrokeData.size))

        }
    }

    /**
     * Rebuilds allStrokeData from every line in BBBPenHelper.allDrawData. Positions are compared
     * with spot in page units, using strict inequalities, so points on the border count as
     * outside.
     */
    private fun getStrokeDatFromHotspot() {
        allStrokeData.clear()
        //筛选出落在空内的笔迹
        BBBPenHelper.allDrawData.forEach { brokenLine ->
            var inHotSpot = false
            var curBrokenLine = arrayListOf<List<Float>>()
            var inHotSpotPointRatio: Float =0f
            var inSpotPoint = 0
            brokenLine.forEachIndexed { index, strokes ->
                if (index != brokenLine.size - 1) {
                    val item = strokes.toString()
                    if (item.contains("{") || !item.contains(",")) return@forEachIndexed
                    val vals = item.split(",")
                    if (vals[0].toFloat() != 0f) {
                        val x = vals[0].toFloat()
                        val y = vals[1].toFloat()
                        curBrokenLine.add(mutableListOf(x,y))

                        // Only the first element decides inHotSpot. If it is skipped, the line
                        // must pass the ratio test instead.
                        if (index ==0)
                        {
                            if (spot.x1 < x && spot.x2 > x && spot.y1 < y && spot.y2 > y ) {
                                inHotSpot = true
                            }

                        }else{
                            if (spot.x1 < x && spot.x2 > x && spot.y1 < y && spot.y2 > y ) {
                                // 统计落在热点内的点
                                inSpotPoint += 1
                            }
                        }

                    }
                }
            }



            // 首点在热点内，或落在热点内的点占比超过 0.3 的笔迹
            if (inHotSpot)
            {
                if (curBrokenLine.size > 0) allStrokeData.add(curBrokenLine)
            }else{
                // The denominator counts every element of the line, including skipped ones.
                // Example: 4 inside points out of 11 elements gives 0.36 and the line is kept,
                // while 3 gives 0.27 and it is dropped.
                inHotSpotPointRatio = inSpotPoint.toFloat()/(brokenLine.size)
                LogUtil.d("-------hot inHotSpotPointRatio:"+inHotSpotPointRatio +" ----------")
                if (inHotSpotPointRatio > 0.3f && curBrokenLine.size > 0)
                    allStrokeData.add(curBrokenLine)
            }
        }
    }

    /**
     * Builds the same request parameters as startRecognize and hands them to JobManager with the
     * hotspot id, answer and rect.
     */
    private fun joinOcrJobToQueue(){
        val params = mapOf<String, Any>(
            "lang" to getLanguageType(),
            "multi" to 1,
            "collections" to allStrokeData,
        )
        JobManager.join(spot.hotspotId,spot.rightAnswer,params,rect)
    }

    /**
     * Scans the candidates in order and stops at the first match. Only when nothing matches does
     * it keep the top candidate and request image OCR.
     */
    private fun updateRecognizeState(
        voiceDataBean: WritingBean,
        strokeLength: Int
    ) {
        val answer: String = getAnswerText()
        val isChoice: Boolean

        // Matching is exact-case, so an answer of "a" is not treated as a choice question.
        isChoice = answer == "A" || answer == "B" || answer == "C" || answer == "D" || answer == "T" || answer == "F"
        voiceDataBean.data?.cand?.forEach { word ->
            LogUtil.e("GrayMaskView", "answer: $answer, word: $word")
            if (isChoice) {
                if (word == "A" || word == "B" || word == "C" || word == "D" || word == "T" || word == "F") {
                    // 自由题型时，在接口中找到了ABCDTF
                    LogUtil.e(TAG, "在点阵接口中找到了ABCDTF")
                    // Any letter from the choice set is accepted as this blank's result, whether
                    // right or wrong. A wrong letter shows the unknown icon.
                    ocrResult = word
                    if (ocrResult.equals(answer, ignoreCase = true)) {
                        launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                    } else {
                        launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_UNKNOWN) }
                    }
                    this.ocrResultLiveData.postValue(ocrResult)
                    return
                } else if (word.isSingleRight(answer)) {
                    ocrResult = answer
                    launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                    this.ocrResultLiveData.postValue(ocrResult)
                    return
                }
            }else {
                if (word.equals(answer, ignoreCase = true)) {
                    launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                    ocrResult = answer
                    this.ocrResultLiveData.postValue(answer)
                    return
                }
            }
        }
        // An empty candidate list makes get(0) throw, which yields "". A null data or cand also
        // yields "".
        ocrResult = try {
            voiceDataBean.data?.cand?.get(0) ?: ""
        } catch (e: Exception) {
            ""
        }
        // For choice questions only the first character is judged. Example: "Bc" becomes "B" and
        // matches an answer of "B".
        if (isChoiceQuestion() && ocrResult.length > 1) {
            ocrResult = ocrResult.substring(0, 1)
            if (ocrResult.equals(answer, ignoreCase = true)) {
                launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                this.ocrResultLiveData.postValue(ocrResult)
                return
            }
        }
        if (TextUtils.isEmpty(ocrResult)) {
            // 没有识别到
        }

        // 走ocr接口
        LogUtil.e(TAG, "走 OCR rect: $rect")
        // The top candidate stays in ocrResult, but no state or LiveData update happens until the
        // image OCR result arrives through setBase64.
        EventBusUtils.postEvent(Event.ClipBitmap(rect, spot.hotspotId, answer, strokeLength))
    }

    /**
     * Judges an image OCR result on the IO dispatcher. Each outcome posts to ocrResultLiveData,
     * which may be called off the main thread, while state changes go through
     * launch(Dispatchers.Main).
     */
    private fun getOcrResult(base64: String, strokeLength: Int) {

        launch(Dispatchers.IO) {
            var answer = getAnswerText()
            val image = hashMapOf<String, Any>(
                "base64" to base64.replace("\n", ""),
                "lang_opt" to if (Regex("^[\u4e00-\u9fa5]+$").matches(answer)) "zho-s" else "eng"
            )
            val variables = hashMapOf<String, Any>(
                "image" to image
            )
            val params = hashMapOf<String, Any>(
                "query" to "mutation my_WordOcr(\$image:Json){\n" +
                        "     my_WordOcr(image:\$image)\n" +
                        "}", "variables" to variables
            )

            val s1Token =
                SpUtils.getString("auth_token")
            val resultKouyu =
                repo.ocrRecognize(s1Token, "gankaoandroid/ gankaopen/", params)

            val myWordOcr: MyWordOcr? = resultKouyu.data

            // A missing data or my_WordOcr ends the coroutine with no state change and no save.
            val myWordOcr1 = myWordOcr?.my_WordOcr ?: return@launch
            val lines = myWordOcr1.lines

            if (lines == null || lines.isEmpty())
            {
                launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_UNKNOWN) }
                // Posts the existing ocrResult, which may still hold the candidate from
                // updateRecognizeState.
                this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                return@launch
            }
            var result = StringBuilder()

            for( line  in lines){
                result.append(line.text)
            }

            var ocrResult = result.toString()
            if (answer.isSingleSelect()){
                ocrResult = ocrResult.remove_WWEE()
            }else{
                ocrResult = ocrResult.remove_wwee()
            }
            LogUtil.d(
                "ocrResult",
                "lines ocrResult: $ocrResult, answer: $answer"
            )
            val target = ocrResult.trim()
            if (target.isEmpty()) {
                launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_UNKNOWN) }
                this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                return@launch
            }
            // A case-insensitive match stores the answer's own spelling, not the recognized text.
            if (ocrResult.isNotEmpty() && target.equals(answer, ignoreCase = true)) {
                LogUtil.e(TAG, "在OCR接口中找到了")
                this@GrayMaskView.ocrResult = answer
                launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                return@launch
            }
            this@GrayMaskView.ocrResult = target
            if (isChoiceQuestion() && this@GrayMaskView.ocrResult.length > 1) {
                this@GrayMaskView.ocrResult = this@GrayMaskView.ocrResult.substring(0, 1)
                if (this@GrayMaskView.ocrResult.equals(answer, ignoreCase = true)) {
                    launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                    this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                    return@launch
                }
            }
            // 判断题按笔画数区分对错符号
            if (answer == "T" || answer == "F") {
                // True/false answers are decided by stroke count: 1 or 2 strokes mean "T", 3 or
                // more mean "F". A mismatch keeps that letter and falls through to the unknown
                // state.
                this@GrayMaskView.ocrResult = if (strokeLength > 2) "F" else "T"
                if (this@GrayMaskView.ocrResult == answer) {
                    launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                    this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                    return@launch
                }
            }
            if (answer == "i" && (target == "1" || target == "\u4e28")) {
                this@GrayMaskView.ocrResult = "i"
                launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_RIGHT) }
                this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
                return@launch
            }
            launch(Dispatchers.Main) { refreshMaskState(MaskState.ANSWER_UNKNOWN) }
            this@GrayMaskView.ocrResultLiveData.postValue(this@GrayMaskView.ocrResult)
        }
    }


    /**
     * Returns the token cached in preferences. Only when the cache is empty does it fetch a new
     * one and store it.
     */
    private suspend fun getOcrToken(): String? = withContext(Dispatchers.IO) {
        var ocrToken =
            SpUtils.getString("ocr_token", "")
        if (!TextUtils.isEmpty(ocrToken)) return@withContext ocrToken
        var result = repo.getOcrToken()
        val token = result.data
        SpUtils.put("ocr_token", token)
        token
    }

    /**
     * State here is shared by every mask in the process and lives until it is cleared explicitly.
     */
    companion object {

        /**
         * The only book type for which strokes are recorded and judged.
         */
        const val AI_TEACHING: Int = 15
        const val NOT_SUBMIT_STATUS: Int = 0
        const val SUBMIT_STATUS: Int = 1

        private const val TAG = "GrayMaskView"
        /**
         * Becomes true once a red mask has been moved to a new pen point, and then blocks
         * saveTempStroke and the companion onStrokeEnd. Only makeNewHotspotIfNeed resets it, when
         * no red mask remains.
         */
        private var isNewHotspot = false
        private var isScrolled = false
        private var isAnswerShow = false

        /**
         * Points of the current stroke regardless of hotspot. The companion onStrokeEnd uses its
         * last point to find the target mask, and instance onStrokeEnd with type 1 reads it.
         */
        private var mTempStroke: ArrayList<List<String>>? = null

        /**
         * Each progress announcement plays at most once, since no code in this file sets these
         * flags back to false.
         */
        private var percent50Played = false
        private var percent90Played = false
        private var percent100Played = false

        private val tempCache = ArrayList<PointData>()

        private val redMaskViewList = ArrayList<GrayMaskView>()

        internal val grayMaskViewList = ArrayList<GrayMaskView>()

        //文字视图
        private val textParams by lazy {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }

        //状态视图
        private val imageParams by lazy {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }

        //默认灰色块
        private val grayBgShape by lazy { GradientDrawable().apply {
            setColor(Color.parseColor("#55777777"))
            setStroke(1,Color.parseColor("#777777"))
        } }

        //透明灰色块
        private val transBgShape by lazy { GradientDrawable().apply {
            setColor(Color.parseColor("#70777777"))
        } }

        //初始为错误状态的红色块
        private val redBgShape by lazy { GradientDrawable().apply {
            setColor(Color.parseColor("#55FB5f5d"))
            setStroke(1,Color.parseColor("#FB5F5D"))
        } }


        /**
         * Hit-tests the pen point in view pixels and takes the first mask in list order. A new
         * stroke cancels pending fault messages on both the previous and the current mask.
         */
        fun onStrokeStart(point: PointData, scale: Float,oldGrayMaskView: GrayMaskView?): GrayMaskView? {
            var currentMask = grayMaskViewList.firstOrNull {
                it.rect.contains(
                    point.get_x() / scale,
                    point.get_y() / scale
                )
            }
            if (oldGrayMaskView != null) {
                oldGrayMaskView.mHandler.removeCallbacksAndMessages(null)
            }
            if (currentMask != null) {
                currentMask.mHandler.removeCallbacksAndMessages(null)
            }

            // If the pen lands again in the same hotspot, that mask is both old and current, so
            // its red state is cleared as well.
            if (currentMask != null && oldGrayMaskView != null) {
                // 恢复上一个热点的状态
                oldGrayMaskView.resumeHotspotState()
            }
            LogUtil.e(TAG, "oldGrayMaskView: ${oldGrayMaskView?.hotspotId}")
            LogUtil.e(TAG, "currentMask: ${currentMask?.hotspotId}")

            // 当前点在已有热点内的情况
            if (currentMask != null) {
                LogUtil.e("GrayMaskView", "识别-执行oldGrayMaskView  1")
                 // Moving to a different hotspot triggers immediate recognition of the one just
                 // left.
                 if (oldGrayMaskView!=null && oldGrayMaskView.hotspotId!=currentMask.hotspotId){
                     startOcrImmediately(oldGrayMaskView)
                 }
            } else {
                // With no mask under the pen, a red mask may be moved there. The result is null
                // when no mask is red.
                currentMask = makeNewHotspotIfNeed(point, scale)
            }

            // 继续笔迹历史保存
            currentMask?.onStrokeStart(point)

            // 清空临时笔迹
            mTempStroke = null

            return currentMask
        }

        /**
         * Finds the mask containing the last point of the buffered stroke and delegates to it with
         * type 1. If no mask contains it, the buffer is discarded.
         */
        fun onStrokeEnd(submitStatus: Int, bookType: Int, scale: Float) {
            LogUtil.d(TAG, "onStrokeEnd() -> bookType: $bookType")

            if (bookType != AI_TEACHING) return

            if (submitStatus == SUBMIT_STATUS) return

            if (isNewHotspot) return

            val lastDot = mTempStroke?.lastOrNull()
            // Using -1 as the missing value means an empty or null buffer returns early.
            val x = lastDot?.get(0)?.toFloat() ?: -1f
            val y = lastDot?.get(1)?.toFloat() ?: -1f
            if (x == -1f || y == -1f) return

            // 找到抬笔点对应的热点
            val grayMaskView = grayMaskViewList.firstOrNull {
                LogUtil.e(TAG, "mask.rect: ${it.rect}")
                LogUtil.e(TAG, "x: ${x / scale}, y: ${y / scale}")
                it.rect.contains(x / scale, y / scale)
            }

            LogUtil.d(TAG, "抬笔点 -> grayMaskView: ${grayMaskView}")

            // 找到则进行内部的收笔操作
            if (grayMaskView != null) {
                grayMaskView.onStrokeEnd(bookType, 1)
                return
            }

            // 找不到则清理临时笔迹
            if (mTempStroke != null) {
                mTempStroke!!.clear()
                mTempStroke = null
            }
        }

        // 缓存临时笔迹
        fun saveTempStroke(bookType: Int, bean: PointData) {

            LogUtil.d(TAG, "落笔点 -> isNewHotspot: $isNewHotspot")

            if (bookType != AI_TEACHING) return

            if (isNewHotspot) return

            // 保存落笔笔迹
            if (mTempStroke == null) {
                mTempStroke = ArrayList()
            }
            if (bean.get_x().toInt() == 0 || bean.get_y().toInt() == 0) return
            val list = mutableListOf(bean.get_x().toString(), bean.get_y().toString())
            mTempStroke!!.add(list)
        }

        /**
         * Forwards the image OCR result to every mask with this id.
         */
        fun setBase64(hotspotId: String, base64: String,strokeLength: Int) {
            grayMaskViewList.forEach { mask ->
                if (mask.hotspotId == hotspotId) {
                    mask.getOcrResult(base64,strokeLength)
                }
            }
        }

        fun getGrayMaskViewList(): List<GrayMaskView> {
            return grayMaskViewList
        }

        fun getGrayMaskView(hotspotId: String): GrayMaskView? {
            return grayMaskViewList.firstOrNull { it.hotspotId == hotspotId }
        }

        /**
         * Counts masks with a non-empty result. Example with 10 masks: 5 done gives 0.5 and the
         * half-done sound, 9 gives 0.9 and the sprint sound, and 10 gives the all-done sound.
         */
        private fun checkHaveDoneBlanks(context: Context) {
            val done = ArrayList<String>()

            grayMaskViewList.forEach {
                val r = it.ocrResult
                if (!TextUtils.isEmpty(r)) {
                    done.add(r)
                }
            }

            // Nothing plays when no blank is answered or the audio guide is disabled.
            if (done.isEmpty() || !AudioUtils.audioGuideEnable) return

            if (done.size == grayMaskViewList.size) {
                if (!percent100Played) {
                    percent100Played = true
                    AudioUtils.openAssetMusics(context, "all_blanks_have_done.mp3")
                }
            } else {
                // Converting to float avoids integer division. A jump straight past 0.9 plays only
                // the 90 % sound, and the 50 % flag stays unset.
                val ratio = (done.size / grayMaskViewList.size.toFloat()).toDouble()
                if (ratio >= 0.9) {
                    if (!percent90Played) {
                        percent90Played = true
                        AudioUtils.openAssetMusics(context, "stick_to_sprint.mp3")
                    }
                } else if (ratio >= 0.5) {
                    if (!percent50Played) {
                        percent50Played = true
                        AudioUtils.openAssetMusics(context, "have_done_half.mp3")
                    }
                }
            }
        }

        /**
         * Updates only the first mask with this id and returns true. A null or empty id, or no
         * match, returns false.
         */
        fun updateOcrResult(hotspotId: String?, answer: String): Boolean {
            grayMaskViewList.forEach { mask ->
                if (!TextUtils.isEmpty(hotspotId) && mask.hotspotId == hotspotId) {
                    mask.updateOcrResult(answer)
                    return true
                }
            }
            return false
        }

        private fun startOcrImmediately(grayMaskView: GrayMaskView?) {
            grayMaskView?.startOcrImmediately()
        }
        /**
         * Returns null when no mask is red. With one red mask, it clears that mask's strokes and
         * moves it to the pen point.
         */
        private fun makeNewHotspotIfNeed(point: PointData, scale: Float): GrayMaskView? {

            if (redMaskViewList.isEmpty()) {
                isNewHotspot = false
                return null
            }

            var resultGrayMaskView:GrayMaskView? = null
            if (redMaskViewList.size == 1) {
                // 置空笔迹记录
                redMaskViewList[0].allStrokeData.clear()
                resultGrayMaskView = redMaskViewList[0].makeNewHotspotIfNeed(point)
            } else {
                // With several red masks, the mask moved is the one in the whole list nearest to
                // the pen point, not only among red masks. Its strokes are not cleared.
                var grayMaskView:GrayMaskView? = null
                var clickPoint = PointF(point.get_x()/scale, point.get_y()/scale)
                var nearDistance = 0f
                grayMaskViewList.forEach {
                    var distance = clickPoint.nearestDistance(it.rect)
                    if (nearDistance == 0f || distance < nearDistance) {
                        nearDistance = distance
                        grayMaskView = it
                    }
                }
                val newHotspot = grayMaskView?.makeNewHotspotIfNeed(point)
                if (newHotspot != null) {
                    resultGrayMaskView = newHotspot
                }
            }

            // Set whenever at least one mask was red, even if no mask was moved.
            isNewHotspot = true
            return resultGrayMaskView
        }

        /**
         * True when tempRect overlaps any mask whose rect differs in value from curRect.
         */
        fun isIntersect(curRect: RectF, tempRect: RectF): Boolean {
            var bol = false
            val viewList: List<GrayMaskView> =
                grayMaskViewList.filter {
                    curRect != it.rect
                }
            viewList.forEach { grayMaskView ->
                if (tempRect.intersect(grayMaskView.rect)) {
                    bol = true
                }
            }
            return bol
        }

        /**
         * Same test, but masks are excluded by hotspot id instead of by rectangle.
         */
        fun isIntersect(hotspotId: String, tempRect: RectF): Boolean {
            var bol = false
            //与其它热点判断是否相交
            val viewList: List<GrayMaskView> =
                grayMaskViewList.filter {
                    hotspotId != it.hotspotId
                }
            viewList.forEach { grayMaskView ->
                if (tempRect.intersect(grayMaskView.rect)) {
                    bol = true
                }
            }
            return bol
        }

        // 1.移动view时显示笔迹
        fun onScrollBegin() {
            // The isScrolled latch makes the scroll start run once per gesture and makes
            // onActionUp act only after a scroll start.
            if (!isScrolled) {
                isScrolled = true

                grayMaskViewList.forEach {
                    it.showPureStroke()
                }
            }
        }

        // 1.移动view时完成灰色View
        fun onActionUp() {
            if (isScrolled) {
                isScrolled = false

                grayMaskViewList.forEach {
                    it.showGrayMask()
                }
            }
        }
        /**
         * 所有蒙层切换为透明背景
         */
        fun showOcrResultView() {
            // The isAnswerShow latch makes repeated calls no-ops until showGrayMask reverses it.
            if (!isAnswerShow) {
                grayMaskViewList.forEach {
                    it.showOcrResultView()
                }
                isAnswerShow = true
            }
        }

        /**
         * 所有蒙层恢复灰色
         */
        fun showGrayMask() {
            if (isAnswerShow) {
                grayMaskViewList.forEach {
                    it.showGrayMask()
                }
                isAnswerShow = false
            }
        }

        /**
         * One map per mask, in registration order, with coordinates converted back to page units.
         */
        fun getResultMap(): MutableList<Map<String, Any?>> =
            mutableListOf<Map<String, Any?>>().apply {
                grayMaskViewList.forEach { add(it.getResultMap()) }
            }

        /**
         * Detaches every mask and empties both shared lists. The announcement flags keep their
         * values.
         */
        fun clearAllViews() {
            grayMaskViewList.forEach { it.removeSelf() }
            grayMaskViewList.clear()
            redMaskViewList.clear()
        }

        /**
         * Counts OCR-enabled masks with an empty result. Each hasBlank call also writes rect back
         * into spot through the hotSpot getter.
         */
        fun getBlankCount() = grayMaskViewList.filter { it.hasBlank() }.size

        /**
         * Stores each hotspot as JSON under its id and the page key, on the IO dispatcher.
         */
        suspend fun saveDataOnRequestSuccess(pageKey: String, hotspots: List<HotSpot>) {
            withContext(Dispatchers.IO) {
                hotspots.forEach {
                    DbManager.getInstance().saveHotspot(it.hotspotId, GsonUtils.toJson(it), pageKey)
                }
            }
        }

        // 获取当页笔迹数据
        suspend fun getPageKeyHotspotData(pageKey: String, includeOcrEmpty: Boolean = true): MutableList<HotSpot> =
            withContext(Dispatchers.IO) {
                val hotspotIds = DbManager.getInstance().getHotspotIdsBy(pageKey)

                val historyData = mutableListOf<HotSpot>()

                hotspotIds.forEach {
                    val strokeData = DbManager.getInstance().getHotspotBy(it)

                    val hotspot: HotSpot = GsonUtils.fromJson(strokeData, HotSpot::class.java)
                    if (includeOcrEmpty || !hotspot.ocrResult.isNullOrEmpty()) {
                        historyData.add(hotspot)
                    }
                }
                historyData
            }

        // 获取所有笔迹数据
        suspend fun getHistoryData(hotSpots: List<HotSpot>, includeOcrEmpty: Boolean = true): List<HotSpot> =
            withContext(Dispatchers.IO) {

                val strokeDatas = mutableListOf<HotSpot>()

                hotSpots.forEach {
                    val strokeData = DbManager.getInstance().getHotspotBy(it.hotspotId)
                    val hotspot: HotSpot = GsonUtils.fromJson(strokeData, HotSpot::class.java)
                    if (includeOcrEmpty || !hotspot.ocrResult.isNullOrEmpty()) {
                        strokeDatas.add(hotspot)
                    }
                }
                strokeDatas
            }

        /**
         * 更新笔迹数据
         */
        suspend fun updateData(
            pageKey: String,
            hotspotId: String,
            answer: String,
            newJson: String? = null
        ) {
            withContext(Dispatchers.IO) {

                val strokeData = newJson ?: DbManager.getInstance().getHotspotBy(hotspotId)
                val hotspot: HotSpot = GsonUtils.fromJson(strokeData, HotSpot::class.java)
                hotspot.ocrResult = answer
                DbManager.getInstance().saveHotspot(hotspotId, GsonUtils.toJson(hotspot), pageKey)
            }
        }

        /**
         * Deletes the rows of all current masks and every stored record of the given related
         * pages.
         */
        suspend fun clearHistoryData(brotherPages: List<BrotherPageBean>? = null) {
            withContext(Dispatchers.IO) {
                grayMaskViewList.forEach {
                    DbManager.getInstance().deleteHotspot(it.spot.hotspotId)
                }
                brotherPages?.forEach {

                    DbManager.getInstance().clearPageKeyHistoryData(it.pageKey)
                }
            }
        }

        /**
         * After the same deletions, re-saves each given hotspot that has both a submit time and a
         * result, under its own pkey. Submitted answers therefore survive the clear.
         */
        suspend fun clearHistoryData(noSubmitAnswer: List<HotSpot>?,brotherPages: List<BrotherPageBean>? = null) {
            withContext(Dispatchers.IO) {
                grayMaskViewList.forEach {
                    DbManager.getInstance().deleteHotspot(it.spot.hotspotId)
                }
                brotherPages?.forEach {

                    DbManager.getInstance().clearPageKeyHistoryData(it.pageKey)
                }
                noSubmitAnswer?.forEach {
                    if (!it.submitTimeStamp.isNullOrEmpty() && !it.ocrResult.isNullOrEmpty()){
                        DbManager.getInstance().saveHotspot(it.hotspotId, GsonUtils.toJson(it), it.pkey)
                    }
                }
            }
        }

        /**
         * Grows the last registered mask with this id so it covers the pen point. Each side is
         * extended only if the candidate rectangle overlaps no other mask.
         */
        fun resize(hotspotId: String, point: PointData) {

            val mGrayMaskView =
                grayMaskViewList.lastOrNull { it.hotspotId == hotspotId }

            if(mGrayMaskView!=null) {
                var isIntersectWidth = false
                var isIntersectHeight = false

                if (mGrayMaskView.submitStatus != SUBMIT_STATUS && (mGrayMaskView.submitTimeStamp == null || mGrayMaskView.submitTimeStamp!!.isEmpty())) {
                    // 写错误并且进行相关变色后，直接跳出，不再相交
                    if (mGrayMaskView.currentMaskState == MaskState.WRITE_FAULT_FLAG) return
                    //扩容边界3像素
                    if (point.get_x() < mGrayMaskView.spot.x1 + 3) {
                        LogUtil.d(TAG, "预扩充左边")
                        val x1 = point.get_x() - 3
                        var y1 = (mGrayMaskView.spot.y1 / mGrayMaskView.scale).toFloat()
                        var x2 = (mGrayMaskView.spot.x2 / mGrayMaskView.scale).toFloat()
                        var y2 = (mGrayMaskView.spot.y2 / mGrayMaskView.scale).toFloat()
                        val rectF = RectF(x1 / mGrayMaskView.scale, y1, x2, y2)
                        if (!isIntersect(mGrayMaskView.hotspotId, rectF)) {
                            mGrayMaskView.spot.x1 = x1.toDouble()
                            isIntersectWidth = true
                        } else {
                            LogUtil.d(TAG, "左边重叠了")
                        }
                    }
                    if (point.get_x() > mGrayMaskView.spot.x2 - 3) {
                        LogUtil.d(TAG, "预扩充右边")
                        val x2 = point.get_x() + 3
                        var x1 = (mGrayMaskView.spot.x1 / mGrayMaskView.scale).toFloat()
                        var y1 = (mGrayMaskView.spot.y1 / mGrayMaskView.scale).toFloat()
                        var y2 = (mGrayMaskView.spot.y2 / mGrayMaskView.scale).toFloat()
                        val rectF = RectF(x1, y1, x2 / mGrayMaskView.scale, y2)
                        if (!isIntersect(mGrayMaskView.hotspotId, rectF)) {
                            mGrayMaskView.spot.x2 = x2.toDouble()
                            isIntersectWidth = true
                        } else {
                            LogUtil.d(TAG, "右边重叠了")
                        }
                    }
                    // y轴各扩充1个像素
                    if (point.get_y() < mGrayMaskView.spot.y1 + 1) {
                        LogUtil.d(TAG, "预扩充上边")
                        val y1 = point.get_y() - 1
                        var x1 = (mGrayMaskView.spot.x1 / mGrayMaskView.scale).toFloat()
                        var x2 = (mGrayMaskView.spot.x2 / mGrayMaskView.scale).toFloat()
                        var y2 = (mGrayMaskView.spot.y2 / mGrayMaskView.scale).toFloat()
                        val rectF = RectF(x1, y1 / mGrayMaskView.scale, x2, y2)
                        if (!isIntersect(mGrayMaskView.hotspotId, rectF)) {
                            mGrayMaskView.spot.y1 = y1.toDouble()
                            isIntersectHeight = true
                        } else {
                            LogUtil.d(TAG, "左边重叠了")
                        }
                    }
                    if (point.get_y() > mGrayMaskView.spot.y2 - 1) {
                        LogUtil.d(TAG, "预扩充下边")
                        val y2 = point.get_y() + 1
                        var x1 = (mGrayMaskView.spot.x1 / mGrayMaskView.scale).toFloat()
                        var y1 = (mGrayMaskView.spot.y1 / mGrayMaskView.scale).toFloat()
                        var x2 = (mGrayMaskView.spot.x2 / mGrayMaskView.scale).toFloat()
                        val rectF = RectF(x1, y1, x2, y2 / mGrayMaskView.scale)
                        if (!isIntersect(mGrayMaskView.hotspotId, rectF)) {
                            mGrayMaskView.spot.y2 = y2.toDouble()
                            isIntersectHeight = true
                        } else {
                            LogUtil.d(TAG, "下边重叠了")
                        }
                    }

                    if (isIntersectWidth || isIntersectHeight) {
                        val x1 = (mGrayMaskView.spot.x1 / mGrayMaskView.scale).toFloat()
                        val y1 = (mGrayMaskView.spot.y1 / mGrayMaskView.scale).toFloat()
                        val x2 = (mGrayMaskView.spot.x2 / mGrayMaskView.scale).toFloat()
                        val y2 = (mGrayMaskView.spot.y2 / mGrayMaskView.scale).toFloat()
                        val rect = RectF(x1, y1, x2, y2)
                        LogUtil.d(TAG, "矩形大小：${rect.toShortString()}")
                        // union only grows the rectangle. The mask never shrinks here, and the
                        // view is re-laid out to the new bounds.
                        mGrayMaskView.hotSpotRectF.union(rect)

                        mGrayMaskView.layout(
                            mGrayMaskView.hotSpotRectF.left.toInt(),
                            mGrayMaskView.hotSpotRectF.top.toInt(),
                            mGrayMaskView.hotSpotRectF.right.toInt(),
                            mGrayMaskView.hotSpotRectF.bottom.toInt()
                        )
                    }
                }
            }
        }
    }

    /**
     * A missing right answer is treated as an empty string.
     */
    private fun getAnswerText() = spot.rightAnswer ?: ""

    private fun hasBlank() = hotSpot.isOcr && ocrResult.isEmpty()

    /**
     * True only for the exact uppercase letters A, B, C, D, T and F.
     */
    private fun isChoiceQuestion() = run {
        val answer = getAnswerText()
        answer == "A"
                || answer == "B"
                || answer == "C"
                || answer == "D"
                || answer == "T"
                || answer == "F"
    }

    /**
     * Sets the result and state from an external answer. Unlike the recognition paths it does not
     * post to ocrResultLiveData, so nothing is saved to the database from here.
     */
    private fun updateOcrResult(answer: String) {
        ocrResult = answer

        if (spot.rightAnswer.equals(answer, ignoreCase = true)) {
            refreshMaskState(MaskState.ANSWER_RIGHT)
        } else {
            refreshMaskState(MaskState.ANSWER_UNKNOWN)
        }
    }

    /**
     * Converts rect back to page units. Example: left 200 at scale 1.5 gives x1 = 300.
     */
    private fun getResultMap(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        put("hotspotId", spot.hotspotId)
        put("x1", rect.left * scale)
        put("y1", rect.top * scale)
        put("x2", rect.right * scale)
        put("y2", rect.bottom * scale)
        put("isOcr", spot.isOcr)
        put("ocrResult", ocrResult)
    }

    /**
     * Returns the same spot object after overwriting its result and bounds from the current rect.
     * Every read therefore has this side effect.
     */
    val hotSpot: HotSpot get() {
        spot.ocrResult = ocrResult
        spot.x1 = (rect.left * scale).toDouble()
        spot.y1 = (rect.top * scale).toDouble()
        spot.x2 = (rect.right * scale).toDouble()
        spot.y2 = (rect.bottom * scale).toDouble()
        return spot
    }

    /**
     * A lanType of 0 gives "en", or "eng" for any non-zero cmd; every other lanType gives "zh-CN".
     */
    private fun getLanguageType(cmd: Int = 0): String = run {
        if (spot.lanType == 0) if (cmd == 0) "en" else "eng" else "zh-CN"
    }

    /**
     * Replaces the stored JSON for this hotspot while it is editable. It then posts a Boolean
     * event on the main thread that is true only when no mask has a blank.
     */
    internal suspend fun saveStrokeData(pageKey: String) {
        withContext(Dispatchers.IO) {
            if (submitStatus != SUBMIT_STATUS && (submitTimeStamp==null || submitTimeStamp!!.isEmpty())) {
                DbManager.getInstance().deleteHotspot(spot.hotspotId)
                val strokeData = GsonUtils.toJson(hotSpot)
                DbManager.getInstance().saveHotspot(
                    spot.hotspotId,
                    strokeData,
                    pageKey
                )

                withContext(Dispatchers.Main) {

                    // 通知前端是否可提交
                    EventBusUtils.postEvent(grayMaskViewList.none { it.hasBlank() })
                }
            }
        }
    }
}
