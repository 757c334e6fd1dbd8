/*
 * States a GrayMaskView mask can take; the refresh helpers pass ANSWER_RIGHT or ANSWER_UNKNOWN.
 */
package com.nordeza.common.draw.ui.jiaofu

enum class MaskState {
    NORMAL,
    ANSWER_RIGHT,
    ANSWER_UNKNOWN,
    WRITE_FAULT_FLAG
}
