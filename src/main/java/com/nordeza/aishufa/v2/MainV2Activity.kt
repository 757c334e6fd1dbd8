/*
 * Drives the home screen: it fills a horizontal card list of practice modes, a row of course
 * shortcuts, a level label, a user header and a pen connection panel. Card taps go through
 * showBookTipsPopup, which either opens the target activity at once or first shows a BookTipsPopup
 * whose button calls jump. Shortcut taps route by ARouter to a video page. The pen panel swaps
 * between connect_pen and connected_yes as device events reach the getEvent handlers, and the pen
 * info popup can disconnect a BBB device. onResume refreshes the user header, the level label and
 * the background music, while onPause stops the music and closes any open book tips popup.
 */
package com.nordeza.aishufa.v2

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalrilor.bpen.command.BiBiCommand
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.pojo.UserDataBean
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.v2.activity.CourseV2Activity
import com.nordeza.aishufa.v2.activity.InformationV2Activity
import com.nordeza.aishufa.v2.activity.OneWordActivity
import com.nordeza.aishufa.v2.activity.ShufaPractiseActivity
import com.nordeza.aishufa.v2.activity.StrokeRadicalActivity
import com.nordeza.aishufa.v2.activity.SyncCalligraphyActivity
import com.nordeza.aishufa.v2.activity.VideoPlayActivity
import com.nordeza.aishufa.v2.adapter.MainV2Adapter
import com.nordeza.aishufa.v2.bean.MainV2Bean
import com.nordeza.aishufa.v2.popup.WritingLevelPopup
import com.nordeza.common.utils.ViewUtil
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.popup.BookTipsPopup
import com.nordeza.common.popup.PenInfoPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.MathUtil
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SettingUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.ObservableScrollView
import com.google.android.material.imageview.ShapeableImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Acts as the click listener for the views wired in onCreate, so all of those taps meet in
 * onClick.
 */
class MainV2Activity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the most recent tips popup so that onPause and the PointBean handler can dismiss it;
     * each showBookTipsPopup call that reaches the popup replaces it.
     */
    var bookTipsPopup: BookTipsPopup? = null
    /**
     * Set in initAdapter during onCreate, before any card tap can reach showBookTipsPopup, which
     * reads its isLight flag.
     */
    private lateinit var mainV2Adapter: MainV2Adapter

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance and outlives any single
         * activity.
         */
        var videoUrlBean: Events.GetVideoUrl? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the window state it sets is in place before the layout is
        // attached.
        hideStable()
        setContentView(R.layout.activity_v2_main)
        //版本号
        findViewById<TextView>(R.id.text_version).text = SettingUtil.getVersionName(this)

        findViewById<FrameLayout>(R.id.frame_v2_information).visibility = View.INVISIBLE

        findViewById<FrameLayout>(R.id.connect_pen).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.entry_level).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.use_explanation).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.frame_v2_information).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.connected_yes).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.frame_lianzi).setOnClickListener(this)
        findViewById<TextView>(R.id.item_tool).setOnClickListener(this)
        findViewById<TextView>(R.id.item_posture).setOnClickListener(this)
        findViewById<TextView>(R.id.item_pen).setOnClickListener(this)
        findViewById<TextView>(R.id.item_stroke).setOnClickListener(this)
        findViewById<TextView>(R.id.item_tian).setOnClickListener(this)
        findViewById<TextView>(R.id.item_ten).setOnClickListener(this)
        //透明点击事件
        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.connect_pen))
        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.entry_level))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.use_explanation))
        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.connected_yes))
        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.frame_lianzi))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_tool))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_posture))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_pen))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_stroke))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_tian))
        ViewUtil.onTouchClick(findViewById<TextView>(R.id.item_ten))
        // Records this class name in Constants.
        Constants.setShufaActivityName(javaClass.name)

        initAdapter()

        init()
        // Parallax: the background strip is scrolled from the foreground strip's x offset, never
        // the other way round.
        findViewById<ObservableScrollView>(R.id.hsForergroundLayer).setScrollViewListener { _, x, _, _, _ ->
            //背景层按前景层的滚动比例跟随滚动
            val w = findViewById<ObservableScrollView>(R.id.hsForergroundLayer).getChildAt(0).right - SizeUtil.getScreenWidth(application)
            val w2 = findViewById<ObservableScrollView>(R.id.hsBackgroundLayer).getChildAt(0).right - SizeUtil.getScreenWidth(application)
            // If MathUtil.div(w, w2, 3) yields 2.0, a foreground offset of 600 gives 600 / 2 - 5 =
            // 295. An offset under 10 gives a negative value, which the next line clamps to 0.
            var xx = (x / MathUtil.div(w, w2, 3) - 5)
            if (xx < 0f) xx = 0f
            findViewById<ObservableScrollView>(R.id.hsBackgroundLayer).scrollTo(xx.toInt(), 0)

        }
        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.frame_v2_information))

        ViewUtil.onTouchClick(findViewById<FrameLayout>(R.id.frame_v2_information))

        // Only when App.IS_PEN is 1 does the screen try to turn Bluetooth on; with no adapter the
        // safe call does nothing.
        if (App.IS_PEN == 1) {
            LogUtil.w("isConnect true true")
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled) {
                //开启蓝牙
                mBluetoothAdapter?.enable()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Music starts on every resume and is stopped again in onPause.
        GkSoundUtil.playBgm(this, true)
        // The header is re-requested on each resume, so changes made on other screens show up on
        // return.
        requestUserInfo()
        ShufaApp.resetPage()
        //入门级--1
        //中等--2
        //大师级--3
        when (App.getLevel()) {
            // Levels outside 1 to 3 match no branch and leave the label unchanged. The same
            // mapping appears in init and in the entry_level popup, so all three must change
            // together.
            1 -> {
                findViewById<TextView>(R.id.text_level).text = "入门级"
            }
            2 -> {
                findViewById<TextView>(R.id.text_level).text = "中等级"
            }
            3 -> {
                findViewById<TextView>(R.id.text_level).text = "大师级"
            }
        }
    }

    /**
     * The card titles added here are also the match keys in the listener below, so renaming a
     * title without updating its branch makes that card do nothing.
     */
    private fun initAdapter() {
        //创建数据源
        val data = mutableListOf<MainV2Bean>()
        data.add(MainV2Bean(
            "打稳地基",
            R.mipmap.iv_home_item_2,
            "笔顺笔画专练(含控笔)",
            "#A572FE"
        ))
        data.add(MainV2Bean(
            "同步字帖练(描红)",
            R.mipmap.iv_home_item_1,
            "魔法练字宝典/一课一练",
            "#FEAC0B"
        ))
        data.add(MainV2Bean("同步一字一练",
            R.mipmap.iv_home_item_3,
            "空白田字格本/一字一练",
            "#FA7632"
        ))
        data.add(MainV2Bean("AI智能书法本",
            R.mipmap.iv_home_item_4,
            "笔顺笔画练习/范字强化",
            "#1193F9"
        ))
        data.add(MainV2Bean("书法课程",
            R.mipmap.iv_home_item_6,
            "同步书法/硬笔书法/软笔书法",
            "#4BCE8A"
        ))

        //进行适配
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_home).layoutManager = linearLayoutManager
        mainV2Adapter = MainV2Adapter(this)
        findViewById<RecyclerView>(R.id.recycler_home).adapter = mainV2Adapter
        mainV2Adapter.setData(data)

        // The listener receives a card title and matches it with contains; a title that matches no
        // branch is ignored.
        mainV2Adapter.setListener {
            // Each tips type number picks its own "shufaHideTips" key in showBookTipsPopup. The
            // course card skips the popup entirely.
            if (it.contains("同步字帖练(描红)")) {
                showBookTipsPopup(2, it, SyncCalligraphyActivity::class.java, null)
            } else if (it.contains("书法课程")) {
                jumpActivity(CourseV2Activity::class.java)
            } else if (it.contains("打稳地基")) {
                // The foundation card and the AI notebook card open the same
                // StrokeRadicalActivity; only fromType (0 or 1) and the tips type (4 or 1) differ.
                val bundle = Bundle()
                bundle.putInt("fromType", 0)
                showBookTipsPopup(4, it, StrokeRadicalActivity::class.java, bundle)
            } else if (it.contains("AI智能书法本")) {
                val bundle = Bundle()
                bundle.putInt("fromType", 1)
                showBookTipsPopup(1, it, StrokeRadicalActivity::class.java, bundle)
            } else if (it.contains("同步一字一练")) {
                showBookTipsPopup(3, it, OneWordActivity::class.java, null)
            }
        }

    }

    /**
     * Only switches the pen panel to its connected state; when no device is connected, the
     * layout's own visibility is left as it is.
     */
    private fun init() {
        findViewById<ImageView>(R.id.backMain).visibility = View.VISIBLE
        if (App.mDeviceConnected) {
            findViewById<FrameLayout>(R.id.connected_yes).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.connect_pen).visibility = View.GONE
        }
        when (App.getLevel()) {
            1 -> {
                findViewById<TextView>(R.id.text_level).text = "入门级"
            }
            2 -> {
                findViewById<TextView>(R.id.text_level).text = "中等级"
            }
            3 -> {
                findViewById<TextView>(R.id.text_level).text = "大师级"
            }
        }
    }


    override fun onClick(v: View?) {
        // Any tap is dropped while isFastClick(800) returns true, so a double tap opens at most
        // one screen or popup.
        if (isFastClick(800)) return
        when (v?.id) {
            R.id.backMain -> {
                finish()
            }
            R.id.frame_lianzi -> {
                val bundle = Bundle()
                bundle.putInt("formType", 0)
                jumpActivity(ShufaPractiseActivity::class.java, bundle)
            }
            R.id.connect_pen -> {
                //连接蓝牙
                showStart()
            }
            R.id.entry_level -> {
                // The chosen level is saved through App.setLevel before the label changes, so
                // onResume shows the same value on return.
                val writingLevelPopup = WritingLevelPopup(this)
                writingLevelPopup.setBtnClick { level ->
                    when (level) {
                        1 -> {
                            App.setLevel(1)
                            findViewById<TextView>(R.id.text_level).text = "入门级"
                        }
                        2 -> {
                            App.setLevel(2)
                            findViewById<TextView>(R.id.text_level).text = "中等级"
                        }
                        3 -> {
                            App.setLevel(3)
                            findViewById<TextView>(R.id.text_level).text = "大师级"
                        }
                    }
                }.showPopupWindow()
            }
            R.id.use_explanation -> {
            }
            R.id.frame_v2_information -> jumpActivity(InformationV2Activity::class.java)
            R.id.connected_yes -> {
                //已连接
                showPenInfo()
            }
            // Each shortcut sends a fixed section id and title to toCourse.
            R.id.item_tool -> toCourse("45089", "书写工具")
            R.id.item_posture -> toCourse("45094", "书写姿势")
            R.id.item_pen -> toCourse("45096", "执笔方法")
            R.id.item_stroke -> toCourse("45100", "基本笔画篇")
            R.id.item_tian -> toCourse("45099", "关于“田字格”")
            R.id.item_ten -> toCourse("45105", "轻松练好笔画的解决方案-10字归纳法")
        }
    }

    /**
     * Opens the route "/common/OneVideoActivity" with the fixed courseId "2978" plus the given
     * section id and name; a null id or name is passed through as is.
     */
    private fun toCourse(sectionId: String?, sectionName: String?) {
        ARouter.getInstance().build("/common/OneVideoActivity")
            .withString("courseId", "2978")
            .withString("sectionId", sectionId)
            .withString("name", sectionName)
            .navigation()

    }

    /**
     * Kept so that the disconnect handler can close the popup once the pen drops.
     */
    var penInfo: PenInfoPopup? = null
    private fun showPenInfo() {
        // The popup button first turns off Api.isZidongConnect, then disconnects only when a
        // device is connected.
        penInfo = PenInfoPopup(this).setBtnClick(object : PenInfoPopup.BtnClick {
            override fun click() {
                Api.isZidongConnect = false
                LogUtil.i("App.deviceName:" + App.mDeviceName)
                if (App.mDeviceConnected) {
                    // Only names containing "BBB" are disconnected through BiBiCommand; for any
                    // other device, only the flag above changes.
                    if (App.mDeviceName.contains("BBB")) {
                        LogUtil.i("BBB 断开")
                        BiBiCommand.disconnect(application)
                    }
                }
            }
        })
        penInfo?.showPopupWindow()
    }

    /**
     * Calls the base handler first, then shows the connected panel and the popup from
     * showConnectedPopup.
     */
    override fun getEvent(event: Events.DeviceConnected) {
        super.getEvent(event)
        findViewById<FrameLayout>(R.id.connected_yes).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.connect_pen).visibility = View.GONE
        showConnectedPopup()
    }


    /**
     * Unlike the other handlers, this one skips the base handler and does its own cleanup: the
     * search popup and the loading view are closed before the toast.
     */
    override fun getEvent(event: Events.FirstConnect) {
        findViewById<FrameLayout>(R.id.connected_yes).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.connect_pen).visibility = View.GONE
        penSearchPopup?.dismiss()
        dismissLoading()
        ToastUtil.show("智能笔已连接")
        // The MAC address and name are stored under "last_connect_mac" and "last_connect_name"
        // before showBijiPopup runs.
        SPUtils.getInstance(App.getContext()).put("last_connect_mac", event.address)
        SPUtils.getInstance(App.getContext()).put("last_connect_name", event.name)
        showBijiPopup()
    }

    /**
     * Loading is closed before the base handler runs, and the pen info popup is dismissed so it
     * cannot act on a device that is gone.
     */
    override fun getEvent(event: Events.DeviceDisconnected) {
        dismissLoading()
        super.getEvent(event)
        penInfo?.dismiss()
        findViewById<FrameLayout>(R.id.connected_yes).visibility = View.GONE
        findViewById<FrameLayout>(R.id.connect_pen).visibility = View.VISIBLE
    }

    /**
     * Dismisses the tips popup only while it is showing, so nothing stays open over the next
     * screen.
     */
    override fun onPause() {
        super.onPause()
        GkSoundUtil.playBgm(this, false)
        if (bookTipsPopup != null && bookTipsPopup!!.isShowing) {
            bookTipsPopup?.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        Log.w("onDestroy", "关闭了首页")
        // Cleared before super.onDestroy, so App.isBluetoothEnable is false once the home screen
        // is gone.
        App.isBluetoothEnable = false

        super.onDestroy()


    }


    override fun onBackPressed() {
        super.onBackPressed()
    }


    private fun showToast(msg: String) {
    }


    /*获取个人信息*/
    private fun requestUserInfo() {
        // Sends the stored auth token and user id; the result is applied in setData.
        MainVM.requestUserInfo(
            SPUtils.getInstance(this).auth_token,
            SPUtils.getInstance(this).userId,
            object : DesCallBack<UserDataBean> {
                override fun success(any: UserDataBean) {
                    setData(any)
                }

                // Failures are ignored, so the header keeps its previous values or the
                // placeholder.
                override fun failed(e: Throwable) {}
            })
    }

    private fun setData(any: UserDataBean) {
        // The reply can arrive after the activity is destroyed; Glide refuses to start a load for
        // a destroyed activity, so this guard stops it before the load.
        if (this.isDestroyed) return

        Glide.with(this)
            .asBitmap()
            .load(any.user.logo)
            .placeholder(R.mipmap.iv_logo_head)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ShapeableImageView>(R.id.image_user_logo))
        // The safe calls let setData run even when the layout lacks these text views.
        findViewById<TextView>(R.id.text_user)?.text = any.user.nick_name
        findViewById<TextView>(R.id.text_uid)?.text = "UID:" + any.user.id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.MainV2BlueOFF) {
    }


    /**
     * A null event still opens VideoPlayActivity, with null name and address extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.JumpVideoPlay?) {
        val intent = Intent(this, VideoPlayActivity::class.java)
        val bundle = Bundle()
        bundle.putString("name", event?.name)
        bundle.putString("address", event?.address)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * Any PointBean event closes an open tips popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Event.PointBean) {
        if (bookTipsPopup != null && bookTipsPopup!!.isShowing) {
            bookTipsPopup?.dismiss()
        }
    }


    /**
     * The popup is skipped only when the adapter's isLight is true and the flag for this type is
     * set. For example, type 3 with isLight true and "shufaHideTips3" true jumps straight to the
     * activity; with isLight false it always shows the popup.
     */
    private fun showBookTipsPopup(type: Int, name: String, cls: Class<*>, bundle: Bundle?) {

        //AI本 type==1
        if (type == 1) {
            //轻书法状态下且已选不再提示时直接跳转
            if (mainV2Adapter.isLight && SpUtils.getBoolean("shufaHideTips1")) {
                jump(cls, bundle)
                return
            }
        }
        //同步字帖点点 type==2
        if (type == 2) {
            if (mainV2Adapter.isLight && SpUtils.getBoolean("shufaHideTips2")) {
                jump(cls, bundle)
                return
            }
        }
        //同步一字一帖点点 type==3
        if (type == 3) {
            if (mainV2Adapter.isLight && SpUtils.getBoolean("shufaHideTips3")) {
                jump(cls, bundle)
                return
            }
        }
        //打稳地基点点 type==4
        if (type == 4) {
            if (mainV2Adapter.isLight && SpUtils.getBoolean("shufaHideTips4")) {
                jump(cls, bundle)
                return
            }
        }
        // The target activity opens only from the popup's button; the popup itself is stored in
        // bookTipsPopup.
        bookTipsPopup = BookTipsPopup(this, name, type).setBtnClick(object : BookTipsPopup.BtnClick {
            override fun click() {
                jump(cls, bundle)
            }
        })
        // The popup's check state is set to match the adapter's isLight.
        bookTipsPopup?.changeCheck(mainV2Adapter.isLight)
        // Closing the popup cancels the timer in RxTimerUtil, so the timer does not keep running
        // after the popup is gone.
        bookTipsPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                RxTimerUtil.cancel()
            }
        })
        // Outside taps and the back key are both disabled, so the popup closes only through its
        // own controls, onPause or a PointBean event.
        bookTipsPopup?.setOutSideDismiss(false)
        bookTipsPopup?.setBackPressEnable(false)
        bookTipsPopup?.showPopupWindow()
    }

    /**
     * 跳转
     */
    private fun jump(cls: Class<*>, bundle: Bundle?) {
        // Picks the jumpActivity overload by whether extras were given.
        if (bundle != null) {
            jumpActivity(cls, bundle)
        } else {
            jumpActivity(cls)
        }
    }

}
