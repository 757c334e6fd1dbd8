/*
 * Shows the knowledge-point map screen with a bobbing image and the pen's connection status. The
 * status text is refreshed on each resume and on every connect or disconnect event, all read from
 * BBBPenHelper.mDeviceConnected. Tapping the pen button when not connected opens the connect popup
 * and sets Constants.fromPage to "Tupu". onDestroy resets that value to "". The course button
 * routes to the study screen with mPosition 1.
 */
package com.nordeza.common.common

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.R
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.databinding.ActivityTupuBinding
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.GkAnimUtil
import com.nordeza.common.utils.ViewUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 获得知识点图谱
 */
class TupuActivity : BaseVmActivity<ActivityTupuBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_tupu
    }

    override fun initData() {
        initUI()
    }

    override fun onResume() {
        super.onResume()
        freshLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the up-down animation started in initUI.
        mBinding?.itemImg?.clearAnimation()
        // Clears the marker set when the connect popup was opened from here.
        Constants.fromPage = ""
    }

    override fun onClick(v: View?) {
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.sync_pen -> {
                // Already connected: the popup is skipped and fromPage is left unchanged.
                if (BBBPenHelper.mDeviceConnected) {
                    return
                }
                showConnectPopup()
                Constants.fromPage = "Tupu"
            }
            R.id.sync_course -> {
                ARouter.getInstance()
                    .build("/study/StudyActivity")
                    .withInt("mPosition", 1)
                    .navigation()
            }
        }
    }

    /**
     * Handled on the main thread because the handler updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(did: Event.DidConnect) {
        freshLink()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(did: Event.DidDisconnect) {
        freshLink()
    }

    private fun freshLink() {
        mBinding?.syncPenText?.text = if (BBBPenHelper.mDeviceConnected) {
            "已连接"
        } else {
            "未连接"
        }
    }

    private fun initUI() = mBinding?.run {
        back.setOnClickListener(this@TupuActivity)
        syncPen.setOnClickListener(this@TupuActivity)
        syncCourse.setOnClickListener(this@TupuActivity)

        ViewUtil.onTouchClick(back)
        ViewUtil.onTouchClick(syncPen)
        ViewUtil.onTouchClick(syncCourse)

        // Falls back to the fixed prompt when the constant is null.
        subTitle.text = Constants.knowpointmindmap_subtitle ?: "请用笔轻触《知识点思维导图》、《智能卡片》开始学习吧"
        // Starts the up-down motion on itemImg with an offset of 20f.
        GkAnimUtil.upDown(itemImg, 20f)
    }
}
