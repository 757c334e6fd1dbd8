package com.nordeza.common.draw.ui

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.nordeza.common.R
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.manager.BookManager
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.ui.jiaofu.Answer
import com.nordeza.common.draw.ui.jiaofu.AnswerView
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.popup.EditOcrResultPopup
import com.nordeza.common.popup.PenMaskPopup
import com.nordeza.common.popup.jiaofu.ChapterPopup
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.BitmapUtil
import com.nordeza.common.utils.ListeningUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file is one part of the PenDrawView class. It covers the jiucuo icons, the reset and
// data-loading entry points, revocation, and the bus handlers for points, long presses and clipped bitmaps.
// Members used from other parts:
//   private fun addAnswerView(spot: Answer)
//   fun drawOldMaskViewAndLines()
//   fun dismissOcrResultView()
//   private fun drawPoint(bean: PointData)
//   fun drawAllLineData(position: Int = 0, flag: Boolean = false)
open class PenDrawView : FrameLayout, ViewModelStoreOwner {
    lateinit var penDrawViewModel: PenDrawViewModel
    private var drawFuncListener: DrawFuncListener? = null
    private lateinit var drawView: DrawView
    private var chapterPopup: ChapterPopup? = null
    private var editOcrResultPopup: EditOcrResultPopup? = null
    private var penMaskPopup: PenMaskPopup? = null
    private var ivAudio: ImageView? = null
    private var isLoadSuccess = false
    private var isReturn = false
    private var type = 0
    private lateinit var tempCache: MutableList<PointData>
    private val imageViews: MutableList<ImageView> = ArrayList()
    private val imageNameViews: MutableList<String> = ArrayList()
    private var scale = 0f
    private var realWidth = 0

    /**
     * 添加九错图标
     */
    private fun addJiucuoIcon(area: String) {
        // Each area gets at most one icon. imageNameViews is the de-duplication key and stays
        // index-aligned with imageViews.
        if (imageNameViews.size > 0) {
            if (imageNameViews.contains(area)) {
                return
            }
        }
        val penInfo = penDrawViewModel.penInfo.value
        if (penInfo != null) {
            val areas = penInfo.page.areas
            for (bean in areas) {
                if (bean.id == area) {
                    val itemView = ImageView(context)
                    itemView.setImageResource(R.mipmap.icon_jiucuo_link)
                    itemView.setOnClickListener(object : IClickListener() {
                        override fun onIClick(v: View) {
                            if (UiUtils.isNotePlayBack()) {
                                return
                            }
                            //判断是不是正式链接地址 怎么判断 看是否有areaid 是属于这个区域的
                            if (penDrawViewModel.getMyGetJiuCuoAreaBindInfos().size >= 1) {
                                //是正式链接 暂定1个 不排除多个可能
                                for (l in penDrawViewModel.getMyGetJiuCuoAreaBindInfos()) {
                                    if (area == l.areaID) {
                                        ARouter.getInstance().build("/web/FullWebActivity")
                                            .withString("url", l.getCuotiDetailUrl())
                                            .navigation()
                                        return
                                    }
                                }
                                drawFuncListener?.onShowPointPopup(area)
                            } else {
                                drawFuncListener?.onShowPointPopup(area)
                            }
                        }
                    })
                    val textLayoutParams = LayoutParams(
                        SizeUtils.dp2px(45f), SizeUtils.dp2px(45f)
                    )
                    // y1 is divided by scale to map page coordinates to view pixels, then raised
                    // by 20dp so the 45dp icon sits roughly centred on the area's top edge. With
                    // scale 2 and y1 400, the margin is 200px minus 20dp.
                    textLayoutParams.topMargin =
                        ((bean.y1.toFloat() / scale - SizeUtils.dp2px(20f)).toInt())
                    textLayoutParams.rightMargin = 8
                    textLayoutParams.gravity = Gravity.END
                    this.addView(itemView, textLayoutParams)
                    imageViews.add(itemView)
                    imageNameViews.add(area)
                }
            }
        }
    }

    open fun removeAllIcon() {
        if (imageViews.size > 0) {
            for (i in imageViews.indices) {
                this.removeView(imageViews[i])
            }
            imageViews.clear()
            imageNameViews.clear()
            // Bind infos are cleared only when at least one icon existed. With no icons, stale
            // bind infos survive this call.
            penDrawViewModel.getMyGetJiuCuoAreaBindInfos().clear()
        }
        // The answer and mask overlays are cleared on every call, whether or not any jiucuo icons
        // were present.
        AnswerView.removeAll()
        GrayMaskView.clearAllViews()
        OldGrayMaskView.clearAllViews()
    }

    private var mFixedRect: Rect? = null

    interface DrawFuncListener {
        fun showLoading()
        fun dismissLoading()
        fun noMorePrePages(type: Int)
        fun noMoreNextPages(type: Int)
        fun closeAllDialogWithPop()
        fun setProgress(progress: Int)
        fun setPageBean(pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean)
        fun onShowPointPopup(area: String)
        fun onChangeAreaBind(myGetJiuCuoAreaBindInfos: List<MyGetJiuCuoAreaBindInfo>)
        fun setLightTouchVideo(penSettingBean: PenSettingBean)
        fun onPlayBackEnd()
    }

    fun reset() {
        // Both reset variants do nothing until mFixedRect has been assigned. The rect always spans
        // to realWidth and the full screen height.
        mFixedRect?.set(0, 0, realWidth, SizeUtil.getScreenHeight(context))
    }

    fun reset(x: Int, y: Int) {
        mFixedRect?.set(
            x,
            y,
            realWidth,
            SizeUtil.getScreenHeight(context)
        )
    }

    fun setData(pageId: Long, sizeType: Int, bookType: Int) {
        isReturn = false
        isLoadSuccess = false
        this.bookType = bookType
        // Only the page-id variant clears the chapter info. The other setData and the pre and next
        // loaders keep the current value.
        penDrawViewModel.myChapterInfoNew.value = null
        penDrawViewModel.requestPageInfo(pageId, sizeType)
        removeAllIcon()
    }

    fun setData(bookId: String, bookType: Int) {
        isReturn = false
        isLoadSuccess = false
        this.bookType = bookType
        penDrawViewModel.requestPageInfo(bookId)
        removeAllIcon()
    }

    fun setPreData() {
        isReturn = false
        isLoadSuccess = false
        // If prePageKey holds null, toString() yields the text "null", and that text is sent as
        // the request key.
        penDrawViewModel.requestPageInfo(penDrawViewModel.prePageKey.value.toString())
        removeAllIcon()
    }

    fun setNextData() {
        isReturn = false
        isLoadSuccess = false
        penDrawViewModel.requestPageInfo(penDrawViewModel.nextPageKey.value.toString())
        removeAllIcon()
    }


    private var bookType = -1
    private var isRunningClean = false
    private var isStopClean = false
    fun clearPageData() {
        // Book type 15 with submitStatus 1 blocks clearing entirely. The playing audio is also
        // left untouched in that case, because of the early return.
        if (bookType == 15 && submitStatus == 1) {
            //已提交的报告不能清除
            ToastUtil.show("您的报告已成功提交，不能清除书写的笔迹哦")
            return
        } else {
            val pageId = penDrawViewModel.pageKey.value
            if (pageId != null) {
                drawFuncListener?.showLoading()
                penDrawViewModel.clearPageData(pageId)
            }
        }
        removePlayingGifAndStopAudio()
    }

    fun removePlayingGifAndStopAudio() {
        ivAudio?.removeSelf()
        ListeningUtils.stopPlaying()
    }

    private var submitTimeStamp: Long = 0
    private var submitStatus = -1 //-1未提交 1已提交
    /**
     * 提交报告清除
     */
    private fun clearAllStrokeAfterSubmit(fwritetime: String) {
        //重复擦除
        val writeTime = fwritetime.toLong() //时间戳
        // Strokes written after the submit time are removed one by one, each removal also revoking
        // the last stroke on the server. Once a stroke at or before submitTimeStamp is reached,
        // erasing stops and the remaining data is redrawn.
        if (writeTime > submitTimeStamp) {
            //新增的就重复删除最后一条
            BBBPenHelper.getAllDrawData().removeLast()
            val pageId = penDrawViewModel.pageKey.value
            if (pageId != null) {
                penDrawViewModel.revocationPageLastData(pageId)
            }
        } else {
            // isStopClean is set before the redraw so that any loop driving these repeated
            // removals can see that cleaning has finished.
            isStopClean = true
            isRunningClean = false
            drawView.clearAll()
            drawView.clearLineAll()
            drawAllLineData()
        }
    }

    fun revocationPageLastData() {//后台撤销粗笔迹
        if (bookType == 15) {
            //试卷模式下不撤销笔迹
        } else {
            revocationLastStroke()
        }
    }

    private fun revocationLastStroke() {
        // Both canvas layers are cleared before the last stroke is dropped and everything is
        // redrawn, because a single stroke cannot be erased from the bitmap. The local data is
        // trimmed before the server call, so the screen updates even if pageKey is null.
        drawView.clearAll()
        drawView.clearLineAll()
        BBBPenHelper.getAllDrawData().removeLast()
        drawAllLineData()
        val pageId = penDrawViewModel.pageKey.value
        if (pageId != null) {
            penDrawViewModel.revocationPageLastData(pageId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pointBean: Event.JiucuoArea) {
        // Jiucuo area events are handled only for book type 8. Every bind info whose areaID
        // matches is updated, not only the first one.
        if (bookType != 8) {
            return
        }
        if (penDrawViewModel.getMyGetJiuCuoAreaBindInfos().size > 0) {
            for (l in penDrawViewModel.getMyGetJiuCuoAreaBindInfos()) {
                if (l.areaID == pointBean.areaId) {
                    //是当前点击的内容
                    LogUtil.w("当前点击： " + pointBean.command + "  " + pointBean.value)
                    penDrawViewModel.updateErrorQuestonProps(pointBean.areaId, pointBean.value)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pointBean: Event.PointBean) {
        // Points for a page type other than this view's type are ignored, so several PenDrawView
        // instances can subscribe to the same bus without drawing each other's strokes.
        if (BBBPenHelper.getNowActPageType() != type) {
            return
        }
        if (BookManager.isBijibenBook(pointBean.getBookType())) {
            // Popups are closed only at the start of a stroke, not on every point, so they are
            // dismissed once per stroke.
            if (pointBean.bean.isStroke_start()) {
                chapterPopup?.dismiss()
                editOcrResultPopup?.dismiss()
                penMaskPopup?.dismiss()
                drawFuncListener?.closeAllDialogWithPop()
            }
            // A new page triggers setData, which clears isLoadSuccess. The check below therefore
            // buffers this same point, so the first point of a new page is cached, not drawn
            // against the old page.
            if (pointBean.isNewPage()) {
                //新的一页
                setData(
                    pointBean.bean.page_id,
                    pointBean.bean.paper_type,
                    pointBean.getBookType()
                )
                removePlayingGifAndStopAudio()
            }
            // Until the page info has loaded, incoming points are buffered in tempCache instead of
            // drawn, so strokes written while a page request is pending are kept for later rather
            // than dropped.
            if (!isLoadSuccess) {
                tempCache.add(pointBean.bean)
                return
            }
            drawPoint(pointBean.bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pressLong: Event.PressLong) {
        //只在试卷模式使用
        if (bookType == 15) {
            // Long presses are ignored while a note is being played back.
            if (BBBPenHelper.isNotePlayBack() == 1) {
                return
            }
            // Type 0 switches the masks to their OCR results and adds an answer view for each spot
            // with non-empty text. Type 3 restores the gray masks and the old lines. Other types
            // do nothing.
            if (pressLong.type == 0) {
                dismissOcrResultView()
                OldGrayMaskView.clearAllViews()
                GrayMaskView.showOcrResultView()
                //这里是显示识别的文字
                for (spot in GrayMaskView.grayMaskViewList) {
                    if (spot.ocrResult.length > 0) {
                        addAnswerView(
                            Answer(
                                spot.hotspotId,
                                spot.ocrResult,
                                spot.hotSpot.rightAnswer,
                                spot.oldCenterX,
                                spot.oldCenterY
                            )
                        )
                    }
                }
            } else if (pressLong.type == 3) {
                AnswerView.removeAll()
                GrayMaskView.showGrayMask()
                drawOldMaskViewAndLines()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(ocrBean: Event.ClipBitmap) {
        val bitmap = drawView.view2Bitmap()
        if (bitmap != null) {
            val c_width = bitmap.width
            val c_hight = bitmap.height
            var clip_x = ocrBean.rect.left.toInt()
            var clip_y = ocrBean.rect.top.toInt()
            var clip_width = ocrBean.rect.right.toInt() - clip_x
            var clip_height = ocrBean.rect.bottom.toInt() - clip_y
            // The clip rect is clamped to the view bitmap's bounds. Width and height are fixed
            // after x and y are clamped, so a rect sticking out to the right or bottom is cut to
            // the bitmap edge.
            if (clip_x < 0) {
                clip_x = 0
            }
            if (clip_y < 0) {
                clip_y = 0
            }
            if (clip_x + clip_width > c_width) {
                clip_width = c_width - clip_x
            }
            if (clip_y + clip_height > c_hight) {
                clip_height = c_hight - clip_y
            }
            val clip = ImageUtils.clip(
                bitmap,
                clip_x, clip_y, clip_width, clip_height
            )
            // A choice or true/false answer (A to D, T, F) selects a different left-hand icon. The
            // icon is merged to the left of the clip before the result is Base64-encoded for the
            // hotspot.
            val bitmap1 = if (ocrBean.answer == "A" || ocrBean.answer == "B" || ocrBean.answer == "C" || ocrBean.answer == "D"
                || ocrBean.answer == "T" || ocrBean.answer == "F"
            ) {
                BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_wwee_b)
            } else {
                BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_wwee)
            }
            val mergeBitmap = BitmapUtil.mergeBitmap_LR(bitmap1, clip, false)
            val s = BitmapUtil.bitmapToBase64(mergeBitmap)
            // If encoding fails, the hotspot keeps its previous image data.
            if (s != null) {
                GrayMaskView.setBase64(ocrBean.hotspotId, s, ocrBean.length)
            }
        }
    }
}
