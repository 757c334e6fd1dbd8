/*
 * Turns off tips and empties all gray-mask views and history, then asks the view model to query AI
 * teaching for the current page key.
 */
package com.nordeza.common.draw.ui

import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView

internal suspend fun clearAndQueryAiTeaching(view: PenDrawView) {
  view.isNeedShowTips = false
  GrayMaskView.clearHistoryData()
  GrayMaskView.clearAllViews()
  OldGrayMaskView.clearAllViews()
  view.penDrawViewModel.queryAiTeaching(view.penDrawViewModel.pageKey.value)
}
