/*
 * Each call builds a new GradientDrawable with a one-pixel stroke and an ARGB fill, so views never
 * share one drawable.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

val grayBgShape: () -> GradientDrawable = {
  val gradientDrawable = GradientDrawable()
  gradientDrawable.setStroke(1, Color.parseColor("#808080"))
  gradientDrawable.setColor(Color.parseColor("#22000000"))
  gradientDrawable
}
