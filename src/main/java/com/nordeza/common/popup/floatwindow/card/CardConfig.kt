/*
 * Shared sizes for the small and enlarged card views.
 */
package com.nordeza.common.popup.floatwindow.card

object CardConfig {

    const val scale = 0.25f

    var bigWidth = 416f
    var bigHeight = 270f

    var width = 118f
    var height = 76f

    var pad = 80


}
