/*
 * Runs a popup for resetting the password of the fixed number oldPhone, which is shown formatted
 * and cannot be edited. get_code sets hasGetCode. Only when a listener is set does it also start
 * the 60-second countdown and ask for a code for oldPhone. text_success needs a prior code
 * request, a 6-character code and a password of at least 6 characters, then hands oldPhone, code
 * and password to click. onDestroy stops the countdown and restores get_code.
 */
package com.nordeza.aishufa.v2.popup

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.nordeza.aishufa.R
import com.nordeza.aishufa.utils.UiUtils
import com.nordeza.aishufa.word.App

import razerdp.basepopup.BasePopupWindow

class UpdatePwdPopup(private val context: Context, private val oldPhone:String) : BasePopupWindow(context) {

    /**
     * Null until setBtnClick; click below goes through ?. and does nothing without a listener.
     */
    private var btnClick: BtnClick? = null
    var iv_popup_deleted:ImageView
    var text_cancel:TextView
    var text_success:TextView
    /**
     * A plain TextView, so the number is display-only here.
     */
    var edit_phone:TextView
    var code: EditText
    var password1: EditText
    var hasGetCode = false
    lateinit var get_code: AppCompatButton //发送验证码

    init {
        setContentView(onCreateContentView())
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted)
        text_cancel = findViewById(R.id.text_cancel)
        text_success = findViewById(R.id.text_success)
        edit_phone = findViewById(R.id.edit_phone)
        edit_phone.text = UiUtils.PhoneNumber(oldPhone)
        code = findViewById(R.id.code)
        password1 = findViewById(R.id.password1)

        get_code = findViewById(R.id.get_code)
        get_code.setOnClickListener {
            // Set before the null check, so it becomes true even when no listener exists and no
            // code is sent.
            hasGetCode = true
            if (btnClick != null){
                countDownTimer.start()
                // edit_phone holds the masked text from UiUtils.PhoneNumber, not oldPhone, so
                // both sendCode and click receive oldPhone instead of that displayed string.
                btnClick?.sendCode(oldPhone)
            }
        }

        iv_popup_deleted.setOnClickListener {
            dismiss()
        }

        text_cancel.setOnClickListener {
            dismiss()
        }
        text_success.setOnClickListener {
            if (!hasGetCode){
                App.showToast("请先获取验证码")
                return@setOnClickListener
            }
            if (code.text.length != 6) {
                App.showToast(R.string.register_tips3)
                return@setOnClickListener
            }
            // Enforces only a minimum length: a 5-character password is rejected and a 6-character
            // one is accepted, with no upper bound.
            if (password1.text.length < 6){
                App.showToast(R.string.register_tips4)
                return@setOnClickListener
            }

            btnClick?.click(oldPhone,code.text.toString(),password1.text.toString())
        }
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_upload_pwd)
    }


    fun setBtnClick(btnClick: BtnClick?): UpdatePwdPopup {
        this.btnClick = btnClick
        return this
    }

    /**
     * Assigned in the init block below; the get_code listener touches it only on a click, after
     * construction.
     */
    var countDownTimer: CountDownTimer

    init {
        // Runs for 60000 ms with 1000 ms ticks; 30200 ms remaining displays 30 because of integer
        // division.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                get_code.text = "重新发送(${millisUntilFinished / 1000})"
                get_code.isEnabled = false
                get_code.setTextColor(context.resources.getColor(R.color.color_999999))
            }

            override fun onFinish() {
                get_code.setText(R.string.register_code_get)
                get_code.isEnabled = true
                get_code.setTextColor(context.resources.getColor(R.color.c_40ADFF))
            }

        }
    }

    /**
     * cancel alone would leave get_code disabled with the countdown label, so onFinish is called
     * to restore it.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        countDownTimer.onFinish()
    }

    interface BtnClick {
        fun click(phone: String, code: String,pwd: String)
        fun sendCode(phone: String)
    }
}
