/*
 * Runs a screen-recording session over a handwriting canvas. A CameraX preview floats over a
 * FullDraw surface while ScreenRecordHelper records, and both pen commands and on-screen buttons
 * drive the session. The integer screenRecordType is the shared state: -1 before any recording, 1
 * recording, 2 paused and 3 ended; every start, pause, resume and end path reads it to decide what
 * to do. Starting goes through a 3-second CountDownTimer whose finish builds a new
 * ScreenRecordHelper, and both the com.nordeza.pen.SR broadcast and request 1024 in
 * onActivityResult are handed to that helper. After ending, the user can preview the mp4 with
 * Jzvd, save it under a new name or discard it.
 */
package com.nordeza.bijiben.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import cn.jzvd.JZUtils
import cn.jzvd.Jzvd

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.nordeza.bijiben.PathUtils
import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.ActivityRecordBinding
import com.nordeza.bijiben.popup.SRClearPopup
import com.nordeza.bijiben.popup.SRSaveEditPopup
import com.nordeza.bijiben.popup.SRStartPopup
import com.nordeza.bijiben.weight.record.ScreenRecordHelper
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.draw.FullDraw
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.popup.BijiColorPopup
import com.nordeza.common.popup.BijiCuxiPopup
import com.nordeza.common.popup.ClearHandwritingPopup
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.LazyThreadSafetyMode

import razerdp.basepopup.BasePopupWindow

class RecordActivity : BaseVmActivity<ActivityRecordBinding>(), View.OnClickListener {
    /**
     * Null until the first countdown finishes; startRecord replaces it with a new instance each
     * time it runs.
     */
    var screenRecordHelper: ScreenRecordHelper? = null
    /**
     * Created and registered in initData and unregistered in onDestroy, so it is only live between
     * those two calls.
     */
    lateinit var srReceiver: SRReceiver
    /**
     * True while the camera float fills its parent; image_zoom flips it after resizing the float.
     */
    private var isMatch: Boolean = false
    /**
     * -1 not started, 1 recording, 2 paused, 3 ended. Written by onStartRecord, onVideoPause,
     * onVideoResume, onVideoEnd and onEndRecord.
     */
    private var screenRecordType = -1
    /**
     * Kept so that any start path (button, pen command or the popup's own button) can dismiss it
     * once the countdown begins.
     */
    private var srStartPopup: SRStartPopup? = null
    /**
     * pageId and sizeType are passed to fullDraw.setData in initData together with book type 4;
     * both default to 0.
     */
    var pageId : Long= 0
    var sizeType : Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_record
    }

    /**
     * Camera start is asynchronous and returns at once. The receiver is created here so onDestroy
     * always has one to unregister, and the start popup is shown only after the canvas has its
     * listener and data.
     */
    override fun initData() {
        startCamera()
        srReceiver = SRReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.nordeza.pen.SR")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, srReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        initTouch()
        // Most callbacks are left empty here; only pen commands, pen-setting changes, popup
        // closing and loading are acted on.
        mBinding?.fullDraw?.setOnDrawLineListener(object : FullDraw.FunctionListener {
            override fun setNowPageBean(myBean: PageInfo.MyGetPagePointInfoBean.PageBean) {

            }
            override fun playBackState(state: Int) {
            }

            override fun forTopFunc() {
            }

            override fun share() {
            }

            override fun checkBook() {
            }

            // str is the command name and value is not read. All four commands are ignored once
            // screenRecordType is 3.
            override fun forBookFunc(str: String, value: String) {
                // 只在当前页面为录屏页时响应笔的指令
                val activity: Activity? = AppUtil.getActivity()
                // If no current activity is known, the check passes and the command is still
                // handled.
                if (activity != null && !activity.localClassName.contains("Record")){
                    return
                }
                mBinding?.run {
                    when (str) {
                        "Record"->{
                            if(screenRecordType == 3){
                                return
                            }
                            // When recording or paused, a second Record command does nothing.
                            // Otherwise the 3-second countdown starts and startRecord runs when it
                            // finishes.
                            if(screenRecordType == 1||screenRecordType==2){
                            }else{
                                linearCountdown.visibility = View.VISIBLE
                                timer.start()
                                if(srStartPopup!=null){
                                    srStartPopup?.dismiss()
                                }
                            }

                        }
                        "RecordPause"->{
                            if(screenRecordType == 3){
                                return
                            }
                            // Works as a toggle: recording (1) pauses and paused (2) resumes; in
                            // state -1 nothing happens.
                            if(screenRecordType == 1){
                                onVideoPause()
                            }else if(screenRecordType==2){
                                onVideoResume()
                            }

                        }
                        "RecordEnd"->{
                            if(screenRecordType == 3){
                                return
                            }
                            // End is only honoured while a session is in progress, paused or not.
                            if(screenRecordType == 1||screenRecordType==2){
                                onVideoEnd()
                            }
                        }
                        "Camera"->{
                            if(screenRecordType == 3){
                                return
                            }
                            onChangeCamera()
                        }
                    }
                }
            }

            override fun onShowPointPopup(area: String) {
            }

            override fun setLightTouchVideo(bijiInfo: PenSettingBean) {
            }

            // Colour and thickness changes both re-read BBBPenHelper and refresh both toolbar
            // icons.
            override fun changeColorImg() {
                changePenSetting()
            }

            override fun changeCuxiImg() {
                changePenSetting()

            }

            override fun closeAllDialogWithPop() {
                closeOtherPop()
            }

            override fun onChangeAreaBind(
                areaBindStr: MutableList<MyGetJiuCuoAreaBindInfo>
            ) {
            }

            override fun showImageList() {
            }

            override fun showActLoading() {
                showLoading()
            }

            override fun dismissActLoading() {
                dismissLoading()
            }

            override fun showBannerPopup() {
            }

        })
        // These three calls configure the canvas for this screen; setData gets the page id, the
        // size type and book type 4.
        mBinding?.fullDraw?.hideTopBar()
        mBinding?.fullDraw?.changeSize()
        mBinding?.fullDraw?.setData(pageId,sizeType,4)
        // The start popup is the first thing the user sees; its button starts the same countdown
        // as image_start.
        showIsStartPop()
        changePenSetting()
    }

    /**
     * Matches BBBPenHelper.drawColor by exact string, so a colour outside the four listed leaves
     * the current icon unchanged. Thickness 2 shows the thin icon, 3 the middle one, and any other
     * value the thick one.
     */
    fun changePenSetting(){
        mBinding?.run {
            if(BBBPenHelper.drawColor == "#000000") imageSrColor.setImageResource(com.nordeza.common.R.mipmap.icon_draw_color_black)
            else if(BBBPenHelper.drawColor ==  "#58DA6C") imageSrColor.setImageResource(com.nordeza.common.R.mipmap.icon_draw_color_green)
            else if(BBBPenHelper.drawColor ==  "#FA3514") imageSrColor.setImageResource(com.nordeza.common.R.mipmap.icon_draw_color_red)
            else if(BBBPenHelper.drawColor ==  "#5BB0FC") imageSrColor.setImageResource(com.nordeza.common.R.mipmap.icon_draw_color_blue)

            if(BBBPenHelper.thickness == 2) imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_xi)
            else if(BBBPenHelper.thickness ==  3) imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_zhong)
            else  imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_cu)

        }
    }
    /**
     * Cached after the first asynchronous lookup so later previews and camera switches reuse it;
     * shut down in onDestroy.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * On first use the provider arrives later on the main thread through the listener, so the
     * preview is bound only then. After that, startPreview runs directly.
     */
    private fun startCamera() {
        if (cameraProvider == null) {
            // 相机未准备好，请求相机
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                // 相机已准备好
                cameraProvider = cameraProviderFuture.get()
                startPreview()
            }, ContextCompat.getMainExecutor(this))
        } else {
            startPreview()
        }
    }

    /**
     * Unbinding first lets this run again after cameraSelector changes, and binding to this
     * activity's lifecycle ties the camera to it. Any exception from binding is printed and leaves
     * the preview unbound.
     */
    private fun startPreview() {
        try {
            // 解除绑定所有用例
            cameraProvider?.unbindAll()

            // 绑定相机用例到相机
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)

            // 获取预览流
            val surfaceProvider = mBinding?.previewView?.surfaceProvider
            preview.setSurfaceProvider(surfaceProvider)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    // 创建预览用例
    private val preview: Preview by lazy(LazyThreadSafetyMode.NONE) {
        Preview.Builder().build()
    }

    // 创建图像捕获用例
    private val imageCapture: ImageCapture by lazy(LazyThreadSafetyMode.NONE) {
        ImageCapture.Builder().build()
    }

    // 相机选择
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    // 切换相机方向
    fun switchCamera() {
        // Anything other than the back selector, including the initial front one, switches to
        // back.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        startPreview()
    }

    // 释放相机资源
    override fun onDestroy() {
        // Undoes the page type 1 set in onResume and sets pen playback to 0 before the activity
        // goes away.
        BBBPenHelper.nowActPageType = 0
        BBBPenHelper.setNotePlayBack(0)
        unregisterReceiver(srReceiver)
        super.onDestroy()
        // Releases the camera after the base onDestroy; if no provider was obtained, the safe call
        // does nothing.
        cameraProvider?.shutdownAsync()

    }


    /**
     * Registers touch feedback and click handling for the toolbar; imageCheck and imageZoom get
     * click handling only. The thickness icon set at the end maps 1 to thin and 2 to middle, but
     * initData calls changePenSetting afterwards and that overwrites the icon with its own
     * mapping.
     */
    private fun initTouch() {
        mBinding?.run {
            ViewUtil.onTouchClick(imageClose)
            ViewUtil.onTouchClick(imageSetting)
            ViewUtil.onTouchClick(imageSrCamera)
            ViewUtil.onTouchClick(imageSrCha)
            ViewUtil.onTouchClick(imageSrClear)
            ViewUtil.onTouchClick(imageSrImg)
            ViewUtil.onTouchClick(imageSrSound)
            ViewUtil.onTouchClick(imageSrWithdraw)
            ViewUtil.onTouchClick(imageStart)
            ViewUtil.onTouchClick(imageStop)
            ViewUtil.onTouchClick(imageSwitch)
            ViewUtil.onTouchClick(frameSrCuxi)
            ViewUtil.onTouchClick(frameSrColor)
            ViewUtil.onTouchClick(textPreview)
            ViewUtil.onTouchClick(textSaveAndUpload)
            ViewUtil.onTouchClick(textBack)
            ViewUtil.onTouchClick(textStopPreview)
            imageClose.setOnClickListener(this@RecordActivity)
            imageSetting.setOnClickListener(this@RecordActivity)
            imageSrCamera.setOnClickListener(this@RecordActivity)
            imageSrCha.setOnClickListener(this@RecordActivity)
            imageSrClear.setOnClickListener(this@RecordActivity)
            imageSrImg.setOnClickListener(this@RecordActivity)
            imageSrSound.setOnClickListener(this@RecordActivity)
            imageSrWithdraw.setOnClickListener(this@RecordActivity)
            imageStart.setOnClickListener(this@RecordActivity)
            imageStop.setOnClickListener(this@RecordActivity)
            imageSwitch.setOnClickListener(this@RecordActivity)
            imageCheck.setOnClickListener(this@RecordActivity)
            imageZoom.setOnClickListener(this@RecordActivity)
            frameSrCuxi.setOnClickListener(this@RecordActivity)
            frameSrColor.setOnClickListener(this@RecordActivity)
            textPreview.setOnClickListener(this@RecordActivity)
            textSaveAndUpload.setOnClickListener(this@RecordActivity)
            textBack.setOnClickListener(this@RecordActivity)
            textStopPreview.setOnClickListener(this@RecordActivity)

            when(BBBPenHelper.thickness){
                1 -> imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_xi)
                2 -> imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_zhong)
                else -> imageSrCuxi.setImageResource(com.nordeza.common.R.mipmap.icon_draw_biji_cu)
            }

        }

    }

    /**
     * Its button starts the countdown unless a session is already recording or paused.
     */
    private fun showIsStartPop(){
        srStartPopup = SRStartPopup(this).setBtnClick {
            if(screenRecordType == 1||screenRecordType==2){
            }else{
                mBinding?.linearCountdown?.visibility = View.VISIBLE
                timer.start()
                if(srStartPopup!=null){
                    srStartPopup?.dismiss()
                }
            }


        }
        srStartPopup?.showPopupWindow()
    }
    /**
     * Every click is dropped when isFastClick reports a repeat, and p0 is assumed non-null.
     */
    override fun onClick(p0: View?) {
        if (isFastClick()) {
            return
        }
        mBinding?.run {
            when (p0!!.id) {
                R.id.image_zoom -> {
                    // Either shrinks the full-screen preview back to a 150×95 dp float at (2, 2),
                    // or expands the float to fill its parent at (0, 0).
                    if(isMatch){
                        val layoutParams : ViewGroup.LayoutParams=preFloat.layoutParams
                        layoutParams.width = SizeUtils.dp2px(150f)
                        layoutParams.height = SizeUtils.dp2px(95f)
                        preFloat.layoutParams=layoutParams
                        preFloat.x = 2f
                        preFloat.y = 2f
                    }else{
                        val layoutParams :ViewGroup.LayoutParams =preFloat.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        preFloat.layoutParams=layoutParams
                        preFloat.x = 0f
                        preFloat.y = 0f
                    }

                    isMatch = !isMatch

                }
                R.id.image_full_zoom -> {
                }
                R.id.image_check -> {
                    switchCamera()
                }
                R.id.image_full_check -> {
                }
                // Undo and clear both refuse with a toast when BBBPenHelper.allDrawData is empty.
                R.id.image_sr_withdraw -> {
                    if (BBBPenHelper.allDrawData.size == 0) {
                        ToastUtil.show("暂无笔迹哦")
                        return;
                    }
                    fullDraw.revocation()
                }
                R.id.image_sr_clear -> {
                    if (BBBPenHelper.allDrawData.size == 0) {
                        ToastUtil.show("暂无笔迹哦")
                        return;
                    }
                    showClearPopup()
                }
                R.id.frame_sr_color, R.id.image_sr_color -> {
                    showBijColorPopup(frameSrColor)
                }
                R.id.frame_sr_cuxi, R.id.image_sr_cuxi -> {
                    showBijiCuxiPopup(frameSrCuxi)
                }
                R.id.image_close -> {
                    // Cancels any recording before leaving; with no helper yet, the activity just
                    // finishes.
                    screenRecordHelper?.cancelRecord()
                    finish()
                }
                R.id.image_sr_sound -> {

                    // Helper audio and the system microphone switch together. If nowIsAudio is
                    // true, audio goes off and the mic is muted; if false, the reverse happens.
                    // Before a helper exists, nothing happens.
                    screenRecordHelper?.run {
                        if (nowIsAudio ) {
                            changeCloseAudio()
                            this@RecordActivity.audioManager.isMicrophoneMute = true
                            imageSrSound.setImageResource(com.nordeza.common.R.mipmap.icon_sr_sound_c)
                        } else {
                            changeOpenAudio()
                            this@RecordActivity.audioManager.isMicrophoneMute = false
                            imageSrSound.setImageResource(com.nordeza.common.R.mipmap.icon_sr_sound)
                        }
                    }
                }
                R.id.image_sr_camera -> {
                    onChangeCamera()
                }
                R.id.image_start -> {
                    // State 3 is not excluded here. After onVideoEnd makes imageStart visible
                    // again, a tap runs a new countdown and startRecord replaces
                    // screenRecordHelper.
                    if(screenRecordType == 1||screenRecordType==2){
                    }else{
                        linearCountdown.visibility = View.VISIBLE
                        timer.start()
                        if(srStartPopup!=null){
                            srStartPopup?.dismiss()
                        }
                    }

                }
                // From -1 it starts the countdown and returns; from 1 it pauses and from 2 it
                // resumes.
                R.id.linear_timer -> {
                    if(screenRecordType == 3){
                        return
                    }
                    if(screenRecordType == 1||screenRecordType==2){
                    }else{
                        linearCountdown.visibility = View.VISIBLE
                        timer.start()
                        if(srStartPopup!=null){
                            srStartPopup?.dismiss()
                        }
                        return
                    }
                    if(screenRecordType == 1){
                        onVideoPause()
                    }else{
                        onVideoResume()
                    }
                }
                R.id.image_switch -> {
                    // Any state other than 1 resumes; the button is only made visible by
                    // onStartRecord.
                    if(screenRecordType == 1){
                        onVideoPause()
                    }else{
                        onVideoResume()
                    }
                }
                R.id.image_stop -> {
                    if(screenRecordType == 1||screenRecordType==2){
                        onVideoEnd()
                    }

                }
                R.id.textPreview -> {
                   playVideo()
                }
                R.id.textStopPreview -> {
                    closeVideo()
                }
                R.id.textSaveAndUpload -> {
                    showSavePopup()
                }
                R.id.textBack -> {
                    showBackPopup()
                }
                // The picked image comes back under REQUEST_CODE_PICK_IMAGE in onActivityResult.
                R.id.image_sr_img -> {
                    getImageFromAlbum()
                }
                // Restores the default album icon and hides the remove button that a pick
                // revealed.
                R.id.image_sr_cha -> {
                    Glide.with(this@RecordActivity).load(com.nordeza.common.R.mipmap.icon_sr_img).into(imageSrImg)
                    imageSrCha.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Toggles the camera float and sets the camera icon to match the new visibility. INVISIBLE, as
     * set by onVideoEnd, counts as not visible and becomes VISIBLE.
     */
    private fun onChangeCamera(){
        mBinding?.run {
            preFloat.visibility = if (preFloat.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
            imageSrCamera.setImageResource(if (preFloat.visibility == View.VISIBLE) {
                com.nordeza.common.R.mipmap.icon_sr_camera
            } else {
                com.nordeza.common.R.mipmap.icon_sr_camera_c
            })
        }
    }

    /**
     * The body runs through runOnUiThread, so pen callbacks and clicks can both call it.
     */
    private fun onVideoPause(){
        runOnUiThread{
            // The helper's pause is only called on API 24 (N) and above; below that, only the
            // state and the on-screen timer pause.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screenRecordHelper!!.pause()
            }
            // State 2 makes the next toggle resume and stops Record commands from restarting the
            // countdown.
            screenRecordType = 2
            mBinding?.run {
                textTimer.pauseTimer()
                imageTimer.setImageResource(com.nordeza.common.R.mipmap.icon_sr_timer)
                imageSwitch.setImageResource(com.nordeza.common.R.mipmap.icon_sr_pause)
                if(constEnd.visibility==View.GONE){
                    constEnd.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Mirrors onVideoPause: the helper resumes on API 24 and above, the state goes back to 1, the
     * timer resumes and the end panel is hidden.
     */
    private fun onVideoResume(){
        runOnUiThread{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screenRecordHelper!!.resume()
            }
            screenRecordType = 1
            mBinding?.run {
                textTimer.resumeTimer()
                imageTimer.setImageResource(com.nordeza.common.R.mipmap.icon_sr_timer_s)
                imageSwitch.setImageResource(com.nordeza.common.R.mipmap.icon_sr_play)
                if(constEnd.visibility==View.VISIBLE){
                    constEnd.visibility = View.GONE
                }
            }
        }
    }

    /**
     * State 3 is set before stopNull so later pen commands are ignored. It then shows "总时长:"
     * followed by the current textTimer text, swaps the function bar for the finished panel, and
     * hides the camera float.
     */
    private fun onVideoEnd(){
        runOnUiThread{
            screenRecordHelper!!.isRecording
            screenRecordType = 3
            screenRecordHelper!!.stopNull()
            mBinding?.run {
                textSumTime.text = "总时长:" + textTimer.text
                constOver.visibility = View.VISIBLE
                constFunc.visibility = View.GONE
                imageTimer.setImageResource(com.nordeza.common.R.mipmap.icon_sr_timer_s)
                imageStart.visibility = View.VISIBLE
                imageStop.visibility = View.GONE
                imageSwitch.visibility = View.GONE
                if(constEnd.visibility==View.GONE){
                    constEnd.visibility = View.VISIBLE
                }
                if(preFloat.visibility==View.VISIBLE){
                    // INVISIBLE rather than GONE keeps the float's space in the layout; the camera
                    // icon switches to its off image.
                    preFloat.visibility = View.INVISIBLE
                    imageSrCamera.setImageResource(com.nordeza.common.R.mipmap.icon_sr_camera_c)
                }
            }
        }
    }

    /**
     * Counts 3300 ms in 1000 ms steps. The first tick shows 3300/1000 = 3, and the next ticks show
     * 2 and 1 as about a second passes each time. start() restarts this single instance, so
     * repeated start presses only restart the countdown.
     */
    private val timer: CountDownTimer = object : CountDownTimer(3300, 1000) {
        override fun onTick(p1: Long) {
            mBinding?.run {
                textCountdown.text=""+(p1/1000)
            }
        }

        // Hides the countdown overlay and hands off to startRecord.
        override fun onFinish() {
            mBinding?.run {
                linearCountdown.visibility = View.GONE
            }
            cancel()
            startRecord()
        }
    }



    /**
     * Output goes to the "sampleuser" folder under PathUtils' external storage path. The file is
     * named "lp" followed by the current millisecond time, so each session gets a new name.
     */
    private fun startRecord() {
        val format = System.currentTimeMillis()
        mBinding?.run{
            screenRecordHelper = ScreenRecordHelper(
                this@RecordActivity, object : ScreenRecordHelper.OnVideoRecordListener {
                    override fun onBeforeRecord() {
                        LogUtil.i("ScreenRecordHelper", "onBeforeRecord")
                    }
                    override fun onStartRecord() {
                        // The state is set before the UI work is posted, so clicks in between
                        // already see 1.
                        screenRecordType = 1
                        runOnUiThread{
                            linearTimer.visibility=View.VISIBLE
                            textTimer.startTimer()
                            imageSwitch.visibility = View.VISIBLE
                            imageStop.visibility= View.VISIBLE
                            imageStart.visibility= View.GONE
                            imageSwitch.setImageResource(com.nordeza.common.R.mipmap.icon_sr_play)
                            if(constEnd.visibility==View.VISIBLE){
                                constEnd.visibility = View.GONE
                            }
                        }
                    }

                    // The helper's own end also sets state 3 and stops and hides the on-screen
                    // timer.
                    override fun onEndRecord() {
                        screenRecordType = 3
                        runOnUiThread {
                            if(textTimer!=null){
                                textTimer.stopTimer()
                                linearTimer.visibility=View.GONE
                            }
                        }
                    }

                    override fun onCancelRecord() {
                    }

                },
                PathUtils.getExternalStoragePath() + "/sampleuser",
                "lp$format"
            )
            // Audio recording is switched on before startRecord whenever the new helper reports it
            // is not yet recording.
            if (!screenRecordHelper!!.isRecording) {
                LogUtil.w("useNativeFunc", "screenRecordHelper" + screenRecordHelper!!.isRecording)
                screenRecordHelper!!.setRecordAudio(true)
                //开始视频录制
                screenRecordHelper!!.startRecord()
            }
        }

    }

    /**
     * Each return to the foreground marks this screen as the active pen page (type 1), with book
     * type 4 and the BIJIBEN module.
     */
    override fun onResume() {
        super.onResume()
        BBBPenHelper.nowActPageType = 1
        BBBPenHelper.bookType = 4
        BBBPenHelper.moduleType = ModuleType.BIJIBEN

    }

    /**
     * Leaving the foreground while recording pauses the session; a paused session stays paused on
     * return.
     */
    override fun onPause() {
        super.onPause()
        if(screenRecordType==1){
            onVideoPause()
        }

    }

    /**
     * Request 1024 with RESULT_OK is passed to the helper and then falls through to super. An
     * album pick is handled here and returns, and other results go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.i("ScreenRecordHelper", "onActivityResult rcode:$requestCode rscode:$resultCode")
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            // data!! assumes an OK result for request 1024 always carries an Intent.
            screenRecordHelper!!.onActivityResult(requestCode, resultCode, data!!)
        }
        if (null != data && requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // 处理从相册选择图片的结果
            if (data.data == null) {
                ToastUtil.show("获取照片失败!请重试")
                return
            }
            mBinding?.run {
                // Shows the picked image in the album button, sized to 45 dp, and reveals the
                // remove button.
                Glide.with(this@RecordActivity)
                    .load(data.data)
                    .override(SizeUtils.dp2px(45f))
                    .into(imageSrImg)
                imageSrCha.visibility = View.VISIBLE
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    private fun getImageFromAlbum() {
        val getImage = Intent(Intent.ACTION_PICK)
        getImage.type = "image/*"
        startActivityForResult(getImage, REQUEST_CODE_PICK_IMAGE)
    }
    /**
     * Shared by getImageFromAlbum and onActivityResult; it must differ from 1024, the code
     * forwarded to the helper.
     */
    val REQUEST_CODE_PICK_IMAGE = 104
    /**
     * Offers a default name of "录屏" plus the current time as yyyy-MM-dd HH:mm:ss. Confirming
     * renames the recording through updateName and closes the screen; without a helper the button
     * does nothing. Outside taps and back cannot dismiss the popup.
     */
    private fun showSavePopup(){
        val currentTimeMillis = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: String = dateFormat.format(Date(currentTimeMillis.toString().toLong()))
        SRSaveEditPopup(this,"录屏"+date).setBtnClick { content, isPri ->
            if (screenRecordHelper != null) {
                screenRecordHelper!!.updateName(content)
                ToastUtil.show("录屏已保存到本地！请到'我的小微课'中查看")
                finish()
            }
        }.setOutSideDismiss(false).setBackPressEnable(false).showPopupWindow()
    }

    /**
     * Confirming removes the recording through removeLast and closes the screen; without a helper,
     * confirming does nothing.
     */
    private fun showBackPopup(){
        SRClearPopup(this).setBtnClick {
            if (screenRecordHelper != null) {
                screenRecordHelper?.removeLast()
                finish()
            }
        }.showPopupWindow()
    }

    /**
     * Forwards the broadcast's "code" extra (-1 when absent) and the whole Intent to the current
     * helper; broadcasts that arrive before a helper exists are dropped.
     */
    inner class SRReceiver : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            p1?.run {
                val code=getIntExtra("code", -1)
                screenRecordHelper?.startRecording(code,this)
            }
        }
    }

    /**
     * Kept so closeOtherPop can dismiss it; replaced each time the colour popup opens.
     */
    private var bijiColorPopup: BijiColorPopup? = null


    /**
     * Confirming clears the whole canvas.
     */
    private fun showClearPopup(){
        ClearHandwritingPopup(this)
            .setBtnClick(object : ClearHandwritingPopup.BtnClick{
                override fun click() {
                    mBinding?.run {
                        fullDraw.clear()
                    }
                }

            })
            .showPopupWindow()
    }

    /**
     * Stores the chosen colour in BBBPenHelper and shows the icon the popup supplies. The popup
     * opens to the start side of the anchor, vertically centred, with a transparent background.
     */
    private fun showBijColorPopup(view: View){
        bijiColorPopup = BijiColorPopup(this).setBtnClick { color, resourceId ->
            BBBPenHelper.drawColor = color
            mBinding?.run {
                imageSrColor?.setImageResource(resourceId)
            }
        }
        bijiColorPopup?.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START or Gravity.CENTER_VERTICAL)?.setBackgroundColor(0)?.showPopupWindow(view)
    }
    private var bijiCuxiPopup: BijiCuxiPopup? = null
    /**
     * Uses the same thickness-to-icon mapping as changePenSetting: 2 is thin, 3 is middle and
     * anything else is thick.
     */
    private fun showBijiCuxiPopup(view: View){
        bijiCuxiPopup = BijiCuxiPopup(this).setBtnClick { value, cuxi ->
            BBBPenHelper.thickness = value
            val resource: Int
            when (value) {
                2 -> {
                    resource=com.nordeza.common.R.mipmap.icon_draw_biji_xi
                }
                3 -> {
                    resource=com.nordeza.common.R.mipmap.icon_draw_biji_zhong

                }
                else -> {
                    resource=com.nordeza.common.R.mipmap.icon_draw_biji_cu

                }
            }
            mBinding?.run {
                imageSrCuxi?.setImageResource(resource)
            }
        }
        bijiCuxiPopup?.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START or Gravity.CENTER_VERTICAL)?.setBackgroundColor(0)?.showPopupWindow(view)
    }



    /**
     * Looked up once, on first use by the sound toggle.
     */
    val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Plays the helper's mp4Path in the embedded Jzvd player in place of the finished panel; with
     * no helper, nothing happens.
     */
    private fun playVideo(){
        if (screenRecordHelper != null) {
            mBinding?.run {
                framePreview.visibility = View.VISIBLE
                constOver.visibility = View.GONE
                jzDrawVideo.visibility = View.VISIBLE
                jzDrawVideo.setUp(screenRecordHelper!!.mp4Path,"", 0);
                jzDrawVideo.startVideo()
            }
        }
    }

    /**
     * Releases every Jzvd player and clears all saved playback progress, so the next preview
     * starts from the beginning.
     */
    private fun closeVideo(){
        mBinding?.run {
            framePreview.visibility = View.GONE
            constOver.visibility = View.VISIBLE
            jzDrawVideo.visibility = View.GONE
            Jzvd.goOnPlayOnPause();
            Jzvd.releaseAllVideos();
            //清除保存的进度
            JZUtils.clearSavedProgress(applicationContext,null)
            jzDrawVideo.onStatePause()
        }
    }

    /**
     * Called when the canvas asks for dialogs to close; only the thickness and colour popups that
     * are showing are dismissed.
     */
    private fun closeOtherPop(){
        if (bijiCuxiPopup != null) {
            if (bijiCuxiPopup!!.isShowing) {
                bijiCuxiPopup!!.dismiss()
            }
        }
        if(bijiColorPopup!=null){
            if(bijiColorPopup!!.isShowing){
                bijiColorPopup!!.dismiss()
            }
        }
    }
}
