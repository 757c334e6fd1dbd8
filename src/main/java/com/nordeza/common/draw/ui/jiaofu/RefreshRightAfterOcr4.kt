/*
 * Suspends while refreshMaskState is applied with ANSWER_RIGHT; it takes no arguments.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.refreshRightAfterOcr() {
    refreshMaskState(
        MaskState.ANSWER_RIGHT
    )
}
