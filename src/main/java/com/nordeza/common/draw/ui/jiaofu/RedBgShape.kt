/*
 * Each call builds a new GradientDrawable with a one-pixel stroke and an ARGB fill, so views never
 * share one drawable.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

val redBgShape: () -> GradientDrawable = {
  val gradientDrawable = GradientDrawable()
  gradientDrawable.setStroke(1, Color.parseColor("#800000"))
  gradientDrawable.setColor(Color.parseColor("#33FA3514"))
  gradientDrawable
}
