/*
 * Hosts the wrong-question book, with the book list in the left container and a right container
 * that switches between a web page, the upload screen and the picker. EventBus events move the
 * right pane between these screens. mFragment tracks which right fragment is visible, and
 * showFragment hides it before adding or showing the next one. lastFragment holds the web page
 * while the upload screen covers it, so that "right_remove" returns to it.
 */
package com.nordeza.wrongbook

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.web.WebFragment
import com.nordeza.wrongbook.databinding.ActivityWrongBookBinding
import com.nordeza.wrongbook.util.UpWrongUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongBookActivity : BaseVmActivity<ActivityWrongBookBinding>() {
    /**
     * The right-pane fragment most recently passed to showFragment; hiding it in "right_remove"
     * does not clear this field.
     */
    private var mFragment: Fragment? = null
    /**
     * Set only when the upload screen opens over the web fragment, and cleared once "right_remove"
     * has returned to it.
     */
    private var lastFragment: Fragment? = null

    private var webFragment: WebFragment? = null
    /**
     * Each right-pane fragment is created once and then reused, so switching screens keeps its
     * state.
     */
    private val upFragment: UpWrongFragment by lazy { UpWrongFragment.newInstance(0) }
    private val weFragment: WeScreenChildFragment by lazy { WeScreenChildFragment.newInstance() }
    private val bookFragment: WrongBookFragment by lazy { WrongBookFragment.newInstance(false) }

    override fun cancelFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wrong_book
    }

    override fun initData() {
        // Only the left pane is added here; the right pane stays empty until an event calls
        // showFragment.
        supportFragmentManager.beginTransaction().add(R.id.fl_first_container, bookFragment)
            .commit()
    }

    /**
     * Posts the "wrongBook" event on every resume, including returning from another activity, so
     * listeners reload each time.
     */
    override fun onResume() {
        super.onResume()
        //触发刷新
        EventBusUtils.postEvent("wrongBook")
    }

    /**
     * Fragments added by showFragment sit on the back stack, but finish() after super ends the
     * activity anyway, so back always closes it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading the lazy properties here creates any of those fragments not made yet, even if
        // they were never shown.
        upFragment.onActivityResult(requestCode, resultCode, data)
        webFragment?.onActivityResult(requestCode, resultCode, data)
        weFragment.onActivityResult(requestCode, resultCode, data)
        bookFragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 切换mainFragment的Fragment. 区别于 first
     * */
    private fun showFragment(fragment: Fragment) {
        // Switches the right pane: hides the current fragment unless it is the target, then adds
        // or shows the target in a single transaction.
        val transaction = supportFragmentManager.beginTransaction()
        mFragment?.let {
            if (it != fragment) {
                transaction.hide(it)
            }
        }
        // A first display adds the fragment with its class name as tag and pushes a back-stack
        // entry; later displays only show it again.
        if (!fragment.isAdded) {
            // A fragment already found by tag is replaced by this instance, which avoids keeping a
            // second copy under the same tag.
            val restored = supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
            if (restored != null) {
                transaction.remove(restored)
                    .add(R.id.fl_right_container, fragment, fragment.javaClass.name)
                    .addToBackStack(fragment.javaClass.name).commit()
            } else {
                transaction.add(R.id.fl_right_container, fragment, fragment.javaClass.name)
                    .addToBackStack(fragment.javaClass.name).commit()
            }
        } else {
            transaction.show(fragment).commit()
        }
        // Recorded even when the target was already current, in which case nothing is hidden.
        mFragment = fragment
    }

    // -------------------------------------
    //  EventBusUtils
    // -------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: Event.WrongBook) {
        LogUtil.d("Event.WrongBook: ${data.subjectId}")
        // For subjectId 7 the page is Constants.API_WEB followed by "p-cuotiben/subject/7".
        val url = Constants.API_WEB + "p-cuotiben/subject/${data.subjectId}"
        //之前打开过webview，直接刷新
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(url)
            showFragment(webFragment!!)
        } else {
            // The same WebFragment is kept, and the new URL reaches it through the
            // "wrong_book_refresh" event rather than a new instance.
            showFragment(webFragment!!)
            EventBusUtils.postEvent(Event.WebBean("wrong_book_refresh", url))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: Event.EventBean) {
        LogUtil.d("Event.EventBean type: ${data.type}")
        // Ignored when nothing has been shown yet; otherwise it either goes back to the saved web
        // page or hides the current pane.
        if ("right_remove" == data.type && mFragment != null) {
            if (lastFragment != null) {
                showFragment(lastFragment!!)
                lastFragment = null
            } else {
                if (mFragment == webFragment) {
                    webFragment?.clearCache()
                }
                // The hidden fragment stays added, so a later showFragment for it takes the show
                // branch instead of adding it again.
                supportFragmentManager.beginTransaction().hide(mFragment!!).commit()
            }
            return
        }

        if ("up_wrong" == data.type) {
            // Only the web fragment is remembered, so closing the upload screen returns to the web
            // page, or just hides the pane if the upload was opened from elsewhere.
            if (mFragment != null && mFragment == webFragment) {
                lastFragment = mFragment
            }
            upFragment.clearInit()
            showFragment(upFragment)
        } else if ("we_screen" == data.type) {
            // Resets UpWrongUtil before the picker appears; the picker's initUI also calls init,
            // but only on its first creation.
            UpWrongUtil.init()
            showFragment(weFragment)
        } else if ("up_wrong_child" == data.type) {
            // Sent by the picker's pop(), so choosing a row brings the upload screen back and
            // hides the picker.
            showFragment(upFragment)
        } else if ("has_data_true" == data.type) {
            // The two has_data events only change the hint text shown in the empty right area.
            mBinding?.emptyText?.apply {
                text = "请选择左侧的科目"
            }
        } else if ("has_data_false" == data.type) {
            mBinding?.emptyText?.apply {
                text = "快来上传你的错题吧"
            }
        }

    }
}
