/*
 * Each call returns new FrameLayout params for a 12dp square, converted to pixels and pinned to
 * the parent's end edge.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.view.Gravity
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils

val imageParams: () -> FrameLayout.LayoutParams = {
  FrameLayout.LayoutParams(SizeUtils.dp2px(12f),
    SizeUtils.dp2px(12f)).apply {
    gravity = Gravity.END
  }
}
