/*
 * Pen points arrive as EventBus events in getEvent. A stroke start on an unknown page goes through
 * requestPageInfo to the view model, and its reply reaches showPage, which sizes the view, loads
 * the picture and redraws the saved strokes. While a page is shown, onStrokeStart finds the area
 * and spot under the pen, addPoint draws on an off-screen bitmap, and onStrokeEnd stores the
 * stroke in KidManager and picks the check for the area type. Fill-in spots wait OCR_DELAY on
 * ocrHandler before recognizeCurrentSpot runs. Stroke coordinates stay in pen units and are
 * multiplied by scale only to draw.
 */
package com.nordeza.bijiben.ui.kid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.dalrilor.bpen.model.PointData
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.kid.Point
import com.nordeza.bijiben.ui.kid.helper.ViewHelper
import com.nordeza.bijiben.viewmodel.KidPenViewModel
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.Kid17Bean.MyGetJiaoFu17PageInfoDTO
import com.nordeza.common.draw.bean.Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO
import com.nordeza.common.draw.bean.Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO
import com.nordeza.common.draw.bean.PlayActionListDTO
import com.nordeza.common.draw.bean.PlayListDTO
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * One page of a kid's exercise book (book type 17) with what the pen writes on it. The page
 * picture and its areas and hot spots come from the server; every stroke is drawn and kept in
 * [KidManager]. Entering an area plays its audio; a stroke is then judged by the kind of area:
 * fill-in spots are recognised ([pointOcr]) a moment after the kid stops writing, lines must join
 * two spots of one group (or the next in order), circles must take in only spots of a group and
 * colouring must use the colour of the spot. Right answers get a mark and are uploaded; wrong ones
 * are wiped and counted, and the third miss shows the answer.
 */
class KidDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CoroutineScope by MainScope() {

    interface OnKidListener {
        /** type: -1 stop, 0 finished, 1 repeat with pauses, 2 play once. */
        fun onPlayAudio(audioUrls: MutableList<String>?, type: Int, list: List<PlayListDTO>?)
        fun onPlayHotAudio(playActions: List<PlayActionListDTO>)
        /** Asks the zoom layout to scroll to x, y so the pen stays in sight. */
        fun onDraw(x: Int, y: Int, type: Int)
        fun onStartDraw(pointData: PointData)
        fun onSuccess()
        /**
         * number is the spot's miss count after this miss, so the first miss gives 1.
         */
        fun onError(number: Int)
        /**
         * Receives the two parts of a spot's commandValue split at "/"; that stroke is not judged.
         */
        fun onPlayVideo(courseId: String, sectionId: String)
        /**
         * type is the area type from KidManager.getAreaType, and content is the answer after
         * KidManager.changeAnswer.
         */
        fun showCardPopup(type: Int, content: String)
        /** The picture sent to recognition. */
        fun testBitmap(bitmap: Bitmap)
    }

    internal var onKidListener: OnKidListener? = null

    /** The page picture; [PageImageTarget] puts it here scaled to the page. */
    val image = ImageFilterView(context)

    /**
     * Created on first use and scoped to the hosting context, which must be a ViewModelStoreOwner;
     * requestPageInfo also needs it to be a LifecycleOwner.
     */
    val kidPenViewModel: KidPenViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[KidPenViewModel::class.java]
    }

    /** Answers still free in a group of spots whose answers may come in any order. */
    internal var areaAnswer: MutableList<String>? = null
    /**
     * Area the last stroke started in; entering another area replays its audio and drops
     * areaAnswer.
     */
    internal var currentArea: PageAreaListDTO? = null
    /**
     * Spot under the start of the last stroke, or null when it started outside every spot;
     * recognition and the end-of-stroke checks both read it.
     */
    internal var currentHotSpotByArea: HotSpotListDTO? = null

    private val screenWidth = KidDrawViewScreenWidth(this)
    private val screenHeight = KidDrawViewScreenHeight(this)
    private val ocrHandler = HandlerFactory()
    private val ocrRunnable = Runnable { recognizeCurrentSpot() }
    /**
     * True from posting ocrRunnable until recognizeCurrentSpot runs or a page load or area wipe
     * resets it.
     */
    private var ocrPending = false

    private var pageInfo: MyGetJiaoFu17PageInfoDTO? = null
    /**
     * Starts at -1, so the first pen point of any page counts as another page and loads it.
     */
    private var pageId = -1L
    private var sizeType = 0
    /**
     * Point that asked for the page; showPage replays it once the page arrives.
     */
    private var openingPoint: PointData? = null
    /**
     * Keeps the LiveData observer from being added again when later pages are loaded.
     */
    private var observing = false
    /** Pixels per pen unit on the shown page. */
    private var scale = 1f
    /**
     * Set from the zoom layout; followPen uses zoom and scroll to tell whether the pen has left
     * the visible part.
     */
    private var zoom = 1f
    private var scrollLeft = 0
    private var scrollTop = 0

    /**
     * Points of the stroke being written, each [x, y] in pen units; null between strokes.
     */
    private var stroke: MutableList<MutableList<Float>>? = null
    /**
     * Colour of new strokes; a palette spot changes it for the strokes after it.
     */
    private var penColor = "#000000"
    /**
     * Off-screen layer the size of the page holding every stroke in pixels; strokeView only copies
     * it, so the stroke list is walked only in redrawAll.
     */
    private var strokeBitmap: Bitmap? = null
    private var strokeCanvas: Canvas? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val strokeView = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            strokeBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        }
    }
    /**
     * Holds the ticks and the wave highlight; ticks carry their area id as tag so removeAreaData
     * can drop them by area.
     */
    private val markLayer = FrameLayout(context)
    private var waveView: View? = null

    init {
        image.scaleType = ImageView.ScaleType.FIT_XY
        // Children stack in this order: picture, then strokes, then marks on top.
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(strokeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(markLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnKidListener(listener: OnKidListener) {
        onKidListener = listener
    }

    /** Loads the page the point is on; the point itself is then taken as a tap. */
    fun requestPageInfo(info: PointData) {
        pageId = info.page_id
        sizeType = info.paper_type
        openingPoint = info
        if (!observing) {
            observing = true
            // Registered once for the life of the hosting owner; every reply that carries page
            // data goes to showPage.
            kidPenViewModel.penInfoLiveData.observe(context as LifecycleOwner) { resp ->
                resp?.data?.my_getJiaoFu17PageInfo?.let { showPage(it) }
            }
        }
        kidPenViewModel.requestPageInfo(info.page_id, info.paper_type)
    }

    private fun showPage(info: MyGetJiaoFu17PageInfoDTO) {
        val base = info.pageBaseInfo ?: return
        // A page without a positive size can't be scaled, so the old page stays as it is.
        if (base.mm_width <= 0 || base.mm_height <= 0) return
        // A recognition still waiting belongs to the old page and would read its spots, so it is
        // dropped with the other per-page state.
        ocrHandler.removeCallbacks(ocrRunnable)
        ocrPending = false
        pageInfo = info
        currentArea = null
        currentHotSpotByArea = null
        areaAnswer = null
        markLayer.removeAllViews()
        waveView = null
        // As in removeAreaData with no area, this wipes the kept strokes before the saved ones of
        // this page are added.
        KidManager.removeLastStroke(true)
        KidManager.kidResultListByArea.clear()
        // The page fits the screen.
        scale = minOf(screenWidth().toFloat() / base.mm_width, screenHeight().toFloat() / base.mm_height)
        val w = (base.mm_width * scale).toInt()
        val h = (base.mm_height * scale).toInt()
        // The view takes exactly the page's pixel size, so pen units times scale are view pixels.
        layoutParams = (layoutParams ?: LayoutParams(w, h)).apply { width = w; height = h }
        strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { strokeCanvas = Canvas(it) }
        // Never under 2 px, otherwise 0.4 pen units; at scale 5.14 that is 2.06 px.
        paint.strokeWidth = maxOf(2f, 0.4f * scale)
        Glide.with(this).asBitmap().load(base.image_url).into(PageImageTarget(w, h, this, image))
        // what was written on this page before
        info.pageHwrList?.forEach { hwr -> hwr.contents.forEach { KidManager.kidNowPageAllStroke.add(it) } }
        redrawAll()
        // openingPoint is cleared first so it runs once. It runs as a one-point stroke: it plays
        // the area's audio and sets the current spot, and no segment is drawn because addPoint
        // never ran.
        openingPoint?.let {
            openingPoint = null
            onStrokeStart(it)
            onStrokeEnd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Event.PointBean) {
        val p = event.bean
        // Points of another page are dropped, except a stroke start, which loads that page, and a
        // stroke end, which still closes the stroke under way.
        if (p.page_id != pageId && !p.isStroke_end) {
            if (p.isStroke_start) requestPageInfo(p)
            return
        }
        // Until a page has arrived every point is dropped.
        if (pageInfo == null) return
        when {
            p.isStroke_start -> onStrokeStart(p)
            p.isStroke_end -> onStrokeEnd()
            else -> addPoint(p.get_x(), p.get_y())
        }
    }

    private fun onStrokeStart(p: PointData) {
        onKidListener?.onStartDraw(p)
        val info = pageInfo ?: return
        val x = p.get_x()
        val y = p.get_y()
        val area = KidManager.getAreaData(x, y, info)
        val hot = area?.let { KidManager.getHotSptDataByArea(x, y, it) }
        // This test must come before currentHotSpotByArea is replaced, because
        // recognizeCurrentSpot reads the spot being left. A new stroke on the same spot only
        // cancels the wait, and its stroke end posts it again.
        if (ocrPending && hot?.id != currentHotSpotByArea?.id) {
            // writing moved on: the spot left is judged now
            ocrHandler.removeCallbacks(ocrRunnable)
            recognizeCurrentSpot()
        } else {
            ocrHandler.removeCallbacks(ocrRunnable)
        }
        // In the same area the audio isn't replayed and areaAnswer is kept for the next
        // recognition.
        if (area != null && area.id != currentArea?.id) {
            currentArea = area
            areaAnswer = null
            playAreaAudio(area)
        }
        currentHotSpotByArea = hot
        stroke = mutableListOf(mutableListOf(x, y))
        followPen(x, y)
    }

    private fun addPoint(x: Float, y: Float) {
        val s = stroke ?: return
        // Each new point draws only one segment from the previous point onto strokeBitmap instead
        // of redrawing the page.
        val last = s.last()
        s.add(mutableListOf(x, y))
        paint.color = parseColor(penColor)
        strokeCanvas?.drawLine(last[0] * scale, last[1] * scale, x * scale, y * scale, paint)
        strokeView.invalidate()
        followPen(x, y)
    }

    private fun onStrokeEnd() {
        val s = stroke ?: return
        stroke = null
        // Example: points [10.5, 20.0] and [11.0, 21.5] are stored as "10.5,20.0" and "11.0,21.5",
        // followed by the info map.
        val line: MutableList<Any> = s.mapTo(mutableListOf<Any>()) { "${it[0]},${it[1]}" }
        // strokeInfo reads penColor before a palette spot below changes it, so the stroke that
        // picks a colour keeps the old one.
        line.add(strokeInfo())
        KidManager.kidNowPageAllStroke.add(line)
        // Outside every area the stroke is only kept, not judged.
        val area = currentArea ?: return
        val hot = currentHotSpotByArea
        hot?.businessProps?.let { props ->
            // a spot that opens a lesson video holds "courseId/sectionId"
            val command = props.commandValue?.split("/")
            // "12/3" gives courseId 12 and sectionId 3; any other count of parts is not a command.
            if (command != null && command.size == 2) {
                onKidListener?.onPlayVideo(command[0], command[1])
                return
            }
            if (!props.drawColorHex.isNullOrEmpty()) penColor = props.drawColorHex // a colour of the palette
            if (!props.playAudio.isNullOrEmpty()) {
                onKidListener?.onPlayAudio(props.playAudio.mapNotNull { it.playUrl }.toMutableList(), 2, props.playAudio)
            }
        }
        // Codes handled here: 31 and 32 are recognised, 11 and 21 are lines, 12 is a circle and 51
        // is colouring; any other type is not judged.
        when (KidManager.getAreaType(area)) {
            // Recognition waits OCR_DELAY so more strokes of the same answer can follow; a spot
            // already right takes no more answers.
            31, 32 -> if (hot != null && !hot.isRight) {
                ocrPending = true
                ocrHandler.postDelayed(ocrRunnable, OCR_DELAY)
            }
            11 -> checkLine(area, s, false)
            21 -> checkLine(area, s, true)
            12 -> checkCircle(area, s)
            // Right when the pen colour equals the spot's colour ignoring case, so #ff0000 matches
            // #FF0000.
            51 -> if (hot != null && !hot.businessProps?.selectColorHex.isNullOrEmpty() && !hot.isRight) {
                val answer = hot.businessProps.selectColorHex
                judge(hot, penColor.equals(answer, ignoreCase = true), s, answer)
            }
        }
    }

    private fun playAreaAudio(area: PageAreaListDTO) {
        // Hot actions from all entries go first, then the URLs in list order. Entries without a
        // URL are left out of the URL list but kept in the list passed along.
        val list = area.businessProps?.playList
        if (list.isNullOrEmpty()) return
        onKidListener?.onPlayHotAudio(list.flatMap { it.playActionList ?: emptyList() })
        onKidListener?.onPlayAudio(list.mapNotNull { it.playUrl }.toMutableList(), 2, list)
    }

    /** Gathers the strokes of the current fill-in spot and has them recognised. */
    private fun recognizeCurrentSpot() {
        // Cleared first so no early return below can leave the flag set.
        ocrPending = false
        val area = currentArea ?: return
        val hot = currentHotSpotByArea ?: return
        // The spot's group is the first listed group of more than one id that holds its myGroupID;
        // a group of one counts as no group.
        val group = area.businessProps?.hotSpotsGroupList
            ?.map { g -> g.map { it.toString() } }
            ?.firstOrNull { it.size > 1 && hot.businessProps?.myGroupID in it }
        // Built once from every group spot's fillAnswerList and then reused while the area stays
        // current; no group clears it. Spots with answers [a] and [b] give [a, b].
        areaAnswer = if (group == null) null else areaAnswer
            ?: KidManager.getHotSptDatasByGroupList(group, area)
                .flatMap { it.businessProps?.fillAnswerList ?: emptyList() }.toMutableList()
        val strokes = LinkedList<MutableList<MutableList<Float>>>()
        // The strokes KidManager holds for the spot are copied into new lists for recognition.
        KidManager.getStrokeDatFromHotspot(hot).forEach { s -> strokes.add(s.mapTo(mutableListOf()) { it.toMutableList() }) }
        // A spot with nothing written on it isn't sent.
        if (strokes.isEmpty()) return
        launch { pointOcr(strokes) }
    }

    /** Draws the strokes black on white and sends the picture to recognition. */
    internal fun startRecognize(strokes: LinkedList<MutableList<MutableList<Float>>>, hot: HotSpotListDTO?) {
        if (hot == null || strokes.isEmpty()) return
        val points = strokes.flatten()
        // Example: x from 10 to 30 with PAD 2 spans 8 to 32, so the picture is (32 - 8) * 8 = 192
        // px wide.
        val minX = points.minOf { it[0] } - PAD
        val minY = points.minOf { it[1] } - PAD
        // Clamped to 1..2048 px a side, so a lone point still gives a picture and a long stroke
        // can't make a huge bitmap.
        val w = ((points.maxOf { it[0] } + PAD - minX) * OCR_PX).toInt().coerceIn(1, 2048)
        val h = ((points.maxOf { it[1] } + PAD - minY) * OCR_PX).toInt().coerceIn(1, 2048)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Keeps the page paint's round caps; the black ink is 4 px wide, half a pen unit at
        // OCR_PX.
        val ink = Paint(paint).apply { color = Color.BLACK; strokeWidth = OCR_PX * 0.5f }
        strokes.forEach { s -> canvas.drawPath(pathOf(s.map { (it[0] - minX) * OCR_PX to (it[1] - minY) * OCR_PX }), ink) }
        onKidListener?.testBitmap(bitmap)
        val out = ByteArrayOutputStream()
        // recognizeOcr receives the picture as JPEG at quality 90, Base64 without line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        val base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        // The request runs off the main thread; any exception is only logged and the spot stays
        // unjudged.
        launch(Dispatchers.IO) {
            try {
                recognizeOcr(this@KidDrawView, hot, base64, strokes)
            } catch (e: Exception) {
                LogUtil.e("KidDrawView", "recognize failed: $e")
            }
        }
    }

    private fun checkLine(area: PageAreaListDTO, s: List<List<Float>>, bySort: Boolean) {
        // The stroke's first and last points must each land on a spot of the area, or nothing is
        // judged.
        val start = KidManager.getHotSptDataByArea(s.first()[0], s.first()[1], area) ?: return
        val end = KidManager.getHotSptDataByArea(s.last()[0], s.last()[1], area) ?: return
        // A stroke that starts and ends on one spot, or starts on a spot already right, isn't
        // judged as a line.
        if (start.id == end.id || start.isRight) return
        val right = if (bySort) {
            // Example: start sort 2 needs end sort 3; a start without a sort counts as 0, so its
            // end must be 1.
            end.businessProps?.lineItemSort == (start.businessProps?.lineItemSort ?: 0) + 1
        } else {
            val ids = listOf(start.businessProps?.myGroupID, end.businessProps?.myGroupID)
            // Right when one group holds the myGroupIDs of both ends; a missing id is null and
            // matches no entry of a group.
            area.businessProps?.hotSpotsGroupList?.any { g -> g.map { it.toString() }.containsAll(ids) } == true
        }
        // The start spot carries the result and the miss count.
        judge(start, right, s, null)
    }

    private fun checkCircle(area: PageAreaListDTO, s: List<List<Float>>) {
        // The stroke's bounding box in pen units stands for the circle; any spot it overlaps
        // counts as taken in.
        val rect = RectF(s.minOf { it[0] }, s.minOf { it[1] }, s.maxOf { it[0] }, s.maxOf { it[1] })
        val ids = KidManager.getOverlapHotSptDataByArea(rect, area)
        if (ids.isEmpty()) return
        val hot = KidManager.getHotSptDataByArea(ids[0], area) ?: return
        if (hot.isRight) return
        val grouped = area.businessProps?.hotSpotsGroupList?.map { g -> g.map { it.toString() } } ?: emptyList()
        // The first overlapped id picks the spot that holds the result. The circle is right only
        // when one group holds every overlapped id, so taking in one spot from outside the group
        // makes it a miss.
        judge(hot, grouped.any { it.containsAll(ids) }, s, null)
    }

    /** Marks a right answer, or wipes the last stroke and counts a miss. */
    private fun judge(hot: HotSpotListDTO, right: Boolean, s: List<List<Float>>, answer: String?) {
        if (right) {
            hot.isRight = true
            addSuccessView(4, topMiddle(hot))
            onKidListener?.onSuccess()
            changePageInfo(hot.id, hot.errorNumber, answer ?: "")
            // Only the judged stroke is uploaded, tagged with the spot id.
            uploadOcrBiji(LinkedList(listOf(s.mapTo(mutableListOf()) { it.toMutableList() })), hot.id)
            return
        }
        // The stroke was added just before judging, so dropping the last stroke and redrawing
        // wipes it from the page.
        KidManager.removeLastStroke()
        redrawAll()
        hot.errorNumber++
        onKidListener?.onError(hot.errorNumber)
        changePageInfo(hot.id, hot.errorNumber, "")
        // answer is non-null only for colouring, so only there does the third miss bring up the
        // answer card.
        if (hot.errorNumber == 3 && answer != null) showSuccessToast(answer)
    }

    /** Removes the strokes given to the spot and draws the page again. */
    internal fun clearHotStrokeAndDrawAll(hotId: String) {
        KidManager.changeKidNowPageAllStroke(hotId)
        redrawAll()
    }

    /** Keeps the state of a spot (misses, answer given) for the page. */
    internal fun changePageInfo(hotId: String, errorNumber: Int, answer: String) {
        // Finds the spot by id in the page data, and an unknown id changes nothing. The result
        // list then holds one entry per spot, the latest.
        val hot = pageInfo?.pageAreaList?.flatMap { it.hotSpotList ?: emptyList() }?.firstOrNull { it.id == hotId } ?: return
        hot.errorNumber = errorNumber
        hot.localAnswer = answer
        KidManager.kidResultListByArea.removeAll { it.id == hotId }
        KidManager.kidResultListByArea.add(hot)
    }

    /** Shows the right answer on a card. */
    internal fun showSuccessToast(answer: String) {
        onKidListener?.showCardPopup(KidManager.getAreaType(currentArea), KidManager.changeAnswer(answer))
    }

    /** Puts a tick of [size] pen units centred on [point]. */
    internal fun addSuccessView(size: Int, point: Point?) {
        if (point == null) return
        // Example: size 4 at scale 5 gives a 20 px tick whose left edge is point.x * 5 - 10.
        val px = (size * scale).toInt().coerceAtLeast(1)
        val mark = ImageView(context).apply {
            setImageResource(R.drawable.icon_answer_yes)
            // The area tag lets removeAreaData remove this area's ticks.
            tag = currentArea?.id
        }
        markLayer.addView(mark, LayoutParams(px, px).apply {
            leftMargin = (point.x * scale - px / 2f).toInt()
            topMargin = (point.y * scale - px / 2f).toInt()
        })
    }

    /** Queues the strokes of a right answer for upload with the page's other strokes. */
    internal fun uploadOcrBiji(strokes: LinkedList<MutableList<MutableList<Float>>>, hotId: String) {
        // pageId is narrowed to Int for the database.
        val id = pageId.toInt()
        val type = sizeType
        val lines = strokes.map { s ->
            s.mapTo(mutableListOf<Any>()) { "${it[0]},${it[1]}" }.apply { add(strokeInfo() + ("hotSpotId" to hotId)) }
        }
        // Database writes run on the IO dispatcher, one call per stroke.
        launch(Dispatchers.IO) { lines.forEach { DbManager.getInstance().addStroke(type, id, it) } }
    }

    /** Zoom of the zoom layout around this view. */
    fun setZoomScale(zoom: Float) {
        this.zoom = zoom
    }

    /** Scroll of the zoom layout around this view. */
    fun resetRect(x: Int, y: Int) {
        scrollLeft = x
        scrollTop = y
    }

    /** Highlights the current area while its audio plays. */
    fun addWaveView() {
        // Any earlier highlight goes first, so at most one is on screen.
        removeWaveView()
        val c = currentArea?.coordinate ?: return
        val wave = View(context).apply { setBackgroundColor(0x33FFC107) }
        // Sized and placed from the area rectangle in pen units times scale.
        markLayer.addView(wave, LayoutParams(((c.x2 - c.x1) * scale).toInt(), ((c.y2 - c.y1) * scale).toInt()).apply {
            leftMargin = (c.x1 * scale).toInt()
            topMargin = (c.y1 * scale).toInt()
        })
        waveView = wave
        ViewHelper.startFlick(wave)
    }

    fun removeWaveView() {
        waveView?.let {
            ViewHelper.stopFlick(it)
            markLayer.removeView(it)
        }
        waveView = null
    }

    /** Wipes what was written in the current area, here and on the server (the whole page when no area). */
    fun removeAreaData() {
        ocrHandler.removeCallbacks(ocrRunnable)
        ocrPending = false
        val area = currentArea
        if (area == null) {
            KidManager.removeLastStroke(true)
            markLayer.removeAllViews()
            waveView = null
        } else {
            // The view model removes the server copy, and the rest of this branch clears local
            // state to match.
            kidPenViewModel.removeAreaData(area.id)
            val c = area.coordinate
            // A line belongs to the area when its first point lies inside the area rectangle,
            // edges included, so a stroke that starts inside and leaves goes too. Lines whose
            // first entry isn't "x,y" stay.
            KidManager.kidNowPageAllStroke.removeAll { line ->
                val first = line.firstOrNull()?.toString()?.split(",")
                first != null && first.size == 2 && first[0].toDoubleOrNull()?.let { x ->
                    first[1].toDoubleOrNull()?.let { y -> x >= c.x1 && x <= c.x2 && y >= c.y1 && y <= c.y2 }
                } == true
            }
            // Every spot of the area is reset so it can be answered again and its entries drop out
            // of kidResultListByArea.
            area.hotSpotList?.forEach { hot ->
                hot.isRight = false
                hot.isSubmit = false
                hot.errorNumber = 0
                hot.localAnswer = null
                KidManager.kidResultListByArea.removeAll { it.id == hot.id }
            }
            // Goes backwards so that removing a child doesn't shift the children not yet visited.
            for (i in markLayer.childCount - 1 downTo 0) {
                if (markLayer.getChildAt(i).tag == area.id) markLayer.removeViewAt(i)
            }
        }
        areaAnswer = null
        redrawAll()
    }

    private fun followPen(x: Float, y: Float) {
        // At zoom 1 or less the whole page is on screen, so nothing scrolls.
        if (zoom <= 1f) return
        val px = x * scale * zoom
        val py = y * scale * zoom
        val w = screenWidth()
        val h = screenHeight()
        // Example: zoom 2, scale 5 and x 150 give px 1500, which is past a 1080 px screen scrolled
        // to 0, so the scroll goes to 1500 - 540 = 960.
        if (px < scrollLeft || px > scrollLeft + w || py < scrollTop || py > scrollTop + h) {
            // Centres the pen on screen and never scrolls to a negative offset.
            onKidListener?.onDraw((px - w / 2f).toInt().coerceAtLeast(0), (py - h / 2f).toInt().coerceAtLeast(0), 0)
        }
    }

    private fun redrawAll() {
        val canvas = strokeCanvas ?: return
        // Clears the layer and draws every kept line again, for example after a stroke or an area
        // was removed.
        strokeBitmap?.eraseColor(Color.TRANSPARENT)
        KidManager.kidNowPageAllStroke.forEach { line ->
            val pts = line.mapNotNull { e ->
                val v = e.toString().split(",")
                // The info map's text holds "{" and is skipped, as is any entry that doesn't split
                // into exactly two numbers.
                if (e.toString().contains("{") || v.size != 2) null
                else v[0].toFloatOrNull()?.let { x -> v[1].toFloatOrNull()?.let { y -> x * scale to y * scale } }
            }
            // Colour comes from the line's trailing map, and a line without one is drawn black.
            paint.color = parseColor((line.lastOrNull() as? Map<*, *>)?.get("color")?.toString() ?: "#000000")
            canvas.drawPath(pathOf(pts), paint)
        }
        strokeView.invalidate()
    }

    private fun pathOf(points: List<Pair<Float, Float>>) = Path().apply {
        // The first point starts the path and each later one extends it; an empty list gives an
        // empty path.
        points.forEachIndexed { i, (x, y) -> if (i == 0) moveTo(x, y) else lineTo(x, y) }
    }

    private fun topMiddle(hot: HotSpotListDTO): Point? = hot.coordinate?.run {
        // Centre of the spot's top edge; x1 10, x2 30 and y1 5 give (20, 5).
        Point(((x2 - x1) / 2 + x1).toFloat(), y1.toFloat())
    }

    private fun strokeInfo(): Map<String, String> =
        mapOf("pageId" to pageId.toString(), "sizeType" to sizeType.toString(), "color" to penColor)

    /**
     * Unreadable colour text falls back to black instead of throwing.
     */
    private fun parseColor(hex: String): Int = try {
        Color.parseColor(hex)
    } catch (e: IllegalArgumentException) {
        Color.BLACK
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pen events arrive only while the view is attached.
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        EventBusUtils.unRegister(this)
        ocrHandler.removeCallbacks(ocrRunnable)
        // Cancels the view's coroutine scope, which stops pending recognition and uploads;
        // coroutines launched later in this scope are cancelled at once.
        cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        /** Pause after the last stroke before a fill-in spot is recognised. */
        const val OCR_DELAY = 1500L
        /** Margin around the strokes, and pixels per pen unit, of the recognition picture. */
        const val PAD = 2f
        const val OCR_PX = 8f
    }
}
