/*
 * Extension on GrayMaskView that moves its mask into the ANSWER_UNKNOWN state.
 */
package com.nordeza.common.draw.ui.jiaofu

/**
 * 切换为答案未知
 */
suspend fun GrayMaskView.refreshAnswerUnknown() {
  refreshMaskState(MaskState.ANSWER_UNKNOWN)
}
