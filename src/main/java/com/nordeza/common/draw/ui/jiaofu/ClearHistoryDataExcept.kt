/*
 * Removes stored hotspots like clearHistoryData does, but spares any hotspot whose id appears in
 * noSubmitAnswer. Page detail ids and GrayMaskView ids are each checked against that list, and
 * only the unmatched ones are passed together to a single deleteHotspot call.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.text.TextUtils
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.bean.HotSpot

suspend fun clearHistoryDataExcept(brotherPages: MutableList<BrotherPageBean>?,
  noSubmitAnswer: MutableList<HotSpot>) {
  val hotspots = mutableListOf<String>()
  brotherPages?.forEach {
    it.details.forEach { detail ->
      val hotspotId = detail.hotspotId
      if (!TextUtils.isEmpty(hotspotId)) {
        var isAdd = false
        // isAdd turns true on any match, which means the id is kept rather than deleted.
        noSubmitAnswer.forEach {
          if (it.hotspotId == hotspotId) {
            isAdd = true
          }
        }
        if(!isAdd){
          hotspots.add(hotspotId)
        }
      }
    }
  }
  GrayMaskView.grayMaskViewList.forEach {
    GrayMaskView.grayMaskViewList.forEach { maskView->
      var isAdd = false
      noSubmitAnswer.forEach { answer ->
        if (answer.hotspotId == maskView.hotspotId) {
          isAdd = true
        }
      }
      if (!isAdd) {
        hotspots.add(maskView.hotspotId)
      }
    }
  }
  DbManager.getInstance()
    .deleteHotspot(hotspots)
}
