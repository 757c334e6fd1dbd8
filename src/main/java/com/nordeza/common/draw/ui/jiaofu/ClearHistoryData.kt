/*
 * Gathers hotspot ids from every page's details (skipping empty ones) and from every registered
 * GrayMaskView. It then removes them from the database in one deleteHotspot call; a null page list
 * still clears the mask ids.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.text.TextUtils
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.BrotherPageBean

suspend fun clearHistoryData(brotherPages: MutableList<BrotherPageBean>?) {
  val hotspots = mutableListOf<String>()
  brotherPages?.forEach {
    it.details.forEach { detail ->
      val hotspotId = detail.hotspotId
      if (!TextUtils.isEmpty(hotspotId)) {
        hotspots.add(hotspotId)
      }
    }
  }
  GrayMaskView.grayMaskViewList.forEach {
    hotspots.add(it.hotspotId)
  }
  // db删除所有
  DbManager.getInstance()
    .deleteHotspot(hotspots)
}
