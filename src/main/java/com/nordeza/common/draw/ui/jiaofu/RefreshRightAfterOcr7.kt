/*
 * Same call as refreshRightAfterOcr: refreshMaskState with ANSWER_RIGHT, nothing else.
 */
package com.nordeza.common.draw.ui.jiaofu

suspend fun GrayMaskView.refreshRightAfterOcrFourth() {
    refreshMaskState(
        MaskState.ANSWER_RIGHT
    )
}
