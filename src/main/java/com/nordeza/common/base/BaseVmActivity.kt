/*
 * Handles each screen's start-up and teardown, and the pen-connection flow shared by all screens.
 * onCreate goes through full-screen setup, ARouter injection, content binding and EventBus
 * registration, then calls initData. onDestroy undoes these and closes any dialog or popup still
 * open. The pen flow runs connect popup → permission request → search popup → BiBiCommand.connect.
 * EventBus events from elsewhere close the popups, or open the search list on the front screen
 * only.
 */
package com.nordeza.common.base

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalrilor.bpen.command.BiBiCommand
import com.dalrilor.bpen.model.Pen
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.popup.PenConnectPopup
import com.nordeza.common.popup.PenSearchPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's screens: the layout of getLayoutId() (or layoutId) is bound into mBinding, the screen
 * joins the EventBus, and initData() runs. Screens are full screen unless cancelFullScreen().
 */
abstract class BaseVmActivity<VB : ViewDataBinding> : AppCompatActivity() {

    @JvmField
    var mBinding: VB? = null

    /**
     * Created on the first showLoading and reused afterwards. The popup fields keep the last popup
     * shown, so it can be replaced or closed.
     */
    private var loadingDialog: LoadingDialog? = null
    private var connectPopup: PenConnectPopup? = null
    private var searchPopup: PenSearchPopup? = null

    /** Log tag of the screen. */
    val TAG: String get() = javaClass.simpleName

    /**
     * Subclasses give their layout either as `override fun getLayoutId()` or as
     * `override val layoutId`; each form falls back on the other. `internal` keeps the two apart on
     * the JVM (this getter gets a module-suffixed name).
     */
    internal open val layoutId: Int get() = getLayoutId()

    /**
     * Override this or layoutId; with neither, the two getters call each other without end.
     */
    open fun getLayoutId(): Int = layoutId

    abstract fun initData()

    /** true keeps the status and navigation bars. */
    open fun cancelFullScreen(): Boolean = false

    fun getMBinding(): VB? = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!cancelFullScreen()) {
            // The bars stay hidden until swiped in, and the content draws behind their area
            // because the decor no longer fits system windows.
            WindowInsetsControllerCompat(window, window.decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // The screen's @Autowired fields are filled from the intent before initData reads them.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView<VB>(this, getLayoutId()).also { it.lifecycleOwner = this }
        // Registered before initData, so events posted on the main thread during initData already
        // reach this screen's @Subscribe methods.
        EventBusUtils.register(this)
        initData()
    }

    override fun onDestroy() {
        // Leaves the bus first, so no event handler opens a popup while the screen is torn down.
        // Dialogs and popups still showing are closed before the window goes.
        EventBusUtils.unRegister(this)
        dismissLoading()
        connectPopup?.dismiss()
        searchPopup?.dismiss()
        super.onDestroy()
        // Runs after super.onDestroy; the binding drops its hold on the views and listeners.
        mBinding?.unbind()
    }

    fun showLoading() {
        // A finishing screen shows no dialog, and a dialog already showing is not shown twice.
        if (isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(this, false).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.showDialog(this, false)
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismissDialog()
    }

    fun showToast(msg: String?) {
        ToastUtil.show(msg)
    }

    fun isFastClick(): Boolean = ClickHelper.isFastClick()

    /** Keeps the screen on while this screen is shown. */
    fun keepScreenOn() = window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    val isFastClick: Boolean @JvmName("isFastClickNow") get() = isFastClick()

    /**
     * Asks the user to ready the pen; on "start", with the Bluetooth and location permissions, the
     * search list opens, and the pen picked there is connected.
     */
    fun showConnectPopup() {
        // Closes the previous popup, so only one connect popup exists at a time.
        connectPopup?.dismiss()
        connectPopup = PenConnectPopup(this).setBtnClick(object : PenConnectPopup.BtnClick {
            override fun click() {
                requestPenPermissions()
            }
        }).apply { showPopupWindow() }
    }

    private fun requestPenPermissions() {
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // From API 31, Bluetooth scanning and connecting are runtime permissions of their own.
        // Before that, location alone covers the BLE scan.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        XXPermissions.with(this).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant (all = false) is handled like a denial: the same hint shows and
                // no search opens.
                if (all) showSearchPopup() else showToast("请打开位置权限、蓝牙权限，才能搜索到智能笔哦")
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                showToast("请打开位置权限、蓝牙权限，才能搜索到智能笔哦")
            }
        })
    }

    fun showSearchPopup() {
        searchPopup?.dismiss()
        searchPopup = PenSearchPopup(this).setBtnClick(object : PenSearchPopup.BtnClick {
            override fun click(device: Pen) {
                // Scanning stops before the app connects to the picked pen's address.
                BiBiCommand.stopscan(this@BaseVmActivity)
                BiBiCommand.connect(this@BaseVmActivity, device.address)
            }
        }).apply { showPopupWindow() }
    }

    /**
     * Identity check against the last resumed screen; false when none is recorded or that screen
     * was destroyed.
     */
    private fun isTopActivity() = Constants.topResumedActivity?.get() === this

    /** The pen got connected by itself: the connect and search popups close. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHidePopEvent(event: Event.HidePop) {
        connectPopup?.dismiss()
        searchPopup?.dismiss()
    }

    /** Several remembered pens answered: the screen in front lets the user pick one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowSearchEvent(event: Event.ShowSearch) {
        // Every registered screen receives this event; only the front one opens the list, so it
        // appears once.
        if (isTopActivity()) showSearchPopup()
    }
}
