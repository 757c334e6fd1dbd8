/*
 * Each call returns new wrap-content FrameLayout params that centre the child in its parent.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.view.Gravity
import android.widget.FrameLayout

val textParams: () -> FrameLayout.LayoutParams = {
  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
    FrameLayout.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
}
