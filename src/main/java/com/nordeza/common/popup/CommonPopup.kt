package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow

/**
 * The app's confirm dialog: a tip with an OK and a cancel button. Either button closes it and then
 * runs its listener; an empty OK label hides the OK button, leaving only cancel.
 */
class CommonPopup(context: Context?) : BaseGKPopupWindow(context) {

    private val tipView: TextView
    private val okView: TextView
    private val cancelView: TextView
    private var onOKClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    init {
        val view = createPopupById(R.layout.alert_dialog)
        setContentView(view)
        tipView = view.findViewById(R.id.id_choose_dialog_tip)
        okView = view.findViewById(R.id.id_choose_dialog_ok)
        cancelView = view.findViewById(R.id.id_choose_dialog_cancel)
        okView.setOnClickListener {
            dismiss()
            onOKClick?.invoke()
        }
        cancelView.setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
    }

    fun setTip(tip: String?) {
        tipView.text = tip
    }

    fun setOKValue(value: String?) {
        okView.text = value
        okView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCancelValue(value: String?) {
        cancelView.text = value
    }

    fun setOKClickListener(listener: OnOKClickListener) {
        onOKClick = { listener.onClick() }
    }

    fun setOKClickListener(onOKClick: () -> Unit) {
        this.onOKClick = onOKClick
    }

    fun setCancelClickListener(onCancelClick: () -> Unit) {
        this.onCancelClick = onCancelClick
    }

    interface OnOKClickListener {
        fun onClick()
    }
}
