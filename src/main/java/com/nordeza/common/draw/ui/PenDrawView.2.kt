package com.nordeza.common.draw.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.dalrilor.bpen.model.PointData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.draw.bean.AiTeachingQueryResult
import com.nordeza.common.draw.bean.AiTeachingSubmitResult
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.CollectBean
import com.nordeza.common.draw.bean.JiucuoAreaBind
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.SaveBean
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.MathUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.ToastUtil
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.launch

class PenDrawView : FrameLayout, ViewModelStoreOwner {

    private var bookType: Int = 0


    interface DrawFuncListener {
        fun onChangeAreaBind(myGetJiuCuoAreaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>)
        fun closeAllDialogWithPop()

        /**
         * 作答题目点击
         *
         * @param area
         */
        fun onShowPointPopup(area: String)

        /**
         * 回放结束
         */
        fun onPlayBackEnd()

        //进度条
        fun setProgress(progress: Int)

        //关闭loading
        fun dismissLoading()

        /**
         * 显示loading
         */
        fun showLoading()

        /**
         * 设置 pagebean
         */
        fun setPageBean(pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean)

        /**
         * 设置 光笔视频
         */
        fun setLightTouchVideo(penSettingBean: PenSettingBean)

        /**
         * 没有  上一页
         */
        fun noMorePrePages(type: Int)

        /**
         * 没有  下一页
         */
        fun noMoreNextPages(type: Int)
    }

    private fun parseSubmitResult(result: BaseKouyuJson<AiTeachingSubmitResult>) {
        // resultUrl stays empty when data or my_submitAiJiaoFuByChapterID is null, or when
        // building the string throws, and then nothing is submitted.
        var resultUrl = ""
        try {
            if (result.data != null) {
                if (result.data?.my_submitAiJiaoFuByChapterID != null) {
                    resultUrl = StringBuilder("").append(result.data?.my_submitAiJiaoFuByChapterID?.resultUrl).toString()
                }
            }
        } catch (ignored: Exception) {
        }
        if (resultUrl.isEmpty()) {
            return
        } else {
            // A missing timestamp is stored as 0.
            submitTimeStamp = result.data?.my_submitAiJiaoFuByChapterID?.submitTimeStamp ?: 0
            if (!TextUtils.isEmpty(resultUrl)) {
                penDrawViewModel.viewModelScope.launch {
                    submitResultUrl(resultUrl)
                }
            } else {
                EventBusUtils.postEvent(Event.ProgressBarBean(1))
            }
        }
    }


    private var realWidth = 0
    private var realHeight = 0
    private lateinit var image: ImageView
    private lateinit var drawView: DrawView

    var drawFuncListener: DrawFuncListener? = null

    private var isLoadSuccess = false

    lateinit var penDrawViewModel: PenDrawViewModel

    companion object {

        /**
         * Every field is read through a nullable cast of data.data, so a null payload clears the
         * hot spots and chapter list and sets submitStatus to 0.
         */
        private fun handleChapterResult(penDrawView: PenDrawView, data: BaseKouyuJson<*>?) {
            penDrawView.penDrawViewModel.hotSpotInfoNew.value = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageInputHotSpotList
            val resultNew = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageBindChapterList
            val myPageUserAnswerReport = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageUserAnswerReport
            // submitStatus starts at 1 and drops to 0 only when the page has no answer report. A
            // non-empty report keeps it at 1 even if no chapter matches.
            penDrawView.submitStatus = 1 //提交状态(1已提交,0未提交)
            if (myPageUserAnswerReport.isNullOrEmpty()) {
                penDrawView.submitStatus = 0 //提交状态(1已提交,0未提交)
            } else {
                resultNew?.forEach {
                    for (i in myPageUserAnswerReport) {
                        //更新提交图片的答案
                        val submitResultList = i.submitResultList
                        // A chapter is marked submitted only when its chapterID matches a report
                        // entry that carries a non-empty submitResultList.
                        if (it.chapterID == i.chapterID && !submitResultList.isNullOrEmpty()) {
                            it.submitResultList = submitResultList
                            it.submit = true //是否已提交
                        }
                    }
                }
            }
            // The merged list is published after the loop, so observers see chapters that already
            // carry their submit results.
            penDrawView.penDrawViewModel.myChapterInfoNew.value = resultNew
            penDrawView.isReturn = true
            /**
             * 绘制灰色区域
             */
            penDrawView.drawGrayMaskViews()
            penDrawView.let { penDrawView.drawFuncListener?.dismissLoading() } //关闭loading
        }

        private fun handleHotStringToast(penDrawView: PenDrawView, data: BaseKouyuJson<*>?) {
            //中文名
            var msg = ""
            if (penDrawView.penDrawViewModel.hotString.contains("qSource")) {
                msg = "来源"
            } else if (penDrawView.penDrawViewModel.hotString.contains("qReason")) {
                msg = "错因"
            }
            if (msg.isNotEmpty()) {
                // Quotes are stripped before splitting on ':', so strings[1] is the text after the
                // first colon. With no colon in hotString this index throws.
                val strings = penDrawView.penDrawViewModel.hotString.replace("\"", "").split(":")
                // Only a value shaped like "name_suffix" gives a toast, and it shows the part
                // before the first underscore.
                if (strings[1].contains("_")) {
                    val value = strings[1].split("_")[0]
                    ToastUtil.show("已设置 $msg 为 $value")
                }
            }
        }

        private fun handleJiucuoAreaBinds(penDrawView: PenDrawView, data: BaseKouyuJson<*>) {
            //先干掉 之前的图标
            penDrawView.removeAllIcon()
            if (data.data == null) {
                return
            }
            val myGetJiuCuoAreaBindInfo = data.data as JiucuoAreaBind
            if (myGetJiuCuoAreaBindInfo.my_getJiuCuoAreaBindInfoV2.isNotEmpty()) {
                myGetJiuCuoAreaBindInfo.my_getJiuCuoAreaBindInfoV2.forEach {
                    penDrawView.addJiucuoIcon(it.areaID)
                    // Entries are appended to the view model's list and that list is never cleared
                    // here. The listener receives the whole accumulated list.
                    penDrawView.penDrawViewModel.myGetJiuCuoAreaBindInfos.add(it)
                }
            }

            penDrawView.drawFuncListener?.run {
                onChangeAreaBind(penDrawView.penDrawViewModel.myGetJiuCuoAreaBindInfos)
            }
        }

        private fun handleCollectResult(data: BaseKouyuJson<*>) {
            (data.data as CollectBean?)?.my_setPageIsCollect?.let {
                if (it.isIsCollect) {
                    ToastUtils.show("已收藏")
                } else {
                    ToastUtils.show("取消收藏")
                }
            }
        }

        private fun handleSaveResult(data: BaseKouyuJson<*>) {
            (data.data as SaveBean?)?.successData?.let {
                ToastUtils.show(it.msg)
            }
        }


    }

    private fun settingData(pageInfo: PageInfo.MyGetPagePointInfoBean) {

        //内容图片的原始尺寸
        val mm_height = pageInfo.page.mm_height
        val mm_width = pageInfo.page.mm_width
        //计算缩放比例  t纸张原始宽比屏幕实际宽
        scale = MathUtil.div(mm_width * 1f, realWidth * 1f, 4)
        //缩放后的高
        var height = (mm_height / this.scale).toInt()
        LogUtil.d("当前view的最大height:$height")
        LogUtil.d("当前view的最大wedth:$realWidth")
        LogUtil.d("当前屏幕可显示的最大height:${SizeUtil.getScreenHeight(context)}")
        isLoadSuccess = true
        realHeight = height
        val layoutParams = image.layoutParams

        // The image and the drawing layer get the same size, so stroke coordinates line up with
        // the page picture.
        layoutParams.width = realWidth
        layoutParams.height = height

        image.layoutParams = layoutParams
        image.scaleType = ImageView.ScaleType.FIT_START

        //点阵图的高宽设置
        val drawLayoutParams = drawView.layoutParams

        drawLayoutParams.width = realWidth
        drawLayoutParams.height = height

        drawView.layoutParams = drawLayoutParams

        // The drawing surface must be set up at the final size before strokes are loaded and
        // replayed below.
        drawView.Init(realWidth, height)

        Glide.with(context).load(pageInfo.page.image_url).into(
            object : ImageViewTarget<Drawable>(image) {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    drawFuncListener?.showLoading()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    drawFuncListener?.dismissLoading()
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    image.setImageDrawable(resource)
                    drawFuncListener?.dismissLoading()
                }

                // This is left empty so that only onResourceReady sets the drawable.
                override fun setResource(resource: Drawable?) {
                }
            })


        val hwr = pageInfo.hwr
        val noSaveHwrList = pageInfo.noSaveHwrList


        loadingData(hwr, noSaveHwrList, pageInfo.page.bookPrtPageID)

        drawAllLineData()


        // Pen points that arrived while the page was loading were held in cacheData and tempCache.
        // They are replayed only after the saved strokes are drawn, so newer ink lands on top.
        BBBPenHelper.loadingAct = false

        if (BBBPenHelper.cacheData.isNotEmpty()) {
            Log.w("BBBPenHelper", "cacheData:${BBBPenHelper.cacheData.size}")
            BBBPenHelper.cacheData.forEach {
                drawPoint(it)
            }
            // Clearing after the replay keeps the same points from being drawn twice on the next
            // settingData call.
            BBBPenHelper.cacheData.clear()
        }

        if (tempCache.isNotEmpty()) {
            Log.w("BBBPenHelper", "tempCache:${tempCache.size}")
            for (i in 0 until tempCache.size) {
                drawPoint(tempCache[i])
            }

            tempCache.clear()
        }

        // The mask is drawn only for bookType 4 shown in an activity whose class name contains
        // "Bijiben". For any other book type, the shared mask views are removed from this view and
        // both global lists are emptied.
        if (bookType == 4) {
            AppUtil.getActivity()?.apply {
                if (this.localClassName.contains("Bijiben")) {
                    setMask(pageInfo.page)
                }
            }
        } else {
            if (Constants.maskViews.size > 0) {
                for (v in Constants.maskViews) {
                    removeView(v)
                }
                Constants.maskViews.clear()
                Constants.maskList.clear()

            }

        }


    }

    private var scale = 0f
    private var mFixedRect: Rect? = null
    /**
     * Stores the width and a rectangle of full screen height. If page info has already arrived,
     * the layout is rebuilt at once. Otherwise it waits for later page data.
     */
    fun changeViewSize(mWidth: Int) {
        realWidth = mWidth
        if (mFixedRect != null) {
            mFixedRect!!.set(0, 0, mWidth, SizeUtil.getScreenHeight(context))
        } else {
            mFixedRect = Rect(0, 0, mWidth, SizeUtil.getScreenHeight(context))
        }
        if (penDrawViewModel.penInfo.value != null) {
            settingData(penDrawViewModel.penInfo.value!!)
        }


    }

    private var isReturn = false
    private var submitStatus: Int = 0 //提交状态(1已提交,0未提交)

    /**
     * This must be assigned before settingData runs, or the isNotEmpty check throws.
     */
    private lateinit var tempCache: MutableList<PointData>
    private var submitTimeStamp: Long = 0

    fun refreshJiucuoData() {
        penDrawViewModel.requestJiuCuoAreaBindInfo()
    }

    private var resultUrl: String? = null
}
