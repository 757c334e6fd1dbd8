/*
 * Calls srz on the view directly; startOcrImmediatelyRecognize makes the same call.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.startOcrThreadRecognize() {
    srz()
}
