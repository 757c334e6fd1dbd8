/*
 * Runs the account-deletion screen. initData reads the phone number from the intent extra or,
 * failing that, the saved "mobile" preference, and shows it masked. bt_next_1 reveals the code
 * area. bt_code starts a 60-second lockout and asks UserViewModel to send a code. bt_next checks
 * the typed code, confirms in a popup and calls destroyUser. Two LiveData observers complete the
 * flow: a failed send releases the lockout early, and a successful deletion clears the login
 * state, closes every activity and routes to the login screen.
 */
package com.nordeza.pen.ui.user

import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.support.AppManager
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityGkDeleteBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 注销账号 (extra "MOBILE"): after "next", a code to the bound phone; confirming deletes the account
 * and goes back to login.
 */
class GkDeleteActivity : BaseVmActivity<ActivityGkDeleteBinding>(), View.OnClickListener {

    private val userViewModel: UserViewModel by viewModel()
    /**
     * Set once in initData and used for both the code request and the deletion, so both go to the
     * same number.
     */
    private var mobile = ""

    /** A new code may be asked for 60 seconds after the last. */
    private val codeTimer = object : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding?.btCode?.isEnabled = false
            // Whole seconds come from integer division, so 42 500 ms left shows 42.
            mBinding?.btCode?.text = "${millisUntilFinished / 1000}s后可重新获取"
        }

        override fun onFinish() {
            mBinding?.btCode?.isEnabled = true
            mBinding?.btCode?.text = "重新获取"
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_gk_delete

    override fun initData() {
        // takeUnless turns an empty extra into null, so both a missing and an empty extra fall
        // back to the stored number.
        mobile = intent.getStringExtra("MOBILE").takeUnless { it.isNullOrEmpty() } ?: SpUtils.getString("mobile")
        mBinding?.run {
            tvTitle.text = "注销账号"
            tvPhoneNumber.text = "将${GkUtils.PhoneNumber(mobile)}所绑定的账号注销"
            recyclerViewVip.visibility = View.GONE
            llNext.visibility = View.GONE
            listOf(back, btCode, btNext, btNext1).forEach {
                it.setOnClickListener(this@GkDeleteActivity)
                ViewUtil.onTouchClick(it)
            }
        }
        // Registered after the views are wired, so a result can only arrive once the buttons
        // exist.
        registerObserve()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending ticks from writing to the button after the screen is gone.
        codeTimer.cancel()
    }

    override fun onClick(v: View?) {
        // Taps that isFastClick rejects are dropped, so one burst of taps cannot send two codes or
        // start two deletions.
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.back -> finish()
            R.id.bt_next_1 -> {
                mBinding?.btNext1?.visibility = View.GONE
                mBinding?.llNext?.visibility = View.VISIBLE
            }
            R.id.bt_code -> {
                // The timer starts before the request so the button locks at once; a failed send
                // is undone in the smsLiveData observer.
                codeTimer.start()
                userViewModel.sendCode(mobile)
            }
            R.id.bt_next -> confirm()
        }
    }

    private fun registerObserve() {
        userViewModel.smsLiveData.observe(this) {
            // A null result is ignored; only an explicit failure shows its message and unlocks the
            // button.
            if (it != null && !it.isSuccess) {
                showToast(it.msg)
                // cancel alone does not run onFinish, so onFinish is called by hand to re-enable
                // the button and reset its text at once.
                codeTimer.cancel()
                codeTimer.onFinish()
            }
        }
        userViewModel.destroyLiveData.observe(this) {
            // Loading was shown in confirm's OK handler, so it is dismissed for every result, null
            // included.
            dismissLoading()
            if (it == null) return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            showToast("账号已注销")
            // The login flag and token are cleared before the activities close, so the login
            // screen starts logged out.
            SpUtils.put("is_login", false)
            SpUtils.remove("auth_token")
            AppManager.getInstance().finishAllActivity()
            ARouter.getInstance().build("/login/LoginActivity").navigation()
        }
    }

    private fun confirm() {
        val code = mBinding?.etCode?.text?.toString()?.trim() ?: ""
        // Only an empty code is rejected here; its length or format is not checked before the
        // popup.
        if (code.isEmpty()) {
            showToast("请输入验证码")
            return
        }
        CommonPopup(this).apply {
            setTip("账号注销后，将无法恢复，请谨慎操作")
            setOKValue("确认注销")
            setCancelValue("取消")
            // Only the OK button sends the deletion; the code typed at this moment is captured in
            // the closure.
            setOKClickListener {
                showLoading()
                userViewModel.destroyUser(mobile, code)
            }
            showPopupWindow()
        }
    }
}
