/*
 * Shows a pen-connect prompt and speaks a voice hint each time it opens; tapping start-connect
 * runs the registered BtnClick callback and then closes the popup.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.utils.ToastUtil

class PenConnectPopup(context: Context?) : BaseGKPopupWindow(context) {
    private var btnClick: BtnClick? = null
    var ivPopupClose: ImageView
    var textStartConnect: TextView

    init {
        // The content is set first so that the lookups below find their views in the inflated
        // layout.
        setContentView(onCreateContentView())
        ivPopupClose = findViewById(R.id.iv_popup_deleted)
        textStartConnect = findViewById(R.id.text_start_connect)
        ivPopupClose.setOnClickListener { dismiss() }
        textStartConnect.setOnClickListener {
            // The callback runs before dismiss. If no callback is set, the tap only closes the
            // popup.
            btnClick?.click()
            dismiss()
        }
        setOnPopupWindowShowListener {
            // The context is nullable, so the spoken prompt is skipped when none was given.
            if (context != null) {
                ToastUtil.playOnlineTTS(
                    context,
                    "请按提示准备好智能笔，点击开始连接"
                )
            }
        }
    }

    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_pen_connect_app)
    }

    /**
     * Returns this so that the call can be chained after construction.
     */
    fun setBtnClick(btnClick: BtnClick?): PenConnectPopup {
        this.btnClick = btnClick
        return this
    }

    interface BtnClick {
        fun click()
    }
}
