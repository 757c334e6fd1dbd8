/*
 * Receives pen points from an event bus, fetches the layout of the page being written on, and
 * shows one row region of that page with its page image, the handwriting and star scores drawn
 * over it. A new-page event starts requestSONP and then requestPageInfo; points that arrive
 * meanwhile wait in tempCache and are replayed once settingPageInfo has built the bitmaps. Each
 * stroke start goes through checkIsDraw, which picks the row region and the cell under the pen,
 * and the points of an accepted stroke are kept as formatted strings and drawn through
 * StrokeDrawer. onDraw crops the same unit rectangle out of the page, stroke and score bitmaps and
 * scales it to fit the view, and taps are mapped back through that scale to open a cell's
 * comparison.
 */
package com.nordeza.aishufa.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.pojo.bbbBean
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.ShufaVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.utils.StrokeDrawer
import com.nordeza.common.bbb.manager.BookManager
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import java.io.File
import kotlin.math.abs
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Three page-sized layers share one pixel space: mPageBitmap, the StrokeDrawer bitmap and
 * mScoreBitmap, all sized in settingPageInfo, so one unit rectangle crops all of them alike.
 */
class SFSyncDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), ViewTreeObserver.OnWindowAttachListener, GestureDetector.OnGestureListener {
    private lateinit var mGestureDetector: GestureDetector
    private lateinit var mTouchMatrix: Matrix
    /**
     * Reused two-element buffer for mapping a tap point; index 0 holds x and index 1 holds y.
     */
    private lateinit var mTouchPoints: FloatArray
    /**
     * Point events received while isRequest is true. They are drained in order, either when page
     * info arrives or by the next event after the request ends.
     */
    private var tempCache = ArrayList<Event.PointBean>()

    /**
     * Current row region in score-bitmap pixels, used as the source rectangle in onDraw. While it
     * is null nothing is drawn and taps are ignored.
     */
    private var mDrawUnitRect: Rect? = null
    /**
     * Float copy of mDrawUnitRect; it is the target of the tap-mapping matrix.
     */
    private var mDrawUnitRectF: RectF? = null
    /**
     * Where the unit is shown inside the view. It is computed lazily in onDraw and reset to null
     * whenever the unit changes.
     */
    private var mDisplayRectF: RectF? = null
    /**
     * mDisplayRectF grown by 15 px above and below, filled white with rounded corners behind the
     * page image.
     */
    private var mDisplayBgRectF: RectF? = null

    private var mScoreCanvas: Canvas? = null
    /**
     * Star layer; it is cleared and repainted by drawOldData and drawScore.
     */
    private var mScoreBitmap: Bitmap? = null
    /**
     * Page image delivered by Glide; null until it is loaded and after clearCache.
     */
    var mPageBitmap: Bitmap? = null

    private lateinit var mPaint: Paint
    private var mStrokeDrawer: StrokeDrawer? = null
    private var onSFReviewListener: OnSFReviewListener? = null

    /**
     * Page layout from the last successful response. All its coordinates are in page units, which
     * calculatePixel converts to pixels.
     */
    var info: ReqPageInfo.Data? = null
    /**
     * Row region currently displayed, set by settingUnit.
     */
    var unitInfo: ReqPageInfo.UnitInfo? = null
    /**
     * Cell that strokes are being scored in; its hwrScoreID is attached to each stroke that is
     * saved.
     */
    var rangeInfo: ReqPageInfo.RangeInfo? = null
    /**
     * Glide target for the current page. clearCache nulls it, which also stops the retries in
     * onLoadFailed.
     */
    var mTarget: SimpleTarget<Bitmap>? = null
    /**
     * Points of the stroke in progress as formatted strings. checkIsDraw adds this same list
     * object to the cell's coordinate_list, so points appended here are kept with the cell and
     * redrawn by drawOldData.
     */
    var lastStroke: MutableList<String>? = null
        private set
    private var hwrScoreID = ""
    /**
     * Decided once at each stroke start by checkIsDraw and applied to every later point of that
     * stroke.
     */
    private var isCanDraw: Boolean = false

    private var isLoadData = false
    /**
     * Position of the current point within its stroke, passed to drawDot. It is 0 at the stroke
     * start and -1 after an end, so the next increment gives 0.
     */
    private var mIndex = -1

    /**
     * True while page info is being fetched. It starts true, so points received before the first
     * answer are cached.
     */
    var isRequest = true
    /**
     * The four numeric parts of the page's sonp string, passed along to the listener callbacks.
     */
    var s = -1
    var o = -1
    var n = -1
    var p = -1

    /**
     * Local file path when the page image is found in the downloads folder; otherwise the same as
     * urlPath.
     */
    var imagePath = ""
    var urlPath = ""
    var mFileBookId = -1


    /**
     * Sets up the drawer, the white anti-aliased paint used for the background and bitmap drawing,
     * the window-attach listener that controls event bus registration, and the gesture detector
     * fed by dispatchTouchEvent.
     */
    private fun initView(context: Context) {
        tempCache = ArrayList()
        mStrokeDrawer = StrokeDrawer()

        mPaint = Paint().apply { isDither = true }
        mPaint.isAntiAlias = true
        mPaint.isFilterBitmap = true
        mPaint.color = Color.WHITE

        viewTreeObserver.addOnWindowAttachListener(this)
        mGestureDetector = GestureDetector(context, this)

        mTouchMatrix = Matrix()
        mTouchPoints = FloatArray(2)
    }

    init {
        initView(context)
    }

    /**
     * Handles every pen point event on the main thread. A new page clears the layout state and
     * starts a fresh request, so this point and the ones after it are cached until the response
     * arrives. Otherwise, cached points are drawn first to keep their order, and then this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pointBean: Event.PointBean) {
        // Events for other book types are ignored.
        if (!BookManager.isShufaSyncBook(pointBean.bookType)) return
        // Any stroke start asks the listener to close whatever it has open.
        if (pointBean.bean.isStroke_start) {
            if (onSFReviewListener != null) {
                onSFReviewListener?.onCloseAll()
            }
        }
        if (pointBean.isNewPage) {
            // Strokes of the previous page are uploaded before its layout is dropped.
            ShufaApp.shufaStrokeUpload(null)
            //判断是否为新的页码
            info = null
            unitInfo = null
            rangeInfo = null
            mDrawUnitRect = null
            isRequest = true
            requestSONP(pointBean.bean.page_id.toString(), pointBean.bean.paper_type)
        }
        if (isRequest) {
            tempCache.add(pointBean)
            return
        }
        if (tempCache.isNotEmpty()) {
            for (point in tempCache) {
                drawPoint(point.bean)
            }
            tempCache.clear()
        }
        drawPoint(pointBean.bean)
    }

    /**
     * Converts one raw pen point to page units, decides at its stroke start whether the stroke
     * counts, then records and draws each following point until the stroke end saves it. Example:
     * a raw x of 149.4 gives (149.4 + 3) / 1.524 = 100 units before formatCoordinate.
     */
    private fun drawPoint(pUnit: PointData) {
        mIndex++
        var x0 = (pUnit._x + 3) / 1.524.toFloat()
        var y0 = (pUnit._y + 3) / 1.524.toFloat()
        x0 = ShufaApp.formatCoordinate(x0).toFloat()
        y0 = ShufaApp.formatCoordinate(y0).toFloat()
        // Example: a line width of 0.5 becomes 50.
        val lineWidth = (pUnit.getlinewidth() * 100).toInt()
        if (pUnit.isStroke_start) {
            // A new start while the previous stroke still holds points means no end arrived, so
            // that stroke is first saved under the current cell's id.
            if (lastStroke?.isNotEmpty() == true) {
                LogUtil.w("添加到数据库，没有走end")
                lastStroke?.let { ShufaApp.addSufaStroke(it, rangeInfo?.hwrScoreID ?: "") }
                lastStroke = null
            }
            if (lastStroke == null) {
                lastStroke = mutableListOf()
            }
            mIndex = 0
            // Must run after lastStroke is a fresh list, because checkIsDraw attaches that list to
            // the cell.
            isCanDraw = checkIsDraw(x0, y0, lastStroke)
        }
        if (isCanDraw) {
            if (lastStroke == null) {
                LogUtil.w("添加到数据库，lastStroke == null")
                ToastUtil.show("lastStroke == null")
                lastStroke = mutableListOf()
            }
            // The end point itself is neither stored nor drawn; it only saves the stroke under the
            // cell's hwrScoreID and resets the index.
            if (pUnit.isStroke_end) {
                mIndex = -1
                if (lastStroke != null) {
                    lastStroke?.let { ShufaApp.addSufaStroke(it, rangeInfo?.hwrScoreID ?: "") }
                    lastStroke = null
                }
            } else {
                lastStroke?.add(ShufaApp.formatCoordinate(x0, y0, lineWidth))
                // 转换成笔迹图坐标
                x0 = calculatePixel(x0, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                y0 = calculatePixel(y0, mScoreBitmap!!.height, info!!.form_page_info.form_height)
                // Draws at bitmap pixels; postInvalidate schedules onDraw from any thread.
                mStrokeDrawer?.drawDot(mIndex, lineWidth, x0, y0)
                postInvalidate()
            }
        }
    }

    /**
     * Returning true on down claims the gesture, so its later events keep arriving and taps can be
     * detected.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Maps a tap inside the shown unit back to page units. If it lands in a writing cell
     * (range_type 2) of the current unit, the cell gets an hwrScoreID if it has none and its
     * comparison is opened. Always returns false.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        LogUtil.w("item.range_type  onSingleTapUp:")
        if (mDrawUnitRect == null || mDisplayRectF == null) {
            LogUtil.w("item.range_type  onSingleTapUp:mDrawRectF == null || mDisplayRectF == null")
            return false
        }
        if (!mDisplayRectF!!.contains(e.x, e.y)) {
            LogUtil.w("item.range_type  onSingleTapUp:!mDisplayRectF.contains(e.getX(), e.getY())")
            return false
        }
        // Maps from the display rectangle to the unit rectangle in bitmap pixels. Example: a
        // display 1000 px wide showing a unit 500 px wide that starts at x 200 maps a tap at x 400
        // to 200 + 400 * 0.5 = 400 px. With a bitmap 2000 px wide and a form_width of 1524,
        // calculatePoint then gives 200 units.
        mTouchMatrix.reset()
        mTouchMatrix.setRectToRect(mDisplayRectF, mDrawUnitRectF, Matrix.ScaleToFit.FILL)
        mTouchPoints[0] = e.x
        mTouchPoints[1] = e.y
        mTouchMatrix.mapPoints(mTouchPoints)
        mTouchPoints[0] = calculatePoint(mTouchPoints[0], mScoreBitmap!!.width, info!!.form_page_info.form_width)
        mTouchPoints[1] = calculatePoint(mTouchPoints[1], mScoreBitmap!!.height, info!!.form_page_info.form_height)

        if (unitInfo != null) {
            if (unitInfo!!.form_range_list != null) {
                for (item in unitInfo!!.form_range_list) {
                    if (item.range_type == 2) {
                        if (item.rect.contains(mTouchPoints[0], mTouchPoints[1])) {
                            if (item.hwrScoreID.isNullOrEmpty()) {
                                // Id format: the SP_SHUFA_ID preference (or -1), form_def_id,
                                // form_range_id and the current time in milliseconds, joined by
                                // underscores. It is set once and kept on the cell.
                                item.hwrScoreID = SpUtils.getInt("SP_SHUFA_ID", -1).toString() + "_" + unitInfo!!.form_def_id.toString() + "_" + item.form_range_id.toString() + "_" + System.currentTimeMillis().toString()
                            }
                            onSFReviewListener?.onCompareClick(s, o, n, p, item)
                            break
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * First step of loading a page: resolves the pen's page id and paper type to a sonp string,
     * then hands it to requestPageInfo. A page id of -1, an empty sonp, one without an underscore,
     * or a failed call ends the request state without loading anything, so the next event drains
     * the cache with no layout loaded.
     */
    fun requestSONP(pageId: String, pageType: Int) {
        if (pageId == "-1") {
            isRequest = false
            return
        }
        ShufaVM.fetchPrtIdByBBBPageId(pageId, pageType, object : DesCallBack<bbbBean> {
            override fun success(any: bbbBean) {
                val sonp = any.sonp
                if (sonp.isNullOrEmpty() || !sonp.contains("_")) {
                    ToastUtil.show("SONP返回为空，pageId为:" + pageId)
                    isRequest = false
                    return
                }
                requestPageInfo(sonp)
            }

            override fun failed(e: Throwable) {
                isRequest = false
            }
        })
    }

    /**
     * Splits sonp into four parts and asks for the page layout with them and the stored
     * SP_SHUFA_ID. Example: "1_2_3_4" gives s = 1, o = 2, n = 3, p = 4. Fewer than four parts, or
     * a part that is not an integer, throws here.
     */
    private fun requestPageInfo(sonp: String) {
        var sonpStr = sonp.split("_")
        s = sonpStr[0].toInt()
        o = sonpStr[1].toInt()
        n = sonpStr[2].toInt()
        p = sonpStr[3].toInt()
        val req = ReqPageInfo(ReqPageInfo.Params(SpUtils.getInt("SP_SHUFA_ID", -1), sonpStr[0].toInt(), sonpStr[1].toInt(), sonpStr[2].toInt(), sonpStr[3].toInt()), object : BaseResponse<ReqPageInfo.Data> {
            override fun onResponseError(request: BaseRequest<*, *>) {
                ToastUtil.show("网络不太好，请先检查一下网络吧")
                ShufaApp.reset()
                isRequest = false
            }

            override fun onResponse(request: BaseRequest<*, *>, data: ReqPageInfo.Data?) {
                ShufaApp.reset()
                data?.let {
                    // Return code 1052 posts a StudyOverweight event with the server message and
                    // loads nothing.
                    if ("1052" == it.return_code) {//学习超重
                        EventBus.getDefault().post(Events.StudyOverweight(it.return_msg))
                        isRequest = false
                        return
                    }
                    if ("success" == it.return_code) {
                        // The layout must be installed before the cached points are replayed,
                        // because drawPoint converts them using info and mScoreBitmap.
                        settingPageInfo(it)
                        ShufaApp.sectionID = sonpStr[0].toInt()
                        ShufaApp.ownerID = sonpStr[1].toInt()
                        ShufaApp.bookID = sonpStr[2].toInt()
                        ShufaApp.pageID = sonpStr[3].toInt()
                        if (tempCache.isNotEmpty()) {
                            for (point in tempCache) {
                                drawPoint(point.bean)
                            }
                            tempCache.clear()
                        }
                    }
                    // Any other return code also ends the request, without installing a layout.
                    isRequest = false
                }
            }
        }, null)
        req.request()
    }

    /**
     * Installs a page layout. It clears the old layers, sizes the page, stroke and score bitmaps
     * from the screen, and finds or downloads the page image. It then redraws saved strokes and
     * stars and replays the points buffered in ShufaApp.
     */
    fun settingPageInfo(data: ReqPageInfo.Data?) {
        clearCache()
        info = data
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        data?.let { it ->
            val pageWidth = it.form_page_info.page_width
            val pageHeight = it.form_page_info.page_height
            // Picks the larger of the two screen-to-page ratios. Example: a 1080 x 2340 screen and
            // a 540 x 780 page give ratios of 2 and 3, so both bitmaps are 1620 x 2340.
            val maxw = displayMetrics.widthPixels / pageWidth
            val maxh = displayMetrics.heightPixels / pageHeight
            val maxscale = maxw.coerceAtLeast(maxh)

            val scorebmpWidth = (pageWidth * maxscale).toInt()
            val scorebmpHeight = (pageHeight * maxscale).toInt()
            mScoreBitmap = Bitmap.createBitmap(scorebmpWidth, scorebmpHeight, Bitmap.Config.ARGB_4444)
            mScoreCanvas = Canvas(mScoreBitmap!!)
            // The stroke bitmap gets the same size as the score bitmap, so both are cropped by the
            // same unit rectangle in onDraw.
            mStrokeDrawer?.createDrawer(scorebmpWidth, scorebmpHeight)
            var isHave = false;

            // Asks Glide for the page image at the score bitmap's size, so the unit rectangle can
            // crop it like the other layers. isHave is captured as a var, so retries see the value
            // set by the file search below.
            mTarget = object : SimpleTarget<Bitmap>(scorebmpWidth, scorebmpHeight) {
                private var failures = 0

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    LogUtil.w("IMG_URL", "图片 bitmap转换完成")
                    LogUtil.w("IMG_URL", "图片 bitmap转换完成  width:$scorebmpWidth height:$scorebmpHeight")
                    mPageBitmap = resource
                    postInvalidate()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    LogUtil.w("IMG_URL", "ERROR  图片 加载失败！")
                    // A failed load is retried on the next frame, twice at most, while mTarget is
                    // set; clearCache nulls it.
                    post {
                        if (mTarget != null && ++failures < 3) {
                            Glide.with(context.applicationContext)
                                    .asBitmap()
                                    .load(if (isHave) File(imagePath) else urlPath)
                                    .into(mTarget!!)
                        }
                    }
                }
            }
            // Both paths start as the server path; imagePath is replaced only if a local copy is
            // found.
            imagePath = it.form_page_info.form_pdf_img_path
            urlPath = it.form_page_info.form_pdf_img_path
            mFileBookId = it.form_base_info.form_base_id
            // Local copies live in Downloads/<form_base_id>. A file counts as the page image when
            // its name equals the last path segment of form_pdf_img_path; for example,
            // .../img/p12.png matches Downloads/<id>/p12.png.
            val fileBooksDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + mFileBookId)
            var fileBooks: Array<out File?>? = null
            if (fileBooksDirectory != null && fileBooksDirectory.exists()) {
                fileBooks = fileBooksDirectory.listFiles()
            }
            if (fileBooks != null && fileBooks.isNotEmpty()) {
                val idx = imagePath.lastIndexOf("/")
                val str = imagePath.substring(idx + 1)
                LogUtil.w("IMG_URL", "str name：$str")
                for (item in fileBooks) {
                    if (item!!.name == str) {
                        isHave = true
                        imagePath = fileBooksDirectory.absolutePath + "/" + str
                        LogUtil.w("IMG_URL", "图片本地地址已获取：$imagePath")
                        break
                    }
                }
                // The folder exists but lacks this page, so the listener is asked to fetch the
                // single image while this load still uses the remote path.
                if (!isHave) {
                    if (onSFReviewListener != null) {
                        onSFReviewListener?.onDownloadSingleUrl(imagePath, mFileBookId)
                    }
                }
            } else {
                // There is no folder, or it is empty, so the listener is asked to fetch the whole
                // book.
                if (onSFReviewListener != null) {
                    onSFReviewListener?.onDownloadBookUrl(mFileBookId)
                }
            }
            // Loads from the local file when one was found, otherwise from urlPath.
            if (mTarget != null) {
                Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(if (isHave) File(imagePath) else urlPath)
                        .into(mTarget!!)
            }
            // Redraws the strokes and stars already stored in the layout, then draws and clears,
            // in order, the points that ShufaApp buffered.
            drawOldData(null)
            if (ShufaApp.getPointNowDrawArray().size > 0) {
                for (point in ShufaApp.getPointNowDrawArray()) {
                    drawPoint(point)
                }
                ShufaApp.getPointNowDrawArray().clear()
            }
        }
    }

    /**
     * Empties all three layers and cancels the pending image load; nulling mTarget also stops
     * onLoadFailed from retrying.
     */
    private fun clearCache() {
        mStrokeDrawer?.clearDrawer()
        mScoreCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (mTarget != null) {
            Glide.with(context.applicationContext).clear(mTarget)
            mTarget = null
        }
        mPageBitmap = null
    }

    /**
     * Repaints both the stroke and star layers from the layout's stored data, skipping the unit
     * passed in, or skipping none when it is null. Requires mScoreBitmap and mStrokeDrawer to
     * exist, so settingPageInfo must have run first.
     */
    private fun drawOldData(unit: ReqPageInfo.UnitInfo?) {
        mStrokeDrawer!!.clearDrawer()
        mScoreCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        var parts: Array<String>? = null
        info?.form_def_list?.let { it ->
            for (unitItem in it) {
                if (unit != null) {
                    if (unit.form_def_id == unitItem.form_def_id) {
                        continue
                    }
                }
                for (item in unitItem.form_range_list) {
                    if (item.range_type != 2) continue
                    // Stars are centred over the cell along its top edge. Example: a cell from 100
                    // to 300 px with 3 stars 40 px wide starts at 200 - 60 = 140, drawing stars at
                    // 140, 180 and 220.
                    if (item.getStar() > 0) {
                        var Drawx0 = calculatePixel(item.unit_x0, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                        var Drawx1 = calculatePixel(item.unit_x1, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                        var Drawy0 = calculatePixel(item.unit_y0, mScoreBitmap!!.height, info!!.form_page_info.form_height)
                        if (item.count_fraction > -1) {
                            val starBitmap = BitmapFactory.decodeResource(resources, R.drawable.iv_v2_star)
                            var xPos = (Drawx1 - Drawx0) / 2 + Drawx0 - starBitmap.width * item.getStar() / 2f
                            var yPos = Drawy0
                            for (s in 0 until item.star) {
                                mScoreCanvas!!.drawBitmap(starBitmap, xPos, yPos, mPaint)
                                xPos += starBitmap.width
                            }
                        }
                    }
                    if (item.coordinate_list == null || item.coordinate_list.size <= 0) {
                        continue
                    }
                    LogUtil.d("range " + item.form_range_id.toString() + "   coordinate_list:" + GsonUtils.toJson(item.coordinate_list))
                    // Each coordinate_list entry is one stroke made of "x,y" or "x,y,width"
                    // strings in page units; a missing width draws as 0.
                    item.coordinate_list.forEach { ita ->
                        var startX = 0f
                        var startY = 0f
                        ita?.forEachIndexed { index, it ->
                            it?.let {
                                parts = it.split(",").toTypedArray()
                                var np = parts!![0].toFloat()
                                var px = calculatePixel(np, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                                np = parts!![1].toFloat()
                                var py = calculatePixel(np, mScoreBitmap!!.height, info!!.form_page_info.form_height)
                                var line = 0
                                if (parts!!.size > 2) {
                                    line = parts!![2].toInt()
                                }
                                // After the first point, a point is drawn only if it lies within 3
                                // units of the last drawn point on both axes, which drops jumps;
                                // skipped points do not move that reference. Example: after
                                // (100,100), (101.5,102) is drawn and (110,100) is skipped. A
                                // first point with x or y at 0 or below drops the rest of that
                                // stroke.
                                if (index > 0) {
                                    if (startX > 0 && startY > 0) {
                                        if (abs(startX - parts!![0].toFloat()) < 3.0f && abs(startY - parts!![1].toFloat()) < 3.0f) {
                                            startX = parts!![0].toFloat()
                                            startY = parts!![1].toFloat()
                                            mStrokeDrawer!!.drawDot(index, line, px, py)
                                        }
                                    }
                                } else {
                                    startX = parts!![0].toFloat()
                                    startY = parts!![1].toFloat()
                                    mStrokeDrawer!!.drawDot(index, line, px, py)
                                }
                                postInvalidate()
                            }
                        }
                    }
                }
            }
        }
        postInvalidate()
    }

    /**
     * Repaints only the star layer and leaves strokes untouched. The selected range's star count
     * is first copied into the matching cell by form_range_id, so the change persists in the
     * layout for later redraws.
     */
    fun drawScore(slectRange: ReqPageInfo.RangeInfo?) {
        mScoreCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        info?.form_def_list?.let { it ->
            for (unitItem in it) {
                for (item in unitItem.form_range_list) {
                    if (item.range_type != 2) continue
                    if (slectRange != null) {
                        if (item.form_range_id == slectRange.form_range_id) {
                            item.star = slectRange.star
                        }
                    }
                    if (item.getStar() > 0) {
                        var Drawx0 = calculatePixel(item.unit_x0, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                        var Drawx1 = calculatePixel(item.unit_x1, mScoreBitmap!!.width, info!!.form_page_info.form_width)
                        var Drawy0 = calculatePixel(item.unit_y0, mScoreBitmap!!.height, info!!.form_page_info.form_height)
                        if (item.count_fraction > -1) {
                            val starBitmap = BitmapFactory.decodeResource(resources, R.drawable.iv_v2_star)
                            var xPos = (Drawx1 - Drawx0) / 2 + Drawx0 - starBitmap.width * item.getStar() / 2f
                            var yPos = Drawy0
                            for (s in 0 until item.star) {
                                mScoreCanvas!!.drawBitmap(starBitmap, xPos, yPos, mPaint)
                                xPos += starBitmap.width
                            }
                        }
                    }
                }
            }
        }
        // Without a layout nothing was drawn, so no redraw is scheduled.
        if (info != null) {
            postInvalidate()
        }
    }

    /**
     * Clears the stars without scheduling a redraw; the change shows on the next onDraw.
     */
    fun removeStar() {
        mScoreCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    /**
     * Resets the scores and stored strokes of every cell in the given unit, but only when a layout
     * is loaded and the unit is the one on screen (same form_def_id). The redraw then leaves that
     * unit out in either case, so its strokes vanish from the layers until the next full redraw.
     */
    fun clearDrawUnit(unit: ReqPageInfo.UnitInfo) {
        info?.let {
            unitInfo?.let { it ->
                if (unit.form_def_id == it.form_def_id) {
                    unit.form_range_list.forEach {
                        it.level = 0
                        it.count_fraction = 0
                        it.min_fraction = 0
                        it.min_fraction_number = 0
                        it.star = 0
                        it.coordinate = "[]"
                        it.coordinate_list.clear()
                    }
                }
            }
        }
        drawOldData(unit)
    }

    /**
     * Full repaint of stored strokes and stars for every unit.
     */
    fun redrawStrokes() {
        drawOldData(null)
    }

    /**
     * Called at each stroke start with the point in page units. It finds the unit under the pen,
     * switching the displayed unit if needed, then the cell under the pen. Writing cells (type 2)
     * accept the stroke and get the list attached; other non-blank cells resolve to the type 2
     * cell with the same num, and types 3, 4 and 5 open the comparison or the course instead of
     * drawing. Returns whether the stroke is drawn and saved.
     */
    private fun checkIsDraw(x: Float, y: Float, list: MutableList<String>?): Boolean {
        // A TipsEmpty1 event is posted on every stroke start, before the search.
        EventBusUtils.postEvent(Events.TipsEmpty1())
        var isDraw = false
        var isFind = false;
        info?.form_def_list?.let {
            for (unitItem in it) {
                LogUtil.e("checkIsDraw  " + unitItem.rect)
                LogUtil.e("checkIsDraw  x:$x  y:$y")
                unitItem.rect?.let {
                    if (it.contains(x, y)) {
                        //找到行区域，判断是否为上一次框
                        if (unitInfo != null) {
                            //有上一次行区域
                            if (unitItem.form_def_id == unitInfo!!.form_def_id) {
                                //行区域相等，直接使用当前框
                            } else {
                                //行区域不相等
                                rangeInfo = null
                                // Changing unit drops the current cell and moves the view to the
                                // new unit.
                                settingUnit(unitItem)
                            }
                        } else {
                            //没有上一次记录
                            rangeInfo = null
                            settingUnit(unitItem)
                        }
                        unitItem.form_range_list?.let { it ->
                            if (it != null && it.size >= 1) {
                                for (item in it) {
                                    item.rect?.let { it ->
                                        if (it.contains(x, y)) {
                                            //找到小格，判断是否为上一次框，或者点的是否为框
                                            if (item.range_type == 1) {
                                                //点击的是空白处，不处理
                                                isDraw = false;
                                            } else {
                                                //点击的是有效区域 判断上一次框是不是自己
                                                if (rangeInfo == null || rangeInfo!!.num != item.num) {
                                                    // When leaving a cell, the listener is told which
                                                    // cell was left before rangeInfo moves.
                                                    if (rangeInfo != null) {
                                                        if (onSFReviewListener != null) {
                                                            onSFReviewListener?.onRangeLastClick(s, o, n, p, rangeInfo)
                                                        }
                                                    }
                                                    // Non-writing cells are paired with the writing cell
                                                    // of the same num in this unit; if there is none,
                                                    // rangeInfo keeps its previous value.
                                                    if (item.range_type != 2) {
                                                        var queRangeInfo: ReqPageInfo.RangeInfo? = null
                                                        for (queItem in unitItem.form_range_list) {
                                                            if (queItem.range_type == 2 && queItem.num == item.num) {
                                                                queRangeInfo = queItem
                                                                break
                                                            }
                                                        }
                                                        if (queRangeInfo != null) {
                                                            if (queRangeInfo.hwrScoreID.isNullOrEmpty()) {
                                                                queRangeInfo.hwrScoreID = SpUtils.getInt("SP_SHUFA_ID", -1).toString() + "_" + unitItem.form_def_id.toString() + "_" + queRangeInfo.form_range_id.toString() + "_" + System.currentTimeMillis().toString()
                                                            }
                                                            rangeInfo = queRangeInfo
                                                        }
                                                        //不是格子，就去找到对应格子
                                                    } else {
                                                        if (item.hwrScoreID.isNullOrEmpty()) {
                                                            item.hwrScoreID = SpUtils.getInt("SP_SHUFA_ID", -1).toString() + "_" + unitItem.form_def_id.toString() + "_" + item.form_range_id.toString() + "_" + System.currentTimeMillis().toString()
                                                        }
                                                        //是格子，就直接拿到
                                                        rangeInfo = item;
                                                    }

                                                    //如果不是自己，就把上一次的框结束，并打开新的框
                                                } else {
                                                    //如果是自己，就什么不做，直接开始写字
                                                }
                                                // Uses the cell's id when it is set; otherwise
                                                // builds one in the same format, with any null part
                                                // printed as "null".
                                                hwrScoreID = if (rangeInfo != null && rangeInfo!!.hwrScoreID != null) {
                                                    rangeInfo!!.hwrScoreID
                                                } else {
                                                    SpUtils.getInt("SP_SHUFA_ID", -1).toString() + "_" + unitInfo?.form_def_id.toString() + "_" + rangeInfo?.form_range_id.toString() + "_" + System.currentTimeMillis().toString()
                                                }
                                                if (item.range_type == 2) {
                                                    // The live lastStroke list is stored, so points
                                                    // added later by drawPoint also land in the cell's
                                                    // coordinate_list; each stroke in the same cell adds
                                                    // another entry.
                                                    item.coordinate_list.add(list)
                                                    isDraw = true
                                                } else {
                                                    //点击小课堂和点评之后的方位
                                                    if (item.range_type == 3) {
                                                        onSFReviewListener?.onCompareClick(s, o, n, p, rangeInfo)
                                                    }
                                                    if (item.range_type == 4 || item.range_type == 5) {
                                                        onSFReviewListener?.onCourseClick(unitInfo?.unit_nick)
                                                    }
                                                }
                                                isFind = true
                                            }

                                        }
                                    }
                                    if (isFind) {
                                        break
                                    }
                                }
                            }
                        }
                        // Any point inside a unit ends the search, even when it hits no cell; in
                        // that case the method returns false without the toast.
                        isFind = true

                    }
                }
                if (isFind) {
                    break
                }
            }
        }

        // Only a point outside every unit shows the prompt to write inside the grid and posts
        // TipsEmpty.
        if (!isFind) {
            //没有找到大框，显示提示，不执行书写
            ToastUtil.show("请在田字格内书写哦")
            EventBusUtils.postEvent(Events.TipsEmpty())
        }
        return isDraw
    }

    /**
     * Makes a unit current and converts its bounds to bitmap pixels. Clearing mDisplayRectF makes
     * the next onDraw recompute where the new unit fits. When no layout is loaded, only unitInfo
     * changes.
     */
    fun settingUnit(unit: ReqPageInfo.UnitInfo) {
        unitInfo = unit
        info?.let {
            val Drawx0 = calculatePixel(unit.unit_x0, mScoreBitmap!!.width, it.form_page_info.form_width)
            val Drawy0 = calculatePixel(unit.unit_y0, mScoreBitmap!!.height, it.form_page_info.form_height)
            val Drawx1 = calculatePixel(unit.unit_x1, mScoreBitmap!!.width, it.form_page_info.form_width)
            val Drawy1 = calculatePixel(unit.unit_y1, mScoreBitmap!!.height, it.form_page_info.form_height)
            mDrawUnitRectF = RectF(Drawx0, Drawy0, Drawx1, Drawy1)
            mDrawUnitRect = Rect(mDrawUnitRectF!!.left.toInt(), mDrawUnitRectF!!.top.toInt(), mDrawUnitRectF!!.right.toInt(), mDrawUnitRectF!!.bottom.toInt())
            mDisplayRectF = null
            LogUtil.e(GsonUtils.toJson(mDrawUnitRect))
            LogUtil.e("初始化unit")
            postInvalidate()
        }
    }

    /**
     * Nothing is drawn until a unit is set. The unit's pixel rectangle is the source for all three
     * layers: the page image is drawn first, then strokes, then stars on top.
     */
    override fun onDraw(canvas: Canvas) {
        val rect = mDrawUnitRect ?: return
        if (mDisplayRectF == null) {
            val frameWidth = rect.width().toFloat()
            val frameHeight = rect.height().toFloat()
            val viewWidth = measuredWidthAndState.toFloat()
            val viewHeight = measuredHeightAndState.toFloat()
            // Fits the unit into the view, keeping its aspect ratio, and centres it. Example: a
            // 500 x 250 unit in a 1000 x 800 view gives scale min(2, 3.2) = 2, a 1000 x 500
            // rectangle and dy = 150.
            val scale = min((viewWidth / frameWidth), viewHeight / frameHeight)
            mDisplayRectF = RectF(0f, 0f, frameWidth * scale, frameHeight * scale)
            var dx = ((viewWidth - mDisplayRectF!!.width()) / 2.0).toFloat()
            var dy = ((viewHeight - mDisplayRectF!!.height()) / 2.0).toFloat()
            mDisplayRectF!!.offset(dx, dy)
            mDisplayBgRectF = RectF(mDisplayRectF!!.left, mDisplayRectF!!.top - 15, mDisplayRectF!!.right, mDisplayRectF!!.bottom + 15)
        }
        try {
            // The white rounded background is drawn only together with the page image.
            if (mPageBitmap != null && !mPageBitmap!!.isRecycled) {
                //绘制圆角
                canvas.drawRoundRect(mDisplayBgRectF!!, 15f, 15f, mPaint)
                canvas.drawBitmap(mPageBitmap!!, rect, mDisplayRectF!!, mPaint)
            }
            val strokeBitmap = mStrokeDrawer!!.strokeBitmap
            if (strokeBitmap != null && !strokeBitmap.isRecycled) canvas.drawBitmap(strokeBitmap, rect, mDisplayRectF!!, mPaint)

            if (mScoreBitmap != null && !mScoreBitmap!!.isRecycled) {
                canvas.drawBitmap(mScoreBitmap!!, rect, mDisplayRectF!!, mPaint)
            }
        } catch (err: Exception) {
            // A failure while drawing is logged, and the frame is left partly drawn.
            LogUtil.e("onDraw  err:" + err.message)
        }
    }


    fun setOnSFReviewListener(onSFReviewListener: OnSFReviewListener) {
        this.onSFReviewListener = onSFReviewListener
    }

    /**
     * All touch events go only to the gesture detector, bypassing the view's own touch handling.
     * The detector's result decides whether the rest of the gesture keeps arriving.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }

    /**
     * Event bus registration follows window attachment, so getEvent receives no points while the
     * view is detached.
     */
    override fun onWindowAttached() {
        LogUtil.d("onWindowAttached")
        EventBusUtils.register(this)
    }

    override fun onWindowDetached() {
        LogUtil.d("onWindowDetached")
        EventBusUtils.unRegister(this)
    }

    /**
     * Converts page units to bitmap pixels: pageSize / 1.524 is the form size in units, and the
     * bitmap size divided by that is pixels per unit. Example: a form of 1524 is 1000 units, and a
     * bitmap of 2000 px gives 2 px per unit, so 100 units become 200 px.
     */
    private fun calculatePixel(point: Float, bitmapSize: Int, pageSize: Int): Float {
        val pixel = point * (bitmapSize / (pageSize / 1.524f))
        return pixel
    }

    /**
     * Exact inverse of calculatePixel: in the same example, 200 px gives 100 units.
     */
    private fun calculatePoint(pixel: Float, bitmapSize: Int, pageSize: Int): Float {
        val pixel = pixel / (bitmapSize / (pageSize / 1.524f))
        return pixel
    }


    /**
     * Callbacks to the host; the four ints are the page's sonp parts s, o, n and p.
     */
    interface OnSFReviewListener {
        fun onRangeClick(sectionID: Int, ownerID: Int, bookID: Int, pageID: Int, range: ReqPageInfo.RangeInfo?)
        fun onRangeLastClick(sectionID: Int, ownerID: Int, bookID: Int, pageID: Int, range: ReqPageInfo.RangeInfo?)
        fun onCompareClick(sectionID: Int, ownerID: Int, bookID: Int, pageID: Int, range: ReqPageInfo.RangeInfo?)
        fun onDownloadSingleUrl(url: String, bookId: Int)
        fun onDownloadBookUrl(bookId: Int)
        fun onCourseClick(address: String?)
        fun onCloseAll()
    }
}
