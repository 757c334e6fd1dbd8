/*
 * Stores the hotspots that have no database row yet, under pageKey, after resetting their
 * ocrResult.
 */
package com.nordeza.common.draw.ui.jiaofu

import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.HotSpot

suspend fun saveDataOnRequestSuccess(hotspots: MutableList<HotSpot>,
  pageKey: String?) {
  val copiedList = mutableListOf<HotSpot>()
  // The copy holds the same objects, so the reset of ocrResult is visible in the caller's list.
  copiedList.addAll(hotspots)
  copiedList.forEach { item: HotSpot ->
    if (DbManager.getInstance().getHotspots(item.hotspotId).isEmpty()) {
      item.ocrResult = ""
      val toJson = GsonUtils.toJson(item)
      DbManager.getInstance().saveHotspot(item.hotspotId, toJson, pageKey)
    }
  }
}
