/*
 * A loading dialog in the LoadingDialog style whose layout image spins while it is shown.
 * showDialog builds a new rotation and starts it before show(), and dismissDialog stops it before
 * dismiss().
 */
package com.nordeza.common.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.nordeza.common.R

class LoadingDialog constructor(context: Context, canNotCancel: Boolean) :
    Dialog(context, R.style.LoadingDialog) {

    var imageView: ImageView? = null
    var animation: Animation? = null

    init {
        setContentView(R.layout.layout_loading_view)
        imageView = findViewById(R.id.iv_image)
    }

    fun showDialog(context: Context, isCancel: Boolean) {
        // A finishing activity can no longer host a dialog, so this returns without animating or
        // showing.
        if (context is Activity && context.isFinishing) {
            return
        }
        animation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 2000
            }
        animation?.apply {
            repeatCount = 10
            // Keeps the image at the final angle of the last turn once the animation ends.
            fillAfter = true
        }
        imageView?.startAnimation(animation)
        show()
    }

    fun dismissDialog() {
        imageView?.clearAnimation()
        animation?.cancel()
        dismiss()
    }
}
