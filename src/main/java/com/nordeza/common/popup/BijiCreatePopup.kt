/*
 * Asks for confirmation using the same popup_pen_info_app layout as the exit popup, with an empty
 * title and fixed texts. Both buttons report through one BtnClick.click(type) callback and then
 * close the popup: textBack passes 0 and textConnect passes 1. If no listener is set, either tap
 * only closes the popup.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow

class BijiCreatePopup(context: Context) : BaseGKPopupWindow(context) {

    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView
    private lateinit var textInfo: TextView
    private lateinit var textTitle: TextView

    private var btnClick: BtnClick? = null

    init {
        setContentView(onCreateContentView())
        textBack = findViewById(R.id.text_back)
        textConnect = findViewById(R.id.text_connect)
        textInfo = findViewById(R.id.text_info)
        textTitle = findViewById(R.id.text_title)

        textTitle.text = ""
        textInfo.text = "确定要绑定一本新的实体笔记本吗？"
        textBack.text = "取消"
        textConnect.text = "是的"

        textBack.setOnClickListener {
            // 0 is the cancel answer, so the listener must tell it apart from the 1 sent by
            // textConnect.
            btnClick?.click(0)
            dismiss()
        }

        textConnect.setOnClickListener {
            btnClick?.click(1)
            dismiss()
        }
    }

    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_pen_info_app)
    }

    interface BtnClick {
        fun click(type: Int)
    }

    fun setBtnClick(btnClick: BtnClick?): BijiCreatePopup {
        this.btnClick = btnClick
        return this
    }
}
