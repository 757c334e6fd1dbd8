/*
 * Builds the sibling-page list for a chapter from hotspot data held by GrayMaskView, stores it on
 * the view, then commits the chapter.
 */
package com.nordeza.common.draw.ui

import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.utils.LogUtil

internal suspend fun settingBrotherPages(
  view: PenDrawView,
  pagekeys: List<String>,
  brotherList: MutableList<BrotherPageBean>,
  chapterID: String
) {
  // brotherList is appended to, not cleared, so existing entries stay, and a key repeated in
  // pagekeys adds a duplicate entry.
  pagekeys.forEach {
    if (it == view.penDrawViewModel.pageKey.value.toString()) {
      //当前页不存兄弟页列表
      return@forEach
    }
    val data = GrayMaskView.getPageKeyHotspotData(it)
    brotherList.add(BrotherPageBean(it, data))
    LogUtil.d(
      "GrayMaskView", "brotherList: $brotherList"
    )
  }
  view.brotherPages = brotherList
  LogUtil.d("GrayMaskView", "brotherPages: ${view.brotherPages.toString()}")
  // The commit runs only after brotherPages has been assigned.
  view.chapterCommit(chapterID)
}
