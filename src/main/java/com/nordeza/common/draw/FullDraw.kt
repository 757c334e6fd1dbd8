/*
 * A FrameLayout that inflates a pen-drawing layout and wires its parts together: a zoomable
 * container, a drawing view, a top function bar, a submit panel and two tip panels. Gestures from
 * the zoom container drive the drawing view (tap hit-testing, scale and page flipping). Callbacks
 * from the drawing view update the container's page flags, the submit panel and the host's
 * FunctionListener. State is shared through BBBPenHelper fields such as bookType, pageInfo, pen
 * colour, thickness and the playback flag. EventBus events arrive only while the view is attached,
 * and detaching also cancels the MainScope coroutines.
 */
package com.nordeza.common.draw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.SizeUtils
import com.nordeza.common.R
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.databinding.LayoutPenDrawBinding
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.ui.PenDrawView
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.ui.zoom.ZoomLayout
import com.nordeza.common.ktx.onThrottledClick
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.PenDrawTopBar

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is its own CoroutineScope backed by MainScope, so a plain launch runs on the main
 * dispatcher, and every coroutine started here is cancelled in onDetachedFromWindow.
 */
class FullDraw @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope by MainScope() {

    /**
     * This is true after the bookId overload of setData and false after the pageId overload. It is
     * passed to the top bar and copied into zoomDraw.isBiji.
     */
    private var isFromList = false

    /**
     * Assigned in initView during init, so every method can use it once construction finishes.
     */
    lateinit var binding: LayoutPenDrawBinding

    /**
     * Every call goes through ?., so callbacks are silently dropped while no listener is set;
     * setOnDrawLineListener assigns the same field.
     */
    var functionListener: FunctionListener? = null

    init {
        initView(context)
    }

    //倒数时job
    private var countDownTipJob: Job? = null
    /**
     * 加载布局并设置手势、画布、顶部功能条等监听
     */
    private fun initView(context: Context) {
        val layoutInflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout; the
        // apply block lets its views be named directly.
        binding = DataBindingUtil.inflate<LayoutPenDrawBinding>(layoutInflate, R.layout.layout_pen_draw, this, true).apply {
            zoomDraw.setZoomLayoutGestureListener(object : ZoomLayout.ZoomLayoutGestureListener {
                override fun onSingleTap(x: Float, y: Float) {
                    // Single-tap coordinates from the zoom layer are forwarded so the drawing view
                    // can hit-test them.
                    penDrawView.checkSingleUpClick(x, y)
                }

                override fun onScrollBegin() {
                    // Only book type 15 reacts to a scroll start: it shows the notice, hides the
                    // OCR result, draws the scrolling hot-spot data and resets both gray mask
                    // views.
                    if (BBBPenHelper.bookType == 15) {
                        binding.tvNotice.visibility = VISIBLE
                        binding.tvNotice.text = "手势滑动中，显示纯笔迹，抬手可恢复"
                        penDrawView.dismissOcrResultView()
                        penDrawView.drawScrollingHotSpotData()
                        GrayMaskView.onScrollBegin()
                        OldGrayMaskView.clearAllViews()
                    }
                }

                override fun onScaleGestureBegin() {
                }

                override fun onAnimationEnd(type: Int) {
                }

                override fun onDoubleTap() {
                }

                override fun onChangeScale(x: Float, y: Float) {
                    LogUtil.d("当前onScale:" + zoomDraw.mCurrentZoom)
                    // The zoom is copied into the drawing view before reset, so the redraw at the
                    // focal point uses the new scale.
                    penDrawView.zoomScale = zoomDraw.mCurrentZoom
                    penDrawView.reset(x.toInt(), y.toInt())
                }

                override fun onFling(type: Int) {
                    // The current page id is cleared before a page change; type 1 loads the
                    // previous page, type 2 the next, and any other type only clears the id.
                    BBBPenHelper.nowPageId = 0L
                    if(type == 1){
                        penDrawView.setPreData()
                    }else if(type == 2){
                        penDrawView.setNextData()
                    }
                }
            })

            // The width is the screen width minus 80dp in pixels. For example, a 1080px screen at
            // density 2 gives 1080 - 160 = 920.
            val screenWidth = SizeUtil.getScreenWidth(context) - SizeUtils.dp2px(80f)
            penDrawView.changeViewSize(screenWidth.toInt())
            penDrawView.setDrawFuncListener(object : PenDrawView.DrawFuncListener {
                override fun onPlayBackEnd() {
                    // The UI changes are posted to the view's message queue rather than run inside
                    // the callback.
                    handler.post {
                        if (BBBPenHelper.bookType == 15){
                            // The submit panel is shown only when the current page offers the
                            // "Submit" function; several methods below repeat this check.
                            if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                                binding.commitView.visibility = VISIBLE
                            }else{
                                binding.commitView.visibility = GONE
                            }
                        }
                        penTopFunc.changeNotPlayBackFinish()
                        penDrawView.hidePen()
                    }
                }

                override fun onChangeAreaBind(jiuCuoAreaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>) {
                    functionListener?.onChangeAreaBind(jiuCuoAreaBindInfos)
                }

                override fun onShowPointPopup(text: String) {
                    functionListener?.onShowPointPopup(text)
                }

                override fun showLoading() {
                    functionListener?.showActLoading()
                }

                override fun dismissLoading() {
                    functionListener?.dismissActLoading()
                }

                override fun setProgress(progress: Int) {
                    // The progress update is posted so the top bar is changed from the view's
                    // message queue.
                    post {
                        penTopFunc.changeProgress(progress)
                    }
                }

                override fun setLightTouchVideo(penSettingBean: PenSettingBean) {
                    functionListener?.setLightTouchVideo(penSettingBean)
                }

                override fun noMorePrePages(type: Int) {
                    // The previous-page flag is true only when type is 0; noMoreNextPages applies
                    // the same rule to the next-page flag.
                    zoomDraw.isHavePrePage = type == 0
                }

                override fun noMoreNextPages(type: Int) {
                    zoomDraw.isHaveNextPage = type == 0
                }

                override fun closeAllDialogWithPop() {
                    penTopFunc.closePopup()
                    functionListener?.closeAllDialogWithPop()
                }

                override fun setPageBean(pageBean: PageInfo.MyGetPagePointInfoBean.PageBean) {
                    binding.gifImage.visibility = VISIBLE
                    // pageInfo is stored before the Submit check below because that check reads
                    // BBBPenHelper.pageInfo.
                    BBBPenHelper.pageInfo = pageBean
                    functionListener?.setNowPageBean(pageBean)
                    if (BBBPenHelper.bookType == 15){
                        if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                            binding.commitView.visibility = VISIBLE
                        }else{
                            binding.commitView.visibility = GONE
                        }
                    }
                }
            })

            penDrawView.setMaskDrawListener(object : PenDrawView.OnMaskDrawListener{
                override fun onStart() {
                    // Zoom scrolling is disabled between onStart and onEnd of a mask drawing.
                    zoomDraw.isScroll = false
                }

                override fun onEnd() {
                    zoomDraw.isScroll = true
                }

                override fun onScrollShow() {
                    imageScroll.visibility = VISIBLE
                }

                override fun onScrollHide() {
                    imageScroll.visibility = GONE
                }
            })
            imageScroll.setOnSlideListener { per ->
                //划动滑动条，根据百分比滚动到目标位置
                if (per > 0) {
                    // The scroll range is (realHeight × zoom − screenHeight + 2 × slider height) /
                    // screenHeight, multiplied by per. For example, 3000 × 1 − 2000 + 200 = 1200,
                    // divided by 2000 gives 0.6, and per 50 yields 30. A value of per at 0 or
                    // below is ignored.
                    val scrollY =
                        ((penDrawView.realHeight.toFloat() * zoomDraw.mCurrentZoom - SizeUtil.getScreenHeight(context) + imageScroll.height * 2) / SizeUtil.getScreenHeight(
                            context
                        )) * per
                    // Only the vertical position comes from the slider; the x argument is
                    // zoomDraw.x.
                    zoomDraw.scrollTo(zoomDraw.x.toInt(), scrollY.toInt())
                }
            }
            penTopFunc.setTopFuncListener(object : PenDrawTopBar.TopFuncListener {
                override fun retract() {
                    penDrawView.revocationPageLastData()
                }

                override fun clear() {
                    penDrawView.clearPageData()
                }

                override fun recall() {
                    penDrawView.showPenMaskPopup()
                }

                override fun showImageList() {
                    functionListener?.showImageList()
                }

                override fun saveImage() {
                    // Loading is shown, the bitmap is saved, and loading is dismissed after a
                    // fixed one-second delay. The delay runs on GlobalScope, so detaching this
                    // view does not cancel it.
                    functionListener?.showActLoading()
                    ViewUtil.saveBitmapFromView(context, penDrawView)
                    GlobalScope.launch{
                        delay(1000)
                        functionListener?.dismissActLoading()
                    }
                }

                override fun share() {
                    functionListener?.share()
                }

                override fun playBack() {
                    // The playback flag is set to 1 before playback starts, so getEvent(PressLong)
                    // ignores long presses while it plays.
                    BBBPenHelper.setNotePlayBack(1) //回放时
                    penDrawView.notePlayBack()
                    if (BBBPenHelper.bookType == 15){
                        binding.commitView.visibility = GONE
                    }
                    // Playback also hides the change-book tip and reports state 0 to the host.
                    binding.linearChangeBook.visibility = GONE
                    functionListener?.playBackState(0)
                }

                override fun playBackFinish() {
                    // The flag is reset to 0. For book type 15 the submit panel is made visible
                    // directly, without the Submit check.
                    BBBPenHelper.setNotePlayBack(0)
                    if (BBBPenHelper.bookType == 15){
                        binding.commitView.visibility = VISIBLE
                    }
                    penDrawView.notePlayBackFinish()
                    penDrawView.hidePen()
                }

                override fun playBackContinue() {
                    penDrawView.notePlayBackContinue()
                    // Playback state 0 is reported while playing and 1 while paused.
                    functionListener?.playBackState(0)
                }

                override fun playBackPause() {
                    penDrawView.notePlayBackPause()
                    functionListener?.playBackState(1)
                }

                override fun playBackCheckSpeed(speed: Int) {
                    penDrawView.notePlayBackSpeed(speed)
                }

            })
            textChangeBook.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    functionListener?.checkBook()
                    // Closing the tip also disposes its countdown.
                    closeCheckTips()
                }
            })
            // Taps within 2000 ms of the previous one are ignored, and Submit events from getEvent
            // go through this same handler via performClick.
            tvSubmit.onThrottledClick(2000){
                penDrawView.commitAiTeaching()
            }
        }
    }

    /**
     * 练本的设置数据
     */
    fun setData(pageId: Long, sizeType: Int, bookType: Int) {
        binding.gifImage.visibility = GONE
        if(bookType != 15) {
            // INVISIBLE keeps the panel's layout space; for book type 15 the panel is left as it
            // was.
            binding.commitView.visibility = INVISIBLE
        }
        binding.penTopFunc.setVisible(bookType)
        isFromList = false
        binding.penTopFunc.isFromList(isFromList)
        // The recall entry is offered only for book type 4.
        binding.penTopFunc.setIsShowRecall(bookType == 4)
        binding.penTopFunc.closePopup()
        // Zoom returns to 1 at the origin and scroll to 0, and the drawing view is reset to scale
        // 1 before setData, so the page loads into a fresh viewport.
        binding.zoomDraw.setScale(1f, 0, 0)
        binding.zoomDraw.setScrollX(0)
        binding.zoomDraw.setScrollY(0)
        binding.zoomDraw.isBiji = isFromList
        binding.penDrawView.zoomScale = 1f
        binding.penDrawView.reset()
        binding.penDrawView.setData(pageId, sizeType, bookType)
    }
    /**
     * 订正放大的设置数据
     */
    fun setData(bookId: String, bookType: Int) {
        binding.gifImage.visibility = GONE
        if(bookType == 15) {
            // This check uses the pageInfo already stored, because it runs before
            // penDrawView.setData loads the new book.
            if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                binding.commitView.visibility = VISIBLE
            }else{
                binding.commitView.visibility = GONE
            }
        }else{
            binding.commitView.visibility = INVISIBLE
        }
        binding.penTopFunc.setVisible(bookType)
        isFromList = true
        binding.penTopFunc.isFromList(isFromList)
        binding.penTopFunc.setIsShowRecall(bookType == 4)
        binding.penTopFunc.closePopup()
        binding.zoomDraw.setScale(1f, 0, 0)
        binding.zoomDraw.setScrollX(0)
        binding.zoomDraw.setScrollY(0)
        binding.zoomDraw.isBiji = isFromList
        binding.penDrawView.zoomScale = 1f
        binding.penDrawView.reset()
        binding.penDrawView.setData(bookId, bookType)
    }

    /**
     * 刷新数据：订正时需要
     */
    fun refreshJiucuoData(){
        binding.penDrawView.refreshJiucuoData()
    }

    /**
     * 隐藏顶部功能条
     */
    fun hideTopBar() {
        binding.penTopFunc.visibility = GONE
        // Besides hiding the bar, this sets the drawing view's type to 1.
        binding.penDrawView.type = 1
    }

    fun changeSize(){
        // The width is 80% of the screen width, for example 1080px gives 864px.
        val width: Double = (SizeUtil.getScreenWidth(context) * 0.8)
        binding.penDrawView.changeViewSize(width.toInt())
    }

    override fun onDetachedFromWindow() {
        EventBusUtils.unRegister(this)
        // Cancelling the MainScope also stops any running countDownTipJob.
        cancel()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration happens on attach and unregistration on detach, so events arrive only while
        // the view is on screen.
        EventBusUtils.register(this)
    }

    /**
     * 百变本的点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(eventBean: Event.FunctionBean){
        // Commands are handled only in the BIJIBEN module, and any playing GIF or audio is stopped
        // first.
        if (BBBPenHelper.moduleType == ModuleType.BIJIBEN) {
            binding.penDrawView.removePlayingGifAndStopAudio()
            LogUtil.w("----当前点击的command:" + eventBean.command + "  " + "当前点击的value:" + eventBean.value + "-----")
            when (eventBean.command) {
                "Submit" -> {
                    binding.tvSubmit.performClick()
                }
                "SetStar" -> { //点亮星星
                    binding.penDrawView.setStar()
                }
                "SetPenColor" -> {
                    if (eventBean.value!!.isNotEmpty()) {
                        // The value has the form "name_colour". For "x_y" the toast shows "x", and
                        // both drawColor and lastBookPenColor become "y".
                        val stringColor = eventBean.value.substring(0, eventBean.value.indexOf("_"))
                        val mcolor = eventBean.value.substring(eventBean.value!!.indexOf("_") + 1)
                        BBBPenHelper.drawColor = mcolor
                        val mColor = eventBean.value.substring(eventBean.value!!.indexOf("_") + 1)
                        BBBPenHelper.lastBookPenColor = mColor
                        ToastUtil.show("笔迹已调整" + stringColor + "色")
                        binding.penTopFunc.changeColorImg()
                        functionListener?.changeColorImg()
                    }
                }
                "SetPenSize" -> {
                    if (eventBean.value!!.isNotEmpty()) {
                        val string = eventBean.value.substring(0, eventBean.value!!.indexOf("_"))
                        val mcolor = eventBean.value.substring(eventBean.value!!.indexOf("_") + 1)
                        ToastUtil.show("已调整为【$string】笔迹")
                        // The text after the underscore is parsed as a Double and converted by
                        // lineIntWidth into the pen thickness; for "x_1.5" the input is 1.5.
                        BBBPenHelper.thickness = DrawViewManager.lineIntWidth(mcolor.toDouble())
                        binding.penTopFunc.changeCuxiImg()
                        functionListener?.changeCuxiImg()
                    }
                }
                else -> {
                    // Every other command is passed to the host, with command and value asserted
                    // non-null.
                    functionListener?.forBookFunc(eventBean.command!!, eventBean.value!!)
                }
            }
        }
    }

    /**
     * 根据笔迹位置滚动画布
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(eventBean: Event.StrokeDrawBean){
        LogUtil.d("StrokeDrawBean: ${eventBean.x} ${eventBean.y} ${eventBean.type}")
        if(eventBean.type == 0){
            // Type 0 sets both scroll offsets directly in a posted task.
            this.post{
                binding.zoomDraw.setScrollX(eventBean.x)
                binding.zoomDraw.setScrollY(eventBean.y)
            }
        }else{
            // Other types clamp y into 0..scrollRange, so with a range of 800, y 950 becomes 800
            // and y −20 becomes 0; x is not clamped.
            val scrollRange = binding.zoomDraw.getScrollRangeY()
            if(eventBean.y < 0){
                binding.zoomDraw.scrollTo(eventBean.x, 0)
            }else if(eventBean.y > scrollRange){
                binding.zoomDraw.scrollTo(eventBean.x, scrollRange)
            }else {
                binding.zoomDraw.scrollTo(eventBean.x, eventBean.y)
            }
        }

    }

    /**
     * 根据长按状态判断，显示视图和title文字：0：按下，其他：抬起
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(longPress: Event.PressLong){
        if (BBBPenHelper.bookType == 15){
            // Long presses are ignored while note playback is running.
            if (BBBPenHelper.isNotePlayBack() == 1) {
                return
            }
            // Press type 0 hides all lines and shows the notice. Any other type restores the
            // lines, ends the gray mask gesture and redraws the old mask and lines.
            if (longPress.type == 0) {
                binding.tvNotice.visibility = VISIBLE
                binding.tvNotice.text = "短按并滑动，显示识别文字，抬手可恢复"
                binding.penDrawView.hideAllLine()
            } else {
                binding.tvNotice.visibility = INVISIBLE
                GrayMaskView.onActionUp()
                binding.penDrawView.showAllLine()
                binding.penDrawView.drawOldMaskViewAndLines()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(bean: Event.SubmitBean){
        // Status 0 and status 1 both set the panel from the Submit check and hide the progress
        // bar, but use different texts; any other status hides the panel.
        when(bean.submitStatus){
            0 -> {
                if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                    binding.commitView.visibility = VISIBLE
                }else{
                    binding.commitView.visibility = GONE
                }
                binding.progressBar.visibility = INVISIBLE
                binding.tvNotification.text=context.getString(R.string.please_write_on_the_paper)
                binding.tvSubmit.text=context.getString(R.string.submit_ai_teaching)
            }
            1 -> {
                if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                    binding.commitView.visibility = VISIBLE
                }else{
                    binding.commitView.visibility = GONE
                }
                binding.progressBar.visibility = INVISIBLE
                binding.tvNotification.text=context.getString(R.string.please_lookup_parsing)
                binding.tvSubmit.text=context.getString(R.string.lookup_report)
            }
            else -> {
                binding.commitView.visibility = GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(progressBean: Event.ProgressBarBean){
        // Type 0 shows the spinner and empties the button text; any other type restores the submit
        // text.
        when (progressBean.type) {
            0 -> {
                binding.progressBar.visibility = VISIBLE
                binding.tvSubmit.text = ""
            }
            else -> {
                binding.progressBar.visibility = INVISIBLE
                binding.tvSubmit.text = resources.getString(R.string.submit_ai_teaching)
            }
        }
    }

    /**
     * 显示讲解
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(audioBean: Event.AudioGuideBean) {
        if (audioBean.type == 2){
            //在5秒内自动消失
            var countDownNum = 5
            binding.llAnswerTips.visibility = VISIBLE
            binding.tvTips.text = "查看(5)"
            // An active earlier countdown is cancelled, so only one countdown updates the tip at a
            // time.
            if (countDownTipJob != null){
                if (countDownTipJob!!.isActive){
                    countDownTipJob!!.cancel()
                }
            }
            // The loop waits on IO and switches to Main for each view change. The label reads 5,
            // then 4, 3, 2, 1 at one-second steps, and the panel hides at the fifth second.
            countDownTipJob = launch(Dispatchers.IO) {
                if (countDownNum <= 0){
                    return@launch
                }
                delay(1000)
                while (true){
                    withContext(Dispatchers.Main){
                        --countDownNum
                        if (countDownNum <= 0) {
                            binding.llAnswerTips.visibility = GONE
                        } else {
                            binding.tvTips.text = "查看($countDownNum)"
                        }
                    }
                    if (countDownNum <= 0){
                        return@launch
                    }
                    delay(1000)
                }
            }
            // The listener is reassigned on each event. A tap opens the banner popup and hides the
            // tip, but the countdown job keeps running.
            binding.tvTips.setOnClickListener {
                functionListener?.showBannerPopup()
                binding.llAnswerTips.visibility = GONE
            }
        }
    }

    fun revocation(){
        // This does the same as the top bar's retract action; clear mirrors its clear action.
        binding.penDrawView.revocationPageLastData()
    }

    fun clear(){
        binding.penDrawView.clearPageData()
    }

    fun setOnDrawLineListener(onFunctionListener: FunctionListener){
        this.functionListener = onFunctionListener
    }

    fun stopPlayBack(){
        binding.penDrawView.notePlayBackFinish()
        binding.penTopFunc.changeNotPlayBackFinish()
        if (BBBPenHelper.bookType == 15){
            if (DrawViewManager.checkIsHaveFunc("Submit", BBBPenHelper.pageInfo)){
                binding.commitView.visibility = VISIBLE
            }else{
                binding.commitView.visibility = GONE
            }
        }
    }

    /**
     * Pauses the note playback (back pressed while it plays); playBackPlay goes on with it.
     */
    fun playBackPause(){
        // Only the drawing view is paused here, whereas playBackPlay resumes it and also updates
        // the top bar.
        binding.penDrawView.notePlayBackPause()
    }

    fun playBackPlay(){
        binding.penDrawView.notePlayBackContinue()
        binding.penTopFunc.playBackPlay()
    }

    fun showCheckTips(bookName: String){
        binding.linearChangeBook.visibility = VISIBLE
        binding.textChangeBookName.text = "正在使用《$bookName》"
        // intervalRange(0, 6, 0, 1s) emits 0 at once and then 1 to 5 each second, so the label
        // counts 5 down to 0. The tip closes on completion, and errors are ignored.
        Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onError(e: Throwable) {}
                override fun onComplete() {
                    closeCheckTips()
                }
                override fun onSubscribe(d: Disposable) {
                    // The subscription is kept so closeCheckTips can stop the countdown early.
                    disposable = d
                }

                override fun onNext(i: Long) {
                    binding.textChangeBook.text = "切换(${5-i})"
                }
            })
    }

    /**
     * Assigned in onSubscribe of showCheckTips's countdown and disposed by closeCheckTips.
     */
    lateinit var disposable: Disposable

    fun closeCheckTips(){
        binding.linearChangeBook.visibility = GONE
        // Both the change-book click and the countdown's completion lead here.
        disposable.dispose()
    }

    /**
     * 画布的View事件监听
     */
    interface FunctionListener {
        //获取当前页
        fun setNowPageBean(pageBean: PageInfo.MyGetPagePointInfoBean.PageBean)
        /**
         * Receives every BIJIBEN command that getEvent does not handle itself.
         */
        fun forBookFunc(command: String, value: String)
        fun forTopFunc()
        fun share()
        fun closeAllDialogWithPop()
        fun showActLoading()
        fun dismissActLoading()
        //笔迹颜色已切换
        fun changeColorImg()
        /**
         * Called after a SetPenSize event updates the thickness.
         */
        fun changeCuxiImg()
        /**
         * Receives the text from the drawing view's point popup callback.
         */
        fun onShowPointPopup(value: String)

        fun onChangeAreaBind(jiuCuoAreaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>)

        fun setLightTouchVideo(penSettingBean: PenSettingBean)
        /**
         * Called when the answer-tips label is tapped.
         */
        fun showBannerPopup()
        //回放时的暂停播放状态
        fun playBackState(state: Int)
        /**
         * Called from the change-book button before the tip closes.
         */
        fun checkBook()
        fun showImageList()
    }
}
