/*
 * Runs a dictation session: it loads the item list through the view model, plays each item's audio
 * through the Jzvd player, and drives a circular progress ring that spans all repetitions plus the
 * pause after them. mViewModel.position is the shared cursor. startPlay prepares the audio at that
 * index and toRefresh pushes the same index to the fragments, so every navigation path changes
 * position first and then calls both. Playback runs as a chain: the player listener sets up the
 * ring on the first repetition, audioPlayComplete replays after fixedAudioInterval seconds until
 * repeat is reached, and in auto mode (READ_MODEL 3) it posts txRunnable, which decides whether to
 * advance. Five input pages sit in a ViewPager in the order pen, hand, card, photo, list, and
 * EventBus subscribers let those pages drive navigation, uploads, OCR checks and submission.
 * initData must fill subjectId before the pages are built, and it registers the observers before
 * the list query is sent.
 */
package com.nordeza.tingxie.ui

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.popup.BackPopup
import com.nordeza.common.support.CameraAlbumHelper
import com.nordeza.common.support.Event
import com.nordeza.common.utils.DateUtils
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.PhotoUtils
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.ViewPagerAdapter
import com.nordeza.tingxie.R
import com.nordeza.tingxie.adapter.PinyinAdapter
import com.nordeza.tingxie.bean.Events
import com.nordeza.tingxie.bean.ShurufaResult
import com.nordeza.tingxie.bean.TxEvents
import com.nordeza.tingxie.databinding.ActivityTingxieBinding
import com.nordeza.tingxie.jzutil.TingxieJzvdStd
import com.nordeza.tingxie.popup.TingxieBottomPopup
import com.nordeza.tingxie.popup.TingxieCheckPopup
import com.nordeza.tingxie.popup.TingxiePenCheckPopup
import com.nordeza.tingxie.popup.TingxieSubmitPopup
import com.nordeza.tingxie.ui.fragment.TingxieCardFragment
import com.nordeza.tingxie.ui.fragment.TingxieHandEngFragment
import com.nordeza.tingxie.ui.fragment.TingxieHandFragment
import com.nordeza.tingxie.ui.fragment.TingxieListFragment
import com.nordeza.tingxie.ui.fragment.TingxiePenEngFragment
import com.nordeza.tingxie.ui.fragment.TingxiePenFragment
import com.nordeza.tingxie.ui.fragment.TingxiePhotoFragment
import com.nordeza.tingxie.viewmodel.TingxieViewModel
import com.nordeza.tingxie.weight.CircularMusicProgressBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import razerdp.basepopup.BasePopupWindow

/**
 * Also acts as the single click listener for every header control; onClick dispatches by view id.
 */
class TingxieActivity : BaseVmActivity<ActivityTingxieBinding>(),
    View.OnClickListener {
    /**
     * Created in initAdapter once the list response arrives, so it is null before then; every use
     * checks for null.
     */
    private var adapter: PinyinAdapter? = null
    private var centerLayoutManager: LinearLayoutManager? = null
    /**
     * Set to true when txRunnable runs on the pen or hand page. A later end-of-writing event
     * checks it and re-posts txRunnable, so that advancing waits until the stroke is finished.
     */
    private var isPlayTimeEnd = false
    /**
     * True once the five-second reminder replay has fired for the current item. toRefresh clears
     * it on each item change, so each item gets at most one reminder.
     */
    private var isRead = false
    /**
     * Makes the end-of-list toast appear only once for the life of the activity, even though
     * checkLastOne may run many times.
     */
    private var isShowEnd = false

    /**
     * Only advanced by startPlay when READ_MODEL is 2, and capped at the play list size.
     */
    var lastPos = 0
    private var tingxieHandFragment: TingxieHandFragment? = null
    private var tingxieHandEngFragment: TingxieHandEngFragment? = null
    private var tingxiePenFragment: TingxiePenFragment? = null
    private var tingxiePenEngFragment: TingxiePenEngFragment? = null
    private var cameraAlbumHelper: CameraAlbumHelper? = null
    /**
     * True while audio plays or the ring animates. checkCpProgress reads it to decide between
     * pausing and starting.
     */
    private var playOrPause = false
    /**
     * Writing state from HandPointBean events: 0 before any stroke, 1 while writing, 2 after
     * writing ends. txRunnable only auto-advances in states 0 and 2, so the item never changes
     * mid-stroke.
     */
    private var typePoint = 0
    /**
     * Kept so that toCheckPenPopup can skip opening a second copy while one is showing.
     */
    private var penCheckPopup: TingxiePenCheckPopup? = null
    private val mViewModel: TingxieViewModel by viewModel()

    /**
     * Only touched by setData, which appends 0 each time a list response is applied.
     */
    private val set: MutableList<Int> = ArrayList()
    /**
     * Labels for the pause after the last repetition. changeText matches these exact strings to
     * set interval, so a label edited here must also be edited there.
     */
    private val times = arrayOf("间隔2秒", "间隔5秒", "间隔7秒", "间隔10秒")
    /**
     * Labels for the repetition count, matched by exact string in changeText to set repeat.
     */
    private val numberItems = arrayOf("只读一次", "重复2次", "重复3次", "重复5次")
    /**
     * Playback mode: 1 is manual and 3 is automatic advance. startPlay also has a branch for 2
     * that counts with lastPos. Any user navigation, page switch, submit or end of list sets it
     * back to 1.
     */
    private var READ_MODEL = 1
    /**
     * When true, the player listener ignores the preparing, playing, pause and error callbacks, so
     * the ring is not touched. Auto-complete is not filtered.
     */
    private var isShowPinyin = false
    /**
     * 1-based number of the repetition now playing for the current item. The ring is only reset
     * and started when this is 1, so repeats continue the same ring.
     */
    private var nowPlayNum = 1
    /**
     * Times each item's audio is played, from 1 to 5, set by changeText. Turning on auto mode
     * raises it to at least 2.
     */
    private var repeat = 1
    /**
     * Seconds to wait after the last repetition before txRunnable runs in auto mode. It is also
     * added into the ring's total time.
     */
    private var interval = 2
    /**
     * Seconds between repetitions of the same item; used both for the replay delay and in the
     * ring's total time.
     */
    private var fixedAudioInterval: Long = 2

    //听音后间隔停顿
    private val txHandler by lazy { TxHandler() }

    /**
     * Runs on txHandler after the post-audio pause in auto mode. On the card, photo or list page
     * it advances at once. On the pen or hand page it first checks whether the current item has
     * been written: if not, it schedules a single replay five seconds later as a reminder; if so,
     * it advances shortly after, unless a stroke is still in progress.
     */
    private val txRunnable :Runnable by lazy {
        return@lazy Runnable {
            val binding =
                getMBinding()
            // Pages 0 and 1 are the pen and hand pages built in initData; every other page has
            // nothing to wait for.
            if (binding != null && binding.vpContent.currentItem != 0 && binding.vpContent.currentItem != 1
            ) {
                isPlayTimeEnd = false
                jumpNextInfo()
            } else {
                isPlayTimeEnd = true
                // An unwritten item gets one reminder replay through checkCpProgress, which starts
                // playback because the ring has already ended and playOrPause is false.
                if (!mViewModel.submitBeans[mViewModel.position].isDraw) {
                    LogUtil.w("isRead:" + isRead)
                    if (!isRead) {
                        RxTimerUtil.timer(
                            5000
                        ) {
                            isRead = true
                            ToastUtil.show("赶紧动笔哦，我再念一遍")
                            if (getMBinding() != null) {
                                checkCpProgress()
                            }
                        }
                    }
                } else {
                    // For Chinese, every single character must be drawn. The first undrawn one
                    // triggers the reminder, then returns without advancing.
                    if ("1" == subjectId) {
                        for (singleBean in mViewModel.submitBeans[mViewModel.position].singleBeans) {
                            if (!singleBean.isDraw) {
                                if (!isRead) {
                                    RxTimerUtil.timer(
                                        5000
                                    ) {
                                        isRead = true
                                        ToastUtil.show("赶紧动笔哦，我再念一遍")
                                        if (getMBinding() != null) {
                                            checkCpProgress()
                                        }
                                    }
                                }
                                return@Runnable
                            }
                        }
                    }
                    // With typePoint 1 nothing is scheduled here. When writing ends, the
                    // HandPointBean handler sees isPlayTimeEnd and posts this runnable again after
                    // one second, and this check then passes with typePoint 2.
                    if (typePoint == 0 || typePoint == 2) {
                        // The advance delay is 500 ms for Chinese and 300 ms otherwise.
                        RxTimerUtil.timer(
                            (if ("1" == subjectId) 500 else 300).toLong()
                        ) {
                            LogUtil.w("Tingxie，自动播放 跳转到下一个")
                            isPlayTimeEnd = false
                            jumpNextInfo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances one item in auto mode. On the last item checkLastOne sets READ_MODEL to 1 first, so
     * the later auto checks fail and playback stops instead of wrapping. Example: with 10 items at
     * position 9 it stops; at position 4 in auto mode it moves to 5 and plays.
     */
    private fun jumpNextInfo() {
        val binding =
            getMBinding()
        if (binding != null) {
            //是否已到最后一个，否则在自动模式下跳转到下一个
            if (mViewModel.position == mViewModel.playList.size - 1) {
                checkLastOne()
            } else {
                //自动模式跳转
                if (READ_MODEL == 3) {
                    mViewModel.position++
                }
            }
            // Resetting the ring and the repetition count lets onStatePreparing set up a fresh
            // ring for the new item.
            binding.cpProgress.cancel()
            nowPlayNum = 1
            //自动模式继续播放
            if (READ_MODEL == 3) {
                // Starts the audio at the new position, then toRefresh shows the same position on
                // the pages.
                startPlay(1)
                toRefresh()
            }
        }
    }

    //听音后间隔开始播放
    private val playRunnable: Runnable by lazy{
        // Replays the same item for the next repetition. audioPlayComplete has already raised
        // nowPlayNum, so the listener leaves the running ring alone.
        Runnable {
            startPlay(1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tingxie
    }

    /**
     * These five values come from intent extras and default to empty. subjectId "1" selects the
     * Chinese fragments, pen book type and submit calls; any other value, including empty, selects
     * the English ones.
     */
    var courseId: String = ""
    var sectionId: String = ""
    var courseName: String = ""
    var sectionName: String = ""
    var subjectId: String = ""
    /**
     * The observers are attached before queryTingXieList so that the response is handled. The five
     * pages are added in a fixed order, pen, hand, card, photo, list, and their indexes 0 to 4 are
     * the type numbers that changePage and showCheckTips use.
     */
    override fun initData() {
        if (intent.extras != null) {
            val bundle = intent.extras
            if (bundle != null) {
                courseId = bundle.getString("courseId", "")
                sectionId = bundle.getString("sectionId", "")
                courseName = bundle.getString("courseName", "")
                sectionName = bundle.getString("sectionName", "")
                subjectId = bundle.getString("subjectId", "")
            }
        }
        initObserver()
        mViewModel.sectionName = sectionName
        mViewModel.subjectId = subjectId
        mViewModel.sectionId = sectionId
        mViewModel.courseId = courseId
        // Remembers the subject, and below the course per subject, in shared preferences.
        SpUtils.put("lastTingxieSujectId", subjectId)
        val binding = getMBinding()
        if (binding != null) {
            // Sets global pen-helper state for this module. onResume sets the book type again, and
            // onDestroy clears subjectId.
            BBBPenHelper.subjectId = subjectId
            if ("1" == subjectId) {
                BBBPenHelper.bookType = 5
                BBBPenHelper.moduleType = ModuleType.TINGXIE
                SpUtils.put("lastTingxieCourseId", courseId)
            } else {
                // The hearing check control is only shown for Chinese.
                binding.tvCheckHearing.setVisibility(View.GONE)
                BBBPenHelper.bookType = 7
                BBBPenHelper.moduleType = ModuleType.TINGXIE
                SpUtils.put("lastTingxieEngCourseId", courseId)
            }
            binding.tvTitle.setText(sectionName)
            val adapter = ViewPagerAdapter(supportFragmentManager)
            binding.vpContent.isScroll = true
            val fragment: MutableList<Fragment> = ArrayList()
            val tabStr: MutableList<String> = ArrayList()
            tabStr.add("智能笔")
            tabStr.add("手写")
            tabStr.add("刮卡")
            tabStr.add("拍照")
            tabStr.add("列表")

            // Created before the list is built so it can be added at index 2, after the
            // subject-specific pen and hand pages.
            tingxieCardFragment = TingxieCardFragment.newInstance("")
            if ("1" == subjectId) {
                tingxiePenFragment = TingxiePenFragment.newInstance("", "")
                fragment.add(tingxiePenFragment!!)
            } else {
                tingxiePenEngFragment = TingxiePenEngFragment.newInstance("", "")
                fragment.add(tingxiePenEngFragment!!)
            }
            if ("1" == subjectId) {
                tingxieHandFragment = TingxieHandFragment.newInstance("", "")
                fragment.add(tingxieHandFragment!!)
            } else {
                tingxieHandEngFragment = TingxieHandEngFragment.newInstance("", "")
                fragment.add(tingxieHandEngFragment!!)
            }

            fragment.add(tingxieCardFragment!!)

            fragment.add(TingxiePhotoFragment.newInstance(courseId, sectionId))
            fragment.add(TingxieListFragment.newInstance(courseId, sectionId))

            adapter.setItems(fragment, tabStr)
            binding.vpContent.adapter = adapter as PagerAdapter?
            changePage(0)

            // When the ring animation starts, the icon shows pause; when it ends after the full
            // ring time, playReset restores the play icon and clears playOrPause.
            binding.cpProgress.setAnimatorListener(object :
                CircularMusicProgressBar.MyAnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    playOrPause = true
                    binding.cpProgress.setImageResource(R.mipmap.icon_tingxie_pause)
                }

                override fun onAnimationEnd(animator: Animator) {
                    LogUtil.w("onAnimationEnd")
                    playReset()
                }
            })

            binding.txJzvd.setTingxieListener(object : TingxieJzvdStd.TingxieListener {
                // Only the first repetition sets up the ring, so later repeats reuse its remaining
                // time.
                override fun onStatePreparing() {
                    if (isShowPinyin) {
                        return
                    }
                    if (nowPlayNum == 1) {
                        initializeAudioPlayback()
                    }
                }

                // Starts the ring when the first repetition actually begins playing, not when it
                // is only prepared.
                override fun onStatePlaying() {
                    if (isShowPinyin) {
                        return
                    }
                    if (nowPlayNum == 1) {
                        binding.cpProgress.start()
                    }
                }

                override fun onStatePause() {
                    if (isShowPinyin) {
                        return
                    }
                }

                override fun onStateError() {
                    if (isShowPinyin) {
                        return
                    }
                }

                // Each finished play of the audio goes to audioPlayComplete, which counts
                // repetitions and schedules what comes next.
                override fun onStateAutoComplete() {
                    LogUtil.w(
                        "onStateAutoComplete  isShowPinyin:" + isShowPinyin +
                                " nowPlayNum:" + nowPlayNum + " repeat:" + repeat + " interval:" + interval)
                    audioPlayComplete()
                }

                override fun onError() {}
            })
            // The loading indicator shown here is dismissed by the infoStateLiveData observer.
            showLoading()
            mViewModel.queryTingXieList()
            ViewUtil.onTouchClick(binding.fmBack, 1)
            ViewUtil.onTouchClick(binding.tvCheckHearing)
            ViewUtil.onTouchClick(binding.tvCheckPinyin)
            ViewUtil.onTouchClick(binding.ivLast)
            ViewUtil.onTouchClick(binding.ivNext)
            ViewUtil.onTouchClick(binding.llNumber)
            ViewUtil.onTouchClick(binding.llTime)
            ViewUtil.onTouchClick(binding.llOrder)
            ViewUtil.onTouchClick(binding.pen)
            ViewUtil.onTouchClick(binding.hand)
            ViewUtil.onTouchClick(binding.photo)
            ViewUtil.onTouchClick(binding.card)
            ViewUtil.onTouchClick(binding.list)

            // Every control goes to onClick, which tells them apart by view id.
            binding.fmBack.setOnClickListener(this@TingxieActivity)
            binding.tvCheckHearing.setOnClickListener(this@TingxieActivity)
            binding.tvCheckPinyin.setOnClickListener(this@TingxieActivity)
            binding.ivLast.setOnClickListener(this@TingxieActivity)
            binding.ivNext.setOnClickListener(this@TingxieActivity)
            binding.llNumber.setOnClickListener(this@TingxieActivity)
            binding.llTime.setOnClickListener(this@TingxieActivity)
            binding.llOrder.setOnClickListener(this@TingxieActivity)
            binding.pen.setOnClickListener(this@TingxieActivity)
            binding.hand.setOnClickListener(this@TingxieActivity)
            binding.photo.setOnClickListener(this@TingxieActivity)
            binding.card.setOnClickListener(this@TingxieActivity)
            binding.list.setOnClickListener(this@TingxieActivity)
            binding.cpProgress.setOnClickListener(this@TingxieActivity)
        }
        /**
         * 初始化拍照回调
         */
        cameraAlbumHelper = CameraAlbumHelper(
            this,
            object : CameraAlbumHelper.ResultListener {
                override fun album(uri: Uri?, file: String?) {
                }

                override fun camera(uri: Uri?) {
                }

                // The crop result is compressed and sent for an upload token; the token observer
                // then performs the upload. If compression yields no bitmap, the loading indicator
                // is dismissed and nothing is sent. Results reach this helper through
                // onActivityResult.
                override fun crop(uri: Uri?) {
                    LogUtil.e("dmejfb " + uri)
                    if (uri == null) return
                    showLoading()
                    val bitmap = UiUtils.ImageSizeCompress(this@TingxieActivity, uri)
                    if (bitmap != null) {
                        mViewModel.getPhotoQiniuToken(bitmap, -1, -1)
                    } else {
                        dismissLoading()
                    }
                }
            })
        cameraAlbumHelper!!.cropConfig(0, 0, 0, 0, false)
    }

    //初始化观察者
    private fun initObserver() {
        // All observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        mViewModel.showLoading.observe(
            this
        ) { aBoolean: Boolean? -> showLoading() }
        // An error or a missing list ends handling after the loading indicator is dismissed.
        // Otherwise the list is replaced in full and setData prepares the first item, so a
        // repeated response resets the session display.
        mViewModel.infoStateLiveData.observe(
            this
        ) { tingxieBeanJson ->
            dismissLoading()
            if (tingxieBeanJson.errors != null) return@observe
            if (tingxieBeanJson.data!!.queryTingXieList == null) {
                return@observe
            }
            mViewModel.dataBeanList.clear()
            mViewModel.dataBeanList.addAll(tingxieBeanJson.data!!.queryTingXieList)
            mViewModel.download(0)
            setData()
        }
        // Handles the result of a submission. On success it opens the result web page with
        // H5_CODE, returns to manual mode, resets the view model and prepares item 0 without
        // playing. In every case it re-enables the submit button and dismisses loading.
        mViewModel.penStateLiveData.observe(
            this
        ) { successJson ->
            LogUtil.w("这里fanhui了")
            if (successJson.errors != null) {
                EventBusUtils.postEvent(Event.RefreshSubmitButton())
                dismissLoading()
                return@observe
            }
            if (successJson.data?.createDictateRecord2 != null) {
                val path =
                    "https://www.dictation.example/p-aipen/tingxieresult?recordId=" +
                            successJson.data!!.createDictateRecord2.id
                ARouter.getInstance().build("/web/FullWebActivity")
                    .withString("url", path)
                    .navigation(this, H5_CODE)
                // The mode is forced back to manual so that no auto step fires while the result
                // page is open.
                if (READ_MODEL != 1) {
                    READ_MODEL = 1
                    if (getMBinding() != null) {
                        getMBinding()!!.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
                    }
                }
                RxTimerUtil.cancel()
                mViewModel.resume()
                mViewModel.position = 0
                playReset()
                startPlay(0)
                toRefresh()
            }
            EventBusUtils.postEvent(Event.RefreshSubmitButton())
            dismissLoading()
        }

        // Forwards each bitmap produced by the view model to request an upload token, on the UI
        // thread.
        mViewModel.dataBitmap.observe(
            this
        ) { bitmap ->
            runOnUiThread { mViewModel.getQiniuToken(bitmap!!, -1, -1) }
        }

        // The view model sends a tip text before submitting; the user confirms it in the submit
        // popup.
        mViewModel.tipsStateLiveData.observe(
            this
        ) { tips ->
            dismissLoading()
            showSubmitPop(tips)
        }
        mViewModel.qiniuBeanLiveData.observe(
            this
        ) { qiniuBean ->
            if (qiniuBean == null || qiniuBean.result == null || qiniuBean.result.token == null) {
                // A missing token ends the upload attempt and only dismisses the indicator.
                dismissLoading()
                return@observe
            }
            if (getMBinding() != null) {
                // Records the chronometer's elapsed seconds so they are sent along with the
                // upload.
                mViewModel.time = DateUtils.getChronometerSeconds(getMBinding()!!.chUseTime)
            }
            val token = qiniuBean.result.token
            mViewModel.qiniuUpload(
                token, mViewModel.file, mViewModel.fileKey, mViewModel.child,
                mViewModel.parentPos, mViewModel.type
            )
        }

        /**
         * ocr返回语句
         */
        mViewModel.shurufaResultLiveData.observe(
            this) { shurufaResult: ShurufaResult? ->
            if (shurufaResult?.err != null) {
                // An OCR error is shown as a toast and the result is not checked.
                ToastUtils.showShort(shurufaResult.err.toString())
                return@observe
            }
            if (shurufaResult?.data != null) {
                if (shurufaResult.data!!.cand != null) {
                    //获取和判断当前字
                    var currentChinese =
                        mViewModel.submitBeans[mViewModel.currentParentPos].hanzi
                    // Brackets are removed from the stored hanzi before indexing by character.
                    // Example: "[日]月" becomes "日月", and child position 1 selects "月".
                    if (currentChinese.contains("[")) {
                        currentChinese = currentChinese.replace("[", "")
                    }
                    if (currentChinese.contains("]")) {
                        currentChinese = currentChinese.replace("]", "")
                    }
                    Log.e(TAG, "当前文字：$currentChinese")
                    Log.e(TAG, "当前返回的列表：" + shurufaResult.data!!.cand)
                    // The character at currentChildPos is looked up among the OCR candidates, and
                    // the result is only logged. The position must lie within the hanzi after
                    // stripping.
                    if (shurufaResult.data!!.cand.contains(
                            currentChinese[mViewModel.currentChildPos].toString()
                        )
                    ) {
                        Log.e(TAG, "当前字 书写正确")
                    } else {
                        Log.e(TAG, "当前字 书写错误")
                    }
                }
            }
        }
    }

    /**
     * A fast second tap is ignored. Back asks for confirmation if any item has been drawn, or if
     * no items are loaded yet, and otherwise finishes at once. The tool buttons pass the page
     * index: pen 0, hand 1, card 2, photo 3, list 4.
     */
    override fun onClick(view: View) {
        if (isFastClick) {
            return
        }
        val binding =
            getMBinding()
        if (binding != null) {
            val id = view.id
            if (id == R.id.fm_back) {
                if (mViewModel.submitBeans.size > 0) {
                    for (submitBean in mViewModel.submitBeans) {
                        if (submitBean.isDraw) {
                            showFinishPop()
                            return
                        }
                    }
                    RxTimerUtil.cancel()
                    finish()
                } else {
                    showFinishPop()
                }
            } else if (id == R.id.iv_last) {
                last()
            } else if (id == R.id.cp_progress) {
                // Tapping the ring toggles play and pause, and also leaves auto mode.
                checkCpProgress(true)
            } else if (id == R.id.iv_next) {
                next()
            } else if (id == R.id.ll_number) {
                showTingxieBottomPop(
                    numberItems,
                    binding.tvNumbers
                )
            } else if (id == R.id.ll_time) {
                showTingxieBottomPop(
                    times,
                    binding.tvTimes
                )
            } else if (id == R.id.ll_order) {
                checkAutomaticMode()
            } else if (id == R.id.pen) {
                showCheckTips(0)
            } else if (id == R.id.hand) {
                showCheckTips(1)
            } else if (id == R.id.photo) {
                showCheckTips(3)
            } else if (id == R.id.card) {
                showCheckTips(2)
            } else if (id == R.id.list) {
                showCheckTips(4)
            }
        }
    }

    private var tingxieCardFragment: TingxieCardFragment? = null
    /**
     * Camera and crop results are passed to the helper first. When the result web page returns,
     * the list page is opened, or asked to refresh if it is already showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (cameraAlbumHelper != null) cameraAlbumHelper!!.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        if (requestCode == H5_CODE) {
            val isListPage =
                getMBinding() != null && getMBinding()!!.vpContent != null &&
                        getMBinding()!!.vpContent.currentItem == 4
            if (!isListPage) {
                changePage(4)
            } else {
                EventBus.getDefault().post(Event.EventBean("TingxieList"))
            }
        }
    }

    /**
     * Request code used both to launch the result web page and to recognise its return.
     */
    private val H5_CODE = 1932

    /**
     * Confirming the exit cancels pending RxTimer jobs before finishing.
     */
    private fun showFinishPop() {
        BackPopup(this)
            .setBtnClick(object : BackPopup.BtnClick {
                override fun click() {
                    RxTimerUtil.cancel()
                    finish()
                }
            }).showPopupWindow()
    }

    /**
     * 改变工具
     */
    private fun showCheckTips(type: Int) {
        // Tapping the page already shown does nothing. Switching asks for confirmation only when
        // some work has been drawn: English checks each item, Chinese checks each single
        // character. Either way the session restarts at item 0 in manual mode on the new page,
        // prepared but not playing.
        val binding =
            getMBinding()
        if (binding != null) {
            if (binding.vpContent.currentItem == type) {
                return
            }
            var isDraw = false
            if ("1" != subjectId) {
                for (submitBean in mViewModel.submitBeans) {
                    if (submitBean.isDraw) {
                        isDraw = true
                        break
                    }
                }
            } else {
                for (i in mViewModel.submitBeans.indices) {
                    for (j in mViewModel.submitBeans[i].singleBeans.indices) {
                        if (mViewModel.submitBeans[i].singleBeans[j].isDraw) {
                            isDraw = true
                            break
                        }
                    }
                }
            }
            if (!isDraw) {
                binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
                RxTimerUtil.cancel()
                READ_MODEL = 1
                mViewModel.resume()
                mViewModel.position = 0
                changePage(type)
                playReset()
                startPlay(0)
                toRefresh()
            } else {
                TingxieCheckPopup(this, type).setBtnClick {
                    binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
                    RxTimerUtil.cancel()
                    READ_MODEL = 1
                    mViewModel.resume()
                    mViewModel.position = 0
                    changePage(type)
                    playReset()
                    startPlay(0)
                    toRefresh()
                }.showPopupWindow()
            }
        }
    }

    /**
     * Runs for each successful list response: it refreshes the pages, shows the counter as "1 / n"
     * for position 0, prepares the audio without playing, then builds the list adapter.
     */
    private fun setData() {
        toRefresh()
        set.add(0)
        val binding =
            getMBinding()
        if (binding != null) {
            binding.tvNumTotal.setText((mViewModel.position + 1).toString() + " / " + mViewModel.pinyinList.size)
        }
        startPlay(0)
        initAdapter(mViewModel.pinyinList)
    }

    /**
     * Tapping a row jumps the cursor to that row and plays it from the first repetition, the same
     * way manual next and last do.
     */
    private fun initAdapter(stringList: List<String>) {
        val binding =
            getMBinding()
        if (binding != null) {
            centerLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.recyclerPinyin.setLayoutManager(centerLayoutManager)
            adapter = PinyinAdapter(stringList)
            binding.recyclerPinyin.setAdapter(adapter)
            if (adapter != null) {
                adapter!!.setOnClickListener(object : PinyinAdapter.OnClickListener {
                    override fun onCLick(pos: Int) {
                        if (adapter != null) {
                            adapter!!.setPos(pos)
                        }
                        mViewModel.position = pos
                        if (binding.cpProgress != null) {
                            binding.cpProgress.cancel()
                        }
                        nowPlayNum = 1
                        startPlay(1)
                        toRefresh()
                    }
                })
            }
        }
    }

    /**
     * Choice 1 submits through the Chinese or English path, and the result arrives through
     * penStateLiveData. Any other choice only re-enables the submit button. The popup cannot be
     * closed by touching outside or by pressing back.
     */
    fun showSubmitPop(tips: String?) {
        TingxieSubmitPopup(this, tips).setBtnClick(object : TingxieSubmitPopup.BtnClick {
            override fun click(choice: Int) {
                if (choice == 1) {
                    showLoading()
                    if ("1" == mViewModel.subjectId) {
                        mViewModel.submit()
                    } else {
                        mViewModel.engSubmit()
                    }
                } else {
                    EventBusUtils.postEvent(Event.RefreshSubmitButton())
                }
            }
        }).setOutSideDismiss(false).setBackPressEnable(false).showPopupWindow()
    }

    /**
     * Puts the ring button into its idle state, so the next tap on it starts playback.
     */
    private fun playReset() {
        val binding =
            getMBinding()
        if (binding != null) {
            playOrPause = false
            binding.cpProgress.setImageResource(R.mipmap.icon_tingxie_play)
        }
    }

    /**
     * The view model rebuilds playList first, so all indexes below use the fresh list. Type 1
     * prepares and plays; type 0 only prepares and updates the counter. Example: position 2 of 12
     * shows "3 / 12" and scrolls the list to row 2.
     */
    private fun startPlay(type: Int) {
        mViewModel.setIsPlayList()
        val binding =
            getMBinding()
        if (binding != null) {
            if (READ_MODEL == 2) {
                // In mode 2 the counter shows lastPos instead of the cursor and grows by one each
                // call, up to the list size.
                lastPos++
                if (lastPos > mViewModel.playList.size) {
                    lastPos = mViewModel.playList.size
                }
                binding.tvNumTotal.setText(lastPos.toString() + " / " + mViewModel.playList.size)
            } else {
                binding.tvNumTotal.setText(
                    (mViewModel.position + 1).toString() + " / " + mViewModel.playList.size
                )
                if (adapter != null) {
                    adapter!!.setPos(mViewModel.position)
                }
                binding.recyclerPinyin.scrollToPosition(mViewModel.position)
            }
            // An out-of-range position leaves the player set to the previous audio rather than
            // indexing past the list.
            if (mViewModel.position < mViewModel.playList.size) {
                binding.txJzvd.setUp(
                    mViewModel.playList[mViewModel.position],
                    "", Jzvd.SCREEN_NORMAL
                )
            }
            // Only type 1 starts audio and switches the icon to pause; the listener then starts
            // the ring.
            if (type == 1) {
                start()
                playOrPause = true
                binding.cpProgress.setImageResource(R.mipmap.icon_tingxie_pause)
            }
        }
    }

    private fun start() {
        val binding =
            getMBinding()
        if (binding != null) {
            binding.txJzvd.startVideo()
        }
    }

    /**
     * 听写切换页面
     * @param type 0 智能笔，1 手写，2 刮卡，3 拍照，4 列表
     */
    private fun changePage(type: Int) {
        // Switching to the list page also posts an event asking it to refresh. The chronometer
        // restarts from zero on every other page and stops on the list page. This only happens on
        // API 24 and above, because Chronometer.isCountDown exists only from that level. The
        // selected tab's background is highlighted and the others are cleared.
        if (type == 4) {
            EventBus.getDefault().post(Event.EventBean("TingxieList"))
        }
        val binding =
            getMBinding()
        if (binding != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (binding.chUseTime.isCountDown()) {
                    binding.chUseTime.stop()
                }
                if (type != 4) {
                    binding.chUseTime.setBase(SystemClock.elapsedRealtime())
                    binding.chUseTime.start()
                } else {
                    binding.chUseTime.stop()
                }
            }
            binding.vpContent.currentItem = type
            binding.textPen.setBackgroundResource(
                if (type == 0) com.nordeza.common.R.color.tingxie_top_background else com.nordeza.common.R.color.transparent
            )
            binding.textHand.setBackgroundResource(
                if (type == 1) com.nordeza.common.R.color.tingxie_top_background else com.nordeza.common.R.color.transparent
            )
            binding.textPhoto.setBackgroundResource(
                if (type == 3) com.nordeza.common.R.color.tingxie_top_background else com.nordeza.common.R.color.transparent
            )
            binding.textList.setBackgroundResource(
                if (type == 4) com.nordeza.common.R.color.tingxie_top_background else com.nordeza.common.R.color.transparent
            )
            binding.textCard.setBackgroundResource(
                if (type == 2) com.nordeza.common.R.color.tingxie_top_background else com.nordeza.common.R.color.transparent
            )
        }
    }

    private fun initializeAudioPlayback() {
        val binding =
            getMBinding()
        if (binding != null) {
            // Sets the ring's total time to cover every repetition, the pauses between them, and
            // the pause after the last one, treating the player duration as milliseconds.
            binding.cpProgress.cancel()
            binding.cpProgress.setBorderProgressColor(
                getColor(com.nordeza.common.R.color.color_ffffff)
            )
            val every =
                (binding.txJzvd.getDuration() * 100 * repeat) / (binding.txJzvd.getDuration() + interval * 1000)
            // Example: a 1500 ms audio with repeat 2, interval 5 and fixedAudioInterval 2 gives
            // 3000 + 5000 + 2000 = 10000 ms.
            val sumTile: Long =
                (binding.txJzvd.getDuration() * repeat + interval * 1000 + fixedAudioInterval * (repeat - 1) * 1000).toLong()
            LogUtil.w("setting sumTile:$sumTile")
            binding.cpProgress.setTime(sumTile)
            binding.cpProgress.setValue(100f)
        }

    }

    //当前一个单字的播放结束后
    private fun audioPlayComplete() {
        // Called when one play of the audio finishes. Example with repeat 3: after plays 1 and 2
        // it waits fixedAudioInterval seconds and replays; after play 3 it resets the count to 1
        // and either stops or, in auto mode, waits interval seconds before txRunnable.
        if (getMBinding() != null) {
            if (nowPlayNum < repeat) {
                nowPlayNum++
                txHandler.postDelayed(playRunnable, (fixedAudioInterval * 1000))
            } else {
                nowPlayNum = 1
                //播放到了最后一个，进行提示选择切换模式
                if (mViewModel.position == mViewModel.playList.size - 1) {
                    // On the last item checkLastOne switches to manual, so the auto check just
                    // below does not schedule another step.
                    checkLastOne()
                }
                //判断是否为自动模式
                if (READ_MODEL == 3) {
                    txHandler.postDelayed(txRunnable, interval * 1000L)
                }
            }
        }
    }

    /**
     * Steps back one item, wrapping from the first item to the last. Pending timers and handler
     * callbacks are removed first, so that an earlier replay or auto step cannot fire after the
     * manual move.
     */
    private fun last() {
        if (mViewModel.playList.size < 1) {
            ToastUtil.show("暂无内容哦")
            return
        }
        if (mViewModel.position == 0) {
            mViewModel.position = mViewModel.playList.size - 1
        } else {
            mViewModel.position--
        }
        if (getMBinding() != null) {
            getMBinding()!!.cpProgress.cancel()
        }
        RxTimerUtil.cancel()
        txHandler.removeCallbacks(playRunnable)
        txHandler.removeCallbacks(txRunnable)
        nowPlayNum = 1
        startPlay(1)
        toRefresh()
    }

    private fun next() {
        if (mViewModel.playList.size < 1) {
            ToastUtil.show("暂无内容哦")
            return
        }
        // On the last item it shows the end toast, leaves auto mode and wraps to item 0.
        if (mViewModel.position == mViewModel.playList.size - 1) {
            //播放到了最后一个，进行提示选择切换模式
            checkLastOne()
            mViewModel.position = 0
        } else {
            mViewModel.position++
        }
        if (getMBinding() != null) {
            getMBinding()!!.cpProgress.cancel()
        }
        RxTimerUtil.cancel()
        txHandler.removeCallbacks(playRunnable)
        txHandler.removeCallbacks(txRunnable)
        nowPlayNum = 1
        startPlay(1)
        toRefresh()
    }

    /**
     * Shows the end toast once per activity and always returns to manual mode, which stops any
     * auto advance in progress.
     */
    private fun checkLastOne() {
        val binding =
            getMBinding()
        if (binding != null) {
            if (!isShowEnd) {
                ToastUtil.show("播报完毕，请翻看词语检查一遍后提交吧")
                isShowEnd = true
            }
            READ_MODEL = 1
            binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
        }
    }

    /**
     * Turning auto mode on shows the interval selector and raises repeat to at least 2, through
     * the label and changeText. It then restarts from item 0 if the cursor is on the last item,
     * and otherwise replays the current item unless the player is paused. Turning it off only
     * changes the flag and the icon.
     */
    private fun checkAutomaticMode() {
        val binding =
            getMBinding()
        if (binding != null) {
            if (READ_MODEL == 1) {
                READ_MODEL = 3
                binding.llTime.visibility = View.VISIBLE
                if (repeat < 2) {
                    binding.tvNumbers.setText("重复2次")
                    changeText("重复2次")
                }
                binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_on)
                if (mViewModel.position == mViewModel.playList.size - 1) {
                    mViewModel.position = 0
                    binding.cpProgress.cancel()
                    nowPlayNum = 1
                    startPlay(1)
                    toRefresh()
                } else {
                    if (binding.txJzvd.state != Jzvd.STATE_PAUSE) {
                        binding.cpProgress.cancel()
                        nowPlayNum = 1
                        startPlay(1)
                    }
                }
            } else {
                READ_MODEL = 1
                binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
            }
        }
    }

    /**
     * Toggles playback. isNeedLastposition is true for a direct tap on the ring, which also leaves
     * auto mode. Pending replays and auto steps are removed in both directions.
     */
    private fun checkCpProgress(isNeedLastposition: Boolean = false) {
        val binding =
            getMBinding()
        if (binding != null) {
            if (mViewModel.playList.size < 1) {
                ToastUtil.show("暂无内容哦")
                return
            }
            if (READ_MODEL != 1 && isNeedLastposition) {
                READ_MODEL = 1
                binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
            }
            txHandler.removeCallbacks(playRunnable)
            txHandler.removeCallbacks(txRunnable)
            LogUtil.w("JZVD", "state:" + binding.txJzvd.state)
            // When playing, a tap pauses the audio, stops the ring and resets the repeat count.
            if (playOrPause) {
                // The player is only paused when it is actually playing. The flag is cleared below
                // either way, so the next tap starts playback.
                if (binding.txJzvd.state == Jzvd.STATE_PLAYING) {
                    Jzvd.goOnPlayOnPause()
                }
                nowPlayNum = 1
                binding.cpProgress.setImageResource(R.mipmap.icon_tingxie_play)
                binding.cpProgress.cancel()
            } else {
                // Starting here goes through the same listener callbacks, and nowPlayNum is 1, so
                // the ring is set up again for a full cycle.
                binding.txJzvd.startVideo()
                binding.cpProgress.setImageResource(R.mipmap.icon_tingxie_pause)
                playOrPause = true
            }
        }
    }

    /**
     * Opens a picker above the tapped label, with the label's text marked as the current choice.
     * The picked text is written back to the label and applied through changeText.
     */
    private fun showTingxieBottomPop(aar: Array<String>, tv: TextView) {
        TingxieBottomPopup(this, aar.asList(), tv.getText().toString())
            .setBtnClick(object : TingxieBottomPopup.BtnClick {
                override fun click(result: String) {
                    tv.text = result
                    changeText(result)
                }
            })
            .setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setBackgroundColor(0)
            .showPopupWindow(tv)
    }

    private fun changeText(str: String) {
        val binding = getMBinding()
        if (binding != null) {
            // Any text that matches none of these labels leaves both values unchanged.
            when (str) {
                "间隔2秒" -> {
                    interval = 2
                }
                "间隔5秒" -> {
                    interval = 5
                }
                "间隔7秒" -> {
                    interval = 7
                }
                "间隔10秒" -> {
                    interval = 10
                }
                "只读一次" -> {
                    repeat = 1
                }
                "重复2次" -> {
                    repeat = 2
                }
                "重复3次" -> {
                    repeat = 3
                }
                "重复5次" -> {
                    repeat = 5
                }
            }
        }
    }


    private fun photo() {
        // Requests camera and storage permissions. Only when all are granted does it open the
        // camera; on denial it opens the library's permission settings screen.
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        getImageFromCamera()
                    }
                }

                override fun onDenied(
                    permissions: List<String>,
                    doNotAskAgain: Boolean
                ) {
                    XXPermissions.startPermissionActivity(
                        BaseApp.getApplication(), permissions
                    )
                }
            })
    }

    fun getImageFromCamera() {
        val binding =
            getMBinding()
        // Leaves auto mode and pauses the audio before opening the camera, so nothing plays or
        // advances while the photo is taken.
        if (binding != null) {
            if (READ_MODEL != 1) {
                READ_MODEL = 1
                binding.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
            }
            LogUtil.w("JZVD", "state:" + binding.txJzvd.state)
            if (playOrPause) {
                if (binding.txJzvd.state == Jzvd.STATE_PLAYING) {
                    Jzvd.goOnPlayOnPause()
                }
                nowPlayNum = 1
                binding.cpProgress.cancel()
            }
        }
        // Only a successful capture goes on to cropping.
        PhotoUtils.camera(this) { uri, isSuccess, msg ->
            if (isSuccess) {
                crop(uri)
            }
        }
    }

    private fun crop(uri: Uri?) {
        if (uri == null) return
        // A successful crop is compressed and sent for an upload token, which the token observer
        // uses to upload.
        PhotoUtils.crop(this).build(
            uri
        ) { croppedUri, file, isSuccess, msg ->
            if (isSuccess) {
                showLoading()
                val bitmap = UiUtils.ImageSizeCompress(this, croppedUri)
                mViewModel.getPhotoQiniuToken(bitmap, -1, -1)
            }
        }
    }

    /**
     * These overloads share one name and differ only by event type; EventBus delivers each event
     * to the overload whose parameter type matches. This one shows the pen-switch prompt whenever
     * the pen page is not the one showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(checkPenBean: TxEvents.CheckPenBean?) {
        if (getMBinding() != null && getMBinding()!!.vpContent.currentItem != 0) {
            toCheckPenPopup()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(startBean: Events.StartBean) {
        showConnectPopup()
    }

    /**
     * 拍照练习
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(submitPhotoBean: TxEvents.SubmitPhotoBean?) {
        // Leaves auto mode and stops the current audio and ring, then opens the camera through the
        // helper, whose crop callback handles the result.
        if (getMBinding() != null) {
            if (READ_MODEL != 1) {
                READ_MODEL = 1
                getMBinding()!!.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
            }
            if (getMBinding()!!.txJzvd.state == Jzvd.STATE_PLAYING) {
                Jzvd.goOnPlayOnPause()
            }
            nowPlayNum = 1
            getMBinding()!!.cpProgress.cancel()
        }
        if (cameraAlbumHelper != null) {
            cameraAlbumHelper!!.openCamera(true)
        }
    }

    /**
     * 播放音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(playBean: Events.PlayBean?) {
        // Replays the current item from its first repetition with a fresh ring.
        getMBinding()!!.cpProgress.cancel()
        nowPlayNum = 1
        playReset()
        startPlay(1)
    }

    /**
     * 听写上一个
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(refreshPreBean: Events.RefreshPreBean?) {
        // Works like last(), wrapping from 0 to the final item, but only the auto-advance runnable
        // is removed here, and the pages are refreshed before the audio starts.
        RxTimerUtil.cancel()
        txHandler.removeCallbacks(txRunnable)
        if (mViewModel.position == 0) {
            mViewModel.position = mViewModel.playList.size - 1
        } else {
            mViewModel.position--
        }
        toRefresh()
        getMBinding()!!.cpProgress.cancel()
        nowPlayNum = 1
        playReset()
        startPlay(1)
    }

    /**
     * 听写下一个
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(refreshNextBean: Events.RefreshNextBean?) {
        // Works like next(): on the last item it shows the end toast, leaves auto mode and wraps
        // to 0.
        RxTimerUtil.cancel()
        txHandler.removeCallbacks(txRunnable)
        LogUtil.w("Tingxie RefreshNextBean 点击了下一空")

        //播放到了最后一个，进行提示选择切换模式
        if (mViewModel.position == mViewModel.playList.size - 1) {
            checkLastOne()
            mViewModel.position = 0
        } else {
            mViewModel.position++
        }
        toRefresh()
        getMBinding()!!.cpProgress.cancel()
        nowPlayNum = 1
        playReset()
        startPlay(1)
    }

    /**
     * 跳转到某个字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenShowPop(jumpPosBean: TxEvents.JumpPosBean) {
        // The position is taken from the event as it is, so it must be a valid index into the view
        // model's lists, or toRefresh fails.
        mViewModel.position = jumpPosBean.pos
        toRefresh()
        getMBinding()!!.cpProgress.cancel()
        nowPlayNum = 1
        startPlay(1)
    }

    /**
     * 清空当前图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toEvent(clearBean: TxEvents.ClearBean) {
        // Asks the view model to clear the drawing for the given child position.
        LogUtil.w("toEvent", "clearBean")
        mViewModel.rewrite(clearBean.childPos)
    }

    /**
     * 上传图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toEvent(uploadBean: TxEvents.UploadBean) {
        // Passes the stroke images and their metadata to the view model for upload; the bitmap it
        // produces comes back through dataBitmap.
        LogUtil.w("toEvent", "uploadBean")
        mViewModel.upload(
            uploadBean.childPos,
            uploadBean.parentPos,
            uploadBean.bitmap,
            uploadBean.bigBitmap,
            uploadBean.maxX,
            uploadBean.isEnd
        )
    }

    /**
     * 单个自行检测状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toEvent(isDrawBean: TxEvents.IsDrawBean) {
        // Marks the given child position as drawn, which txRunnable and the page-switch check
        // read.
        LogUtil.w("toEvent", "isDrawBean")
        mViewModel.draw(isDrawBean.childPos)
    }

    /**
     * 提交
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toEvent(submitBean: TxEvents.SubmitBean?) {
        // Forced submit through the subject's path; the result comes back through
        // penStateLiveData. The mode returns to manual.
        LogUtil.w("toEvent", "submitBean")
        showLoading()
        if ("1" == mViewModel.subjectId) {
            mViewModel.chEnforceSubmit()
        } else {
            mViewModel.engEnforceSubmit()
        }
        if (READ_MODEL != 1) {
            READ_MODEL = 1
            if (getMBinding() != null) {
                getMBinding()!!.imageAuto.setImageResource(R.mipmap.icon_tingxie_auto_off)
            }
        }
    }

    /**
     * 手写注意力提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenDisconnected(event: Event.HandPointBean) {
        //event.type==1 开始书写回调
        //event.type==2 结束书写回调
        if (event.type == 1) {
            // When writing starts, pending RxTimer jobs such as a reminder replay or a scheduled
            // advance are cancelled. When it ends, and txRunnable has already found the pause
            // over, txRunnable runs again one second later to check the drawn state afresh.
            typePoint = 1
            RxTimerUtil.cancel()
        } else if (event.type == 2) {
            typePoint = 2
            if (isPlayTimeEnd) {
                RxTimerUtil.timer(1000) {
                    LogUtil.w("Tingxie，书写结束 跳转到下一个")
                    txHandler.post(txRunnable)
                }
            }
        }
    }

    /**
     * Sends the handwriting for recognition with the current item and character. The shurufa
     * observer compares the reply with that character.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toEvent(event: TxEvents.TxtOCR) {
        val shurufaBean = event.shurufaBean
        mViewModel.requestShurufaData(shurufaBean,mViewModel.position, event.currentChildPos)
    }

    /**
     * Confirming the prompt restarts at item 0 on the pen page, prepared but not playing.
     */
    private fun toCheckPenPopup() {
        if (penCheckPopup != null) {
            if (penCheckPopup!!.isShowing) {
                return
            }
        }
        penCheckPopup = TingxiePenCheckPopup(this).setBtnClick {
            RxTimerUtil.cancel()
            mViewModel.resume()
            mViewModel.position = 0
            changePage(0)
            playReset()
            startPlay(0)
            toRefresh()
        }
        penCheckPopup!!.showPopupWindow()
    }

    /**
     * Shows the current item on every page: directly on the card and hand fragments, and through a
     * RefreshTingxieBean event for the others. It also clears isRead so the new item can get its
     * own reminder. The position must be valid for hanziList, pinyinList and submitBeans.
     */
    private fun toRefresh() {
        isRead = false
        if (tingxieCardFragment != null) {
            tingxieCardFragment!!.changeUi(
                mViewModel.hanziList[mViewModel.position],
                mViewModel.pinyinList[mViewModel.position],
                mViewModel.subjectId
            )
        }
        if ("1" == mViewModel.subjectId) {
            if (tingxieHandFragment != null) {
                tingxieHandFragment!!.changeUi(mViewModel.submitBeans[mViewModel.position])
            }
        } else {
            if (tingxieHandEngFragment != null) {
                tingxieHandEngFragment!!.changeUi(
                    mViewModel.submitBeans[mViewModel.position], mViewModel.submitBeans
                )
            }
        }
        EventBus.getDefault().post(
            Events.RefreshTingxieBean(mViewModel.submitBeans[mViewModel.position])
        )
    }

    /**
     * Sets the pen helper's book type and module again each time the activity comes back to the
     * foreground, using the same mapping as initData.
     */
    override fun onResume() {
        super.onResume()
        if ("1" != subjectId) {
            BBBPenHelper.bookType = 7
            BBBPenHelper.moduleType = ModuleType.TINGXIE
        } else {
            BBBPenHelper.bookType = 5
            BBBPenHelper.moduleType = ModuleType.TINGXIE
        }
    }

    /**
     * Same decision as the back button in onClick: finish at once only when items exist and none
     * is drawn, and confirm otherwise.
     */
    override fun onBackPressed() {
        if (mViewModel.submitBeans.size > 0) {
            for (submitBean in mViewModel.submitBeans) {
                if (submitBean.isDraw) {
                    showFinishPop()
                    return
                }
            }
            RxTimerUtil.cancel()
            finish()
        } else {
            showFinishPop()
        }
    }

    /**
     * Releasing all players on pause means audio never keeps playing in the background; playback
     * must be started again after returning.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    /**
     * Pending replays and auto steps are removed before teardown, so no delayed runnable touches
     * the activity after it is destroyed.
     */
    override fun onDestroy() {
        txHandler.removeCallbacksAndMessages(null)
        BBBPenHelper.subjectId = ""

        super.onDestroy()
    }

    /**
     * A plain Handler built with the no-argument constructor, so it uses the looper of the thread
     * that creates it. It is created lazily on first use, and it carries playRunnable and
     * txRunnable.
     */
    class TxHandler : Handler()

}
