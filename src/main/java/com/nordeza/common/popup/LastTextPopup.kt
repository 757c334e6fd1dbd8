/*
 * Shows the popup_last_text layout and closes itself through RxTimerUtil.timer, started in the
 * constructor with 2000, so it goes away with no user action.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View

import com.nordeza.common.R
import com.nordeza.common.base.BaseGKPopupWindow
import com.nordeza.common.utils.RxTimerUtil

class LastTextPopup(context: Context) : BaseGKPopupWindow(context){

    private var btnClick:BtnClick?=null

    init {
        val mView = onCreateContentView()
        setContentView(mView)
        RxTimerUtil.timer(2000) {
            dismiss()
        }

    }

    private fun onCreateContentView(): View = createPopupById(R.layout.popup_last_text)

    fun setBtnClick(btnClick: BtnClick?) = apply { this.btnClick=btnClick }

    interface BtnClick{
        fun click()
    }
}
