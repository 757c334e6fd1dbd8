/*
 * Shows the popup_biji_playback_pause layout, whose only wired control is the imagePlay image. A
 * tap on it is handled through IClickListener.onIClick, reports click(0) to the optional BtnClick
 * listener and then closes the popup. setBtnClick returns the popup for chaining.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.support.IClickListener

class BijiPlayBackPausePopup(context: Context) : BaseGKPopupWindow(context) {

    private lateinit var imagePlay: ImageView

    private var btnClick: BtnClick? = null

    init {
        setContentView(onCreateContentView())
        imagePlay = findViewById(R.id.imagePlay)
        imagePlay.setOnClickListener(object : IClickListener() {
            override fun onIClick(view: View?) {
                // 0 is the only type this popup ever sends.
                btnClick?.click(0)
                dismiss()
            }
        })
    }

    private fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_biji_playback_pause)
    }

    interface BtnClick {
        fun click(type: Int)
    }

    fun setBtnClick(btnClick: BtnClick?): BijiPlayBackPausePopup {
        this.btnClick = btnClick
        return this
    }
}
