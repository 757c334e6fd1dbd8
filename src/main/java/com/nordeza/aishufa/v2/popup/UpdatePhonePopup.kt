/*
 * Runs a popup for changing the login phone number in two stages, and reports each step through
 * the BtnClick listener. In the first stage, get_code sends a code to the constructor's phone, and
 * next passes that phone and the entered code to valid. changeUI switches to the second stage: it
 * reveals the new-number input and linear_next, clears the code and resets the countdown. After
 * that, get_code sends to the typed number and text_success hands the new number and code to
 * click. The shared countDownTimer keeps get_code disabled for 60 seconds after each send.
 */
package com.nordeza.aishufa.v2.popup

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.nordeza.aishufa.R
import com.nordeza.aishufa.utils.UiUtils
import com.nordeza.common.utils.ToastUtil

import razerdp.basepopup.BasePopupWindow

class UpdatePhonePopup(private val context: Context, phone: String) : BasePopupWindow(context) {

    /**
     * Stays null until setBtnClick is called; every call goes through ?., so without a listener
     * the clicks only validate and run the timer.
     */
    private var btnClick: BtnClick? = null
    var iv_popup_deleted:FrameLayout
    var text_phone:TextView
    var text_cancel:TextView
    var text_success:TextView
    var edit_phone:EditText
    var code: EditText
    lateinit var get_code: AppCompatButton //发送验证码
    lateinit var next: AppCompatButton //下一步
    lateinit var linear_next: LinearLayout

    init {
        setContentView(onCreateContentView())
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted)
        text_phone = findViewById(R.id.text_phone)
        text_phone.text = "登录手机号：${UiUtils.PhoneNumber(phone)}"
        text_cancel = findViewById(R.id.text_cancel)
        text_success = findViewById(R.id.text_success)
        edit_phone = findViewById(R.id.edit_phone)
        code = findViewById(R.id.code)
        next = findViewById(R.id.next)
        get_code = findViewById(R.id.get_code)
        linear_next = findViewById(R.id.linear_next)
        get_code.setOnClickListener {
            // changeUI makes linear_next VISIBLE, so this check tells which stage is active and
            // which number receives the code.
            if (linear_next.visibility == View.VISIBLE){
                // Only the character count is checked: a 10-character entry is rejected before the
                // timer starts, and hasGetCode stays false.
                if (edit_phone.text.length != 11) {
                    ToastUtil.show(R.string.register_tips2)
                    return@setOnClickListener
                }
                countDownTimer.start()

                btnClick?.sendCode(edit_phone.text.toString())
            }else{
                countDownTimer.start()
                btnClick?.sendCode(phone)
            }
            // Reached in both stages, but not after the length check returns early.
            hasGetCode = true
        }
        iv_popup_deleted.setOnClickListener {
            dismiss()
        }
        next.setOnClickListener {
            if (!hasGetCode) {
                ToastUtil.show("请先获取验证码")
                return@setOnClickListener
            }
            if (code.text.length != 6) {
                ToastUtil.show(R.string.register_tips3)
                return@setOnClickListener
            }
            // Passes the original phone from the constructor, not edit_phone, because this button
            // belongs to the old-number stage.
            btnClick?.valid(phone,code.text.toString())
        }
        text_cancel.setOnClickListener {
            dismiss()
        }
        // This second-stage submit checks only the lengths of both fields, not hasGetCode.
        text_success.setOnClickListener {
            if (edit_phone.text.length != 11) {
                ToastUtil.show(R.string.register_tips2)
                return@setOnClickListener
            }
            if (code.text.length != 6) {
                ToastUtil.show(R.string.register_tips3)
                return@setOnClickListener
            }

            btnClick?.click(edit_phone.text.toString(), code.text.toString())
        }

    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_upload_phone)
    }

    /**
     * Declared after the first init block, whose listeners read it only on a click after
     * construction, when it already holds false.
     */
    var hasGetCode = false

    fun setBtnClick(btnClick: BtnClick?): UpdatePhonePopup {
        this.btnClick = btnClick
        return this
    }

    var countDownTimer: CountDownTimer

    init {
        // Runs for 60000 ms and ticks every 1000 ms; the label uses integer division, so 45600 ms
        // left shows 45.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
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
     * cancel stops further ticks, and the direct onFinish call puts get_code back to its enabled
     * default text and colour.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        countDownTimer.onFinish()
    }

    /**
     * Clearing code means a code typed in the old-number stage cannot be submitted as the
     * new-number code.
     */
    fun changeUI(){
        text_phone.visibility = View.GONE
        next.visibility = View.GONE
        code.setText("")
        edit_phone.visibility = View.VISIBLE
        edit_phone.isFocusable = true
        edit_phone.isFocusableInTouchMode = true
        edit_phone.requestFocus()
        linear_next.visibility = View.VISIBLE
        // Resetting the timer lets the user request a code for the new number right away, without
        // waiting out the old countdown.
        countDownTimer.cancel()
        countDownTimer.onFinish()
    }

    interface BtnClick {
        fun click(newPhone: String, code: String)
        fun valid(oldPhone:String,code:String)
        fun sendCode(phone: String)
    }
}
