/*
 * Passes pageKey unchanged to the view's saveStrokeData, adding no checks.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.saveStrokeDataForPage(pageKey: String) {
    saveStrokeData(pageKey)
}
