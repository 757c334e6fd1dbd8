/*
 * Shows a fixed 188 by 86 dp tip popup at absolute screen coordinates. init must run first,
 * because show and destroy dereference the popup with !! and throw while it is null. This includes
 * the time after destroy, until init runs again.
 */
package com.nordeza.pen.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.nordeza.common.utils.GkUtils
import com.nordeza.pen.R
import java.lang.ref.WeakReference

class TipPop {

    private var popupWindow: PopupWindow? = null;

    private var activity : Activity? = null

    fun init(mContext: Activity) {
        this.activity =  WeakReference(mContext).get()
        val mContent = LayoutInflater.from(activity).inflate(R.layout.layout_popup_tip, null, false);
        popupWindow = PopupWindow(mContent, GkUtils.dp2px(188f,activity),GkUtils.dp2px(86f,activity))
        popupWindow!!.apply {
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    fun show(view: View, x: Int, y: Int){
        popupWindow!!.apply {
            // A show call while the popup is visible hides it instead, so repeated calls toggle
            // it.
            if(isShowing){
                dismiss()
            }else{
                showAtLocation(view, Gravity.NO_GRAVITY, x, y)
                isFocusable = true
                update()
            }
        }
    }

    fun destroy() {
        popupWindow!!.apply {
            if(isShowing){
                dismiss()
            }
        }
        popupWindow = null
        activity = null
    }
}
