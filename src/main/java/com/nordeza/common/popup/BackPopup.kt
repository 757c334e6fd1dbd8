/*
 * Shows an exit confirmation popup with two buttons. It is built from the popup_pen_info_app
 * layout, and the constructor fills it with fixed texts. Tapping textBack clears
 * BBBPenHelper.cacheData and closes the popup without telling the listener. Tapping textConnect
 * runs the optional BtnClick callback and then closes the popup. setBtnClick returns the popup so
 * it can be chained after construction.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.bbb.BBBPenHelper

class BackPopup(context: Context) : BaseGKPopupWindow(context) {

    private lateinit var textBack: TextView
    private lateinit var textConnect: TextView
    private lateinit var textInfo: TextView
    private lateinit var textTitle: TextView

    private var btnClick: BtnClick? = null

    init {
        // Set first, because the findViewById calls below look up ids in this layout.
        setContentView(onCreateContentView())
        textBack = findViewById(R.id.text_back)
        textConnect = findViewById(R.id.text_connect)
        textInfo = findViewById(R.id.text_info)
        textTitle = findViewById(R.id.text_title)

        textTitle.text = "退出提示"
        textInfo.text = "书写内容将会丢失哦，确认退出吗？"
        textBack.text = "继续书写"
        textConnect.text = "确认退出"

        textBack.setOnClickListener {
            BBBPenHelper.cacheData.clear()
            dismiss()
        }

        textConnect.setOnClickListener {
            btnClick?.click()
            dismiss()
        }
    }

    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_pen_info_app)
    }

    interface BtnClick {
        fun click()
    }

    fun setBtnClick(btnClick: BtnClick?): BackPopup{
        this.btnClick = btnClick
        return this
    }
}
