/*
 * Drives one form through two server calls on LoginViewModel: first sendCode, then register or
 * resetPwd, chosen by the type extra. Taps go through onClick, which validates the fields and
 * shows a loading dialog before each call. The LiveData observers, set up once in initData,
 * dismiss that dialog and react to the result. The 60-second CountDownTimer links a successful
 * code send to the two code views, and onDestroy cancels it.
 */
package com.nordeza.login.ui

import android.os.CountDownTimer
import android.view.View
import com.nordeza.common.base.BaseJson
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.R
import com.nordeza.login.databinding.ActivityGkRegisterBinding
import com.nordeza.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Register (type "1") or reset the password (type "2") of a phone account: an SMS code to the
 * phone, then the password twice. On success the phone is left in SP_LOGIN_PHONE for the login
 * screen, which fills it in on resume.
 */
class RegisterActivity : BaseVmActivity<ActivityGkRegisterBinding>(), View.OnClickListener {

    private val countTime = 60
    private var type = "1"
    private val mViewModel by viewModel<LoginViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_gk_register

    /**
     * Runs for 60 000 ms in 1 000 ms ticks. onTick shows whole seconds left (42 300 ms gives 42)
     * and hides reqCode, so no second code can be requested until onFinish brings it back.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer((countTime * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding?.run {
                reqCode.visibility = View.GONE
                timeCode.visibility = View.VISIBLE
                timeCode.text = getString(R.string.register_code_backward, (millisUntilFinished / 1000).toInt())
            }
        }

        override fun onFinish() {
            mBinding?.run {
                timeCode.visibility = View.GONE
                reqCode.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        // Any value other than "2" is treated as register, and a missing extra gives "1".
        type = intent.getStringExtra("type") ?: "1"
        mBinding?.run {
            tvTitle.text = if (type == "2") "重置密码" else getString(R.string.register_title)
            etUserName.setText(SpUtils.getString("SP_LOGIN_PHONE", ""))
            back.setOnClickListener(this@RegisterActivity)
            reqCode.setOnClickListener(this@RegisterActivity)
            btLogin.setOnClickListener(this@RegisterActivity)
        }
        registerObserve()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> finish()
            R.id.req_code -> {
                // checkedPhone has already shown a toast when it returns null.
                val phone = checkedPhone() ?: return
                showLoading()
                mViewModel.sendCode(phone)
            }
            R.id.bt_login -> submit()
        }
    }

    private fun registerObserve() {
        mViewModel.smsLiveData.observe(this) {
            dismissLoading()
            if (it.isSuccess) {
                // The timer starts only after the server accepts the send, so a failed send leaves
                // reqCode tappable at once.
                countDownTimer.start()
                showToast("验证码已发送")
            } else {
                showToast(it.msg ?: "验证码发送失败，请检查网络")
            }
        }
        mViewModel.registerLiveData.observe(this) { done(it, "注册成功，请登录") }
        mViewModel.resetPwdLiveData.observe(this) { done(it, "密码已重置，请重新登录") }
    }

    private fun submit() {
        val phone = checkedPhone() ?: return
        val binding = mBinding ?: return
        val code = binding.etCode.text.toString().trim()
        // All spaces are removed before the length check. For example, "abc 1234" becomes
        // "abc1234", 7 characters, which lies in the 6 to 16 range. The code is only trimmed at
        // its ends.
        val pwd = binding.etPassword.text.toString().replace(" ", "")
        val pwd2 = binding.etUserPwd.text.toString().replace(" ", "")
        when {
            // The checks run in order and stop at the first failure: code, then password length,
            // then the repeated password.
            code.isEmpty() -> showToast(getString(R.string.register_tips3))
            pwd.length < 6 || pwd.length > 16 -> showToast(getString(R.string.register_tips4))
            pwd != pwd2 -> showToast(getString(R.string.register_tips5))
            else -> {
                showLoading()
                if (type == "2") mViewModel.resetPwd(phone, pwd, code) else mViewModel.register(phone, pwd, code)
            }
        }
    }

    /** The typed phone without spaces, or null after telling what is wrong with it. */
    private fun checkedPhone(): String? {
        // For example, "123 4567 8901" becomes 11 characters and passes; any other length after
        // removing spaces is refused with a toast.
        val phone = mBinding!!.etUserName.text.toString().replace(" ", "")
        if (phone.isEmpty()) {
            showToast(getString(R.string.register_tips1))
            return null
        }
        if (phone.length != 11) {
            showToast(getString(R.string.register_tips2))
            return null
        }
        return phone
    }

    private fun done(result: BaseJson<Any>, message: String) {
        dismissLoading()
        if (result.isSuccess) {
            // The phone is read from the field again at result time, with its spaces removed.
            SpUtils.put("SP_LOGIN_PHONE", mBinding!!.etUserName.text.toString().replace(" ", ""))
            showToast(message)
            finish()
        } else {
            showToast(result.msg ?: "网络异常，请稍后再试")
        }
    }
}
