/*
 * Hosts a React Native screen in a fullscreen activity. It reads an RNPenData from the intent
 * extra "event", starts a Hermes-backed ReactInstanceManager on the bundled JS, and runs the
 * component "XHPenMainPage" with that pen data as initial props. EventBus subscribers then run on
 * the main thread: later RNPenData are forwarded to JS as "OCSendToRN" device events,
 * KouyuEvaluate opens an evaluation dialog fragment, and Video and VideoControl show, reuse or
 * hide one VideoPlayerDialog view laid over the content root. Lifecycle and back-button callbacks
 * are forwarded to the instance manager, and EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.nordeza.librn

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.android.react.lottie.LottiePackage
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.brentvatne.react.ReactVideoPackage
import com.existfragger.rnimagesize.RNImageSizePackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.shell.MainReactPackage
import com.nordeza.bijiben.ui.xuepinyin.DialogFragmentManager
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinStartDiaolog
import com.nordeza.bijiben.ui.xuepinyin.fragment.VideoPlayerDialog
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.draw.bean.xuepinyin.KouyuEvaluate
import com.nordeza.common.draw.bean.xuepinyin.Video
import com.nordeza.common.draw.bean.xuepinyin.VideoControl
import com.nordeza.common.entity.RNPenData
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.librn.module.MyReactPackage
import com.horcrux.svg.SvgPackage
import com.learnium.RNDeviceInfo.RNDeviceInfo
import com.reactnativecommunity.imageeditor.ImageEditorPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.rnfs.RNFSPackage
import fr.greweb.reactnativeviewshot.RNViewShotPackage
import fr.snapp.imagebase64.RNImgToBase64Package
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Built once in onCreate. Every forwarding callback checks it for null, so calls that arrive
     * before it exists fall back to the activity's own behaviour.
     */
    private var mReactInstanceManager: ReactInstanceManager? = null
    /**
     * Its currentReactContext stays null until the JS context is ready, which onEvent(RNPenData)
     * checks before emitting.
     */
    private var mReactRootView: ReactRootView? = null

    /**
     * At most one player view exists. addVideo creates it lazily and reuses it afterwards, and
     * removeVideo only sets it GONE, so it keeps its last courseId and sectionId.
     */
    var mVideoDialog: VideoPlayerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is applied before super.onCreate, so the window is created
        // fullscreen. The evaluation dialogs take their data in their constructors, which the
        // system can't call again: a recreated screen starts without them.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(null)
        // 进入页面屏幕常亮，离开页后屏幕恢复锁屏时间
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The content FrameLayout; the video view is added here on top of the React root view that
        // setContentView puts in it.
        rootView = window.decorView.findViewById(android.R.id.content)

        ARouter.getInstance().inject(this)
        // Subscribers can fire from this point on, even before the React view is built; the
        // null-context check in onEvent covers that window.
        EventBus.getDefault().register(this)

        // The launching intent must carry an RNPenData under "event"; the cast is non-null, so the
        // screen cannot start without it.
        val data = intent.getSerializableExtra("event") as RNPenData

        /*Hermes 版本*/
        mReactRootView = ReactRootView(this)

        // These packages register the native modules and views that the JS bundle can call;
        // MyReactPackage is the app's own.
        val reactPackages = mutableListOf<ReactPackage>(
            MainReactPackage(),
            SvgPackage(),
            ReactVideoPackage(),
            MyReactPackage(),
            RNCWebViewPackage(),
            ImageEditorPackage(),
            RNFSPackage(),
            RNImgToBase64Package(),
            RNImageSizePackage(),
            RNViewShotPackage(),
            LottiePackage(),
            RNDeviceInfo()
        )

        // With developer support off, the JS comes from the asset index.android.bundle, not a dev
        // server; the manager starts as RESUMED because it is built during onCreate.
        mReactInstanceManager = ReactInstanceManager.builder()
            .setJavaScriptExecutorFactory(HermesExecutorFactory())
            .setApplication(application)
            .setCurrentActivity(this)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackages(reactPackages)
            .setUseDeveloperSupport(false)  // 是否出调试报告
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()

        LogUtil.d("MyReactActivity: " + GsonUtils.toJson(data))

        // The same six keys as the map in onEvent(RNPenData), so JS reads the first point and
        // later points the same way.
        val plotData = Bundle().apply {
            putDouble("pointX", data.pointX.toDouble())
            putDouble("pointY", data.pointY.toDouble())
            putInt("drawType", data.drawType)
            putInt("pageId", data.pageId.toInt())
            putInt("sizeType", data.sizeType)
            putString("pageType", data.pageType)
        }

        // The component name must match the one the bundle registers with AppRegistry.
        mReactRootView?.startReactApplication(
            mReactInstanceManager,
            "XHPenMainPage",
            plotData
        )
        setContentView(mReactRootView)
    }

    override fun invokeDefaultOnBackPressed() {
        // Called by React Native when JS leaves back unhandled; it calls super directly, so it
        // does not route back through the onBackPressed override.
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are set again each time the window regains focus, for example after
        // a dialog closes.
        if (hasFocus) {
            val decorView = window.decorView
            val uiOptions =
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 保持隐藏导航栏时界面不缩放重新布局，导航栏长出来的时候会遮住view底部的区域
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  // 呼出导航栏和状态栏在ui上层，退出后，状态栏自动隐藏，除了导航栏一般会自动隐藏)
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        or View.SYSTEM_UI_FLAG_FULLSCREEN) // 隐藏掉状态栏，应用全屏显示)
            decorView.systemUiVisibility = uiOptions
        }
    }


    override fun onPause() {
        super.onPause()
        if (mReactInstanceManager != null) {
            mReactInstanceManager!!.onHostPause(this)
        }
        // Hides the player on every pause, after leaving fullscreen, so the video does not stay up
        // behind other screens.
        removeVideo()
    }

    override fun onResume() {
        super.onResume()
        if (mReactInstanceManager != null) {
            mReactInstanceManager?.onHostResume(this, this)
        }
        // Shared pen-helper state is set on every resume, so returning from another screen
        // restores these values.
        BBBPenHelper.bookType = 18
        BBBPenHelper.moduleType = ModuleType.XH
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first stops new events reaching a closing activity. The player is then
        // detached, and the React host is destroyed, the root unmounted and the manager released,
        // in that order.
        EventBus.getDefault().unregister(this)
        mVideoDialog?.apply {
            if ((this@MyReactActivity.rootView?.indexOfChild(this) ?: -1) != -1) {
                mVideoDialog?.closeFull()
                this@MyReactActivity.rootView?.removeView(mVideoDialog)
            }
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager?.onHostDestroy(this)
        }
        if (mReactRootView != null) {
            mReactRootView!!.unmountReactApplication()
        }
        mReactInstanceManager?.destroy()
    }

    override fun onBackPressed() {
        if (mReactInstanceManager != null) {
            // JS gets the back press first and falls back to invokeDefaultOnBackPressed.
            mReactInstanceManager?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    // dev调试菜单
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager?.showDevOptionsDialog()
            // Returning true consumes the menu key so the activity does not also handle it.
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Set in onCreate and read by addVideo, removeVideo and onDestroy.
     */
    private var rootView: ViewGroup? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RNPenData) {
        // Events that arrive before the JS context exists are dropped, not queued.
        if (mReactRootView?.currentReactContext != null) {
            mReactRootView?.currentReactContext?.apply {
                //此处即可接受消息 将其发送到rn端
                val map = Arguments.createMap()
                map.putDouble("pointX", event.pointX.toDouble())
                map.putDouble("pointY", event.pointY.toDouble())
                map.putInt("drawType", event.drawType)
                map.putInt("pageId", event.pageId.toInt())
                map.putInt("sizeType", event.sizeType)
                map.putString("pageType", event.pageType)
                // JS must listen for "OCSendToRN" through DeviceEventEmitter to receive each pen
                // point.
                this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("OCSendToRN", map)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: KouyuEvaluate) {
        // Open evaluation fragments are cleared and the video hidden first, so an event with
        // evaluatingType 0 just closes whatever was showing.
        DialogFragmentManager.removeCepinAll(supportFragmentManager)
        removeVideo()
        if (bean.evaluatingType == 0) {
            return
        }

        val startDiaolog = CepinStartDiaolog(bean)
        // The tag "CepinStartDiaolog" names the fragment in the fragment manager.
        startDiaolog.show(supportFragmentManager, "CepinStartDiaolog")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: Video) {
        DialogFragmentManager.removeCepinAll(supportFragmentManager)
        LogUtil.d("bean.courseId: ${bean.courseId}, bean.sectionId: ${bean.sectionId}")
        LogUtil.d("mVideoDialog.courseId: ${mVideoDialog?.courseId}, mVideoDialog.sectionId: ${mVideoDialog?.sectionId}")
        // The player is made visible before the duplicate check. If it was hidden at course A,
        // section 1, a Video event for A/1 shows it again with the toast and does not call
        // setVideo.
        mVideoDialog?.visibility = View.VISIBLE
        if (bean.courseId == mVideoDialog?.courseId && bean.sectionId == mVideoDialog?.sectionId) {
            ToastUtil.show("请不要重复点击相同的视频哦")
            return
        }
        addVideo(bean.courseId, bean.sectionId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: VideoControl) {
        // 状态 3：关闭视频
        if (bean.state == 3) {
            // Only state 3 is handled here; other states are ignored.
            removeVideo()
        }
    }

    private fun addVideo(courseId: String, sectionId: String) {
        if (mVideoDialog == null) {
            // The first call builds the view with its ids and adds it full size over the content
            // root; later calls only reload ids into the same view.
            mVideoDialog = VideoPlayerDialog(this, courseId, sectionId)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootView?.addView(mVideoDialog, layoutParams)
        } else {
            mVideoDialog?.visibility = View.VISIBLE
            mVideoDialog?.setVideo(courseId, sectionId)
        }
    }

    private fun removeVideo() {
        mVideoDialog?.apply {
            // Acts only while the view is still attached, and hides it rather than removing it so
            // addVideo can reuse it.
            if ((this@MyReactActivity.rootView?.indexOfChild(this) ?: -1) != -1) {
                mVideoDialog?.closeFull()
                mVideoDialog?.visibility = View.GONE
            }
        }
    }
}
