/*
 * Shows the account's phone number, formatted by GkUtils.PhoneNumber, and sends its rows to the
 * password reset, to the deletion screen or to a phone-change popup. The popup calls back into
 * this activity, which passes each step to UserViewModel. Three observers, registered in initData,
 * end the loading state and react to each result. A valid old-phone code moves the popup to its
 * second stage. A successful binding writes the new number into oldPhone, the "mobile" preference
 * and the label.
 */
package com.nordeza.pen.ui.user

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.aishufa.v2.popup.UpdatePhonePopup
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityGkAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 账号与安全 (/user/GkAccountActivity, extra "oldPhone"): the bound phone; changing it (a code to
 * the old phone, then the new phone with its code), the password (RegisterActivity's reset) and
 * the account's deletion (GkDeleteActivity).
 */
class GkAccountActivity : BaseVmActivity<ActivityGkAccountBinding>(), View.OnClickListener {

    private val userViewModel: UserViewModel by viewModel()
    private var oldPhone = ""
    /**
     * Set in the popup's click callback and read back by the bind observer when the result
     * arrives.
     */
    private var newPhone = ""
    /**
     * Null until the phone row is first tapped. The observers use it to move the popup forward or
     * close it.
     */
    private var phonePopup: UpdatePhonePopup? = null

    override fun getLayoutId(): Int = R.layout.activity_gk_account

    override fun initData() {
        // Takes the extra unless it is missing or empty, and otherwise falls back to the stored
        // "mobile" value.
        oldPhone = intent.getStringExtra("oldPhone").takeUnless { it.isNullOrEmpty() } ?: SpUtils.getString("mobile")
        mBinding?.run {
            tvWebTitle.text = "账号与安全"
            textPhone.text = GkUtils.PhoneNumber(oldPhone)
            listOf(back, phone, updatePwd, zhuxiao).forEach {
                it.setOnClickListener(this@GkAccountActivity)
                ViewUtil.onTouchClick(it)
            }
        }
        registerObserve()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a popup that is still showing when the activity goes away.
        phonePopup?.dismiss()
    }

    override fun onClick(v: View?) {
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.back -> finish()
            R.id.phone -> showPhonePopup()
            R.id.update_pwd -> ARouter.getInstance().build("/login/RegisterActivity").withString("type", "2").navigation()
            R.id.zhuxiao -> startActivity(Intent(this, GkDeleteActivity::class.java).putExtra("MOBILE", oldPhone))
        }
    }

    private fun registerObserve() {
        // Only failures are reported for sending a code. sendCode shows no loading, so this
        // observer has nothing to dismiss.
        userViewModel.smsLiveData.observe(this) {
            if (it != null && !it.isSuccess) showToast(it.msg)
        }
        userViewModel.validLiveData.observe(this) {
            dismissLoading()
            // Loading is dismissed before the null check, so even a null result ends the spinner.
            if (it == null) return@observe
            // changeUI moves the popup on from the old-phone code to entering the new phone.
            if (it.isSuccess) phonePopup?.changeUI() else showToast(it.msg)
        }
        userViewModel.bindLiveData.observe(this) {
            dismissLoading()
            if (it == null) return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            // oldPhone is updated so that a later popup and the deletion screen both receive the
            // new number.
            oldPhone = newPhone
            SpUtils.put("mobile", newPhone)
            mBinding?.textPhone?.text = GkUtils.PhoneNumber(newPhone)
            phonePopup?.dismiss()
            showToast("手机号修改成功")
        }
    }

    private fun showPhonePopup() {
        // Each tap builds a new popup and replaces the reference, so the observers always act on
        // the latest one.
        phonePopup = UpdatePhonePopup(this, oldPhone).setBtnClick(object : UpdatePhonePopup.BtnClick {
            override fun sendCode(phone: String) {
                userViewModel.sendCode(phone)
            }

            override fun valid(oldPhone: String, code: String) {
                showLoading()
                userViewModel.smsValid(oldPhone, code)
            }

            // The parameter shadows the field, so the field is written through
            // this@GkAccountActivity.
            override fun click(newPhone: String, code: String) {
                this@GkAccountActivity.newPhone = newPhone
                showLoading()
                userViewModel.userBindMobile(newPhone, code)
            }
        })
        phonePopup?.showPopupWindow()
    }
}
