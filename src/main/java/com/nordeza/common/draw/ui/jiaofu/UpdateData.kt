/*
 * Records an OCR answer for one hotspot and returns early when the id is empty. An existing row
 * gets the new ocrResult and is rewritten by deleting it and saving its JSON again under pageKey.
 * When no row exists, newJson is inserted as is, but only if it is non-empty.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.database.DbManager

suspend fun updateData(hotspotId: String, answer: String, pageKey: String?,
  newJson: String?) {
  if (TextUtils.isEmpty(hotspotId)) return
  val hotspots = DbManager.getInstance()
    .getHotspots(hotspotId)
  if (hotspots.isNotEmpty()) {
    // Only the first stored match is updated and re-saved.
    val hotSpot = hotspots[0]
    // 更新结果
    hotSpot.ocrResult = answer
    // 删除之前的
    DbManager.getInstance()
      .deleteHotspot(hotspotId)
    // 重新保存
    val toJson = GsonUtils.toJson(hotSpot)
    DbManager.getInstance()
      .saveHotspot(hotspotId, toJson, pageKey)
  } else {
    // 不存在直接插入
    if (!TextUtils.isEmpty(newJson)) {
      DbManager.getInstance()
        .saveHotspot(hotspotId, newJson, pageKey)
    }
  }
}
