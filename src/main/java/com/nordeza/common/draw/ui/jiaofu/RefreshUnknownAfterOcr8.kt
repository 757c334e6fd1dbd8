/*
 * Same call as refreshUnknownAfterOcr: refreshMaskState with ANSWER_UNKNOWN, nothing else.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.refreshUnknownAfterOcrSecond() {
    refreshMaskState(
        MaskState.ANSWER_UNKNOWN
    )
}
