/*
 * Each call builds a new GradientDrawable with a zero-alpha fill and no stroke.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

val transBgShape: () -> GradientDrawable = {
  val gradientDrawable = GradientDrawable()
  gradientDrawable.setColor(Color.parseColor("#00000000"))
  gradientDrawable
}
