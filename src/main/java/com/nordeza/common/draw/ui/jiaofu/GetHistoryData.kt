/*
 * Suspending pass-through that forwards the hotspot list and the includeOcrEmpty flag unchanged to
 * DbManager.getHotspots.
 */
package com.nordeza.common.draw.ui.jiaofu

import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.HotSpot

suspend fun getHistoryData(hotSpots: List<HotSpot>,
  includeOcrEmpty: Boolean): ArrayList<HotSpot>{
 return  DbManager.getInstance()
    .getHotspots(hotSpots, includeOcrEmpty)
}
