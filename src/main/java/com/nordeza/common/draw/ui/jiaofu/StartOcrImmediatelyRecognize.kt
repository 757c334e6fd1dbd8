/*
 * Calls srz on the view directly; startOcrThreadRecognize makes the same call.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.startOcrImmediatelyRecognize() {
    srz()
}
