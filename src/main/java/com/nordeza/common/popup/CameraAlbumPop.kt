/*
 * Builds and shows an AlertDialog from layout_icon_dialog with two choices and a cancel button,
 * then reports the result to an optional CameraAlbumListener. Every callback receives the caller's
 * tag, so one listener can tell several requests apart. The dismiss listener reports cancel for
 * any close that did not come from one of the two choices.
 */
package com.nordeza.common.popup

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nordeza.common.R
import com.nordeza.common.utils.ViewUtil

object CameraAlbumPop {

    /**
     * oneStr and twoStr only replace the two button labels; camera stays tied to the first button
     * and album to the second.
     */
    fun showDialog(
            mContext: Activity,
            call: CameraAlbumListener?,
            oneStr: String = "拍照上传",
            twoStr: String = "从相册选择",
            tag: String = ""
    ) {
        val builder = AlertDialog.Builder(mContext)
        val inflater = mContext.layoutInflater
        val view = inflater.inflate(R.layout.layout_icon_dialog, null)
        val oneBtn = view.findViewById<TextView>(R.id.tv_one)
        val twoBtn = view.findViewById<TextView>(R.id.tv_two)
        val threeBtn = view.findViewById<TextView>(R.id.tv_cancel)
        oneBtn.text = oneStr
        twoBtn.text = twoStr
        builder.setView(view)
        // Set to 1 once an option was picked, so dismissing does not report a cancel
        var index = -1
        val dialog = builder.create()
        dialog.setOnDismissListener {
            if (index != 1) {
                call?.cancel(tag)
            }

        }
        threeBtn.setOnClickListener {
            // A tap rejected by ViewUtil.isFastClick is ignored and leaves the dialog open.
            if (ViewUtil.isFastClick()) return@setOnClickListener
            dialog.dismiss()
        }
        oneBtn.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            // Set before dismiss() so the dismiss listener skips cancel; the camera callback runs
            // after dismissal has begun.
            index = 1
            dialog.dismiss()
            call?.camera(tag)
        }
        twoBtn.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            index = 1
            dialog.dismiss()
            call?.album(tag)
        }
        ViewUtil.onTouchClick(oneBtn, 0)
        ViewUtil.onTouchClick(twoBtn, 0)
        ViewUtil.onTouchClick(threeBtn)
        dialog.show()
        // Applied after show(): the default background is removed, and the dialog sits at the
        // bottom at full display width.
        val window = dialog.window
        window?.setBackgroundDrawable(null)
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        params?.width = display.width
        window?.attributes = params
    }


    interface CameraAlbumListener {
        fun cancel(tag: String)
        fun camera(tag: String = "")
        fun album(tag: String = "")
    }
}
