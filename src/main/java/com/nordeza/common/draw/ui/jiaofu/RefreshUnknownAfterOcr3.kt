/*
 * Suspends while refreshMaskState is applied with ANSWER_UNKNOWN; it takes no arguments.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.refreshUnknownAfterOcr() {
    refreshMaskState(
        MaskState.ANSWER_UNKNOWN
    )
}
