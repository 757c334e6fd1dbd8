/*
 * Suspending pass-through that returns DbManager's hotspots stored under pageKey, with
 * includeOcrEmpty forwarded unchanged.
 */
package com.nordeza.common.draw.ui.jiaofu

import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.HotSpot

suspend fun getPageKeyHotspotData(pageKey: String, includeOcrEmpty: Boolean): ArrayList<HotSpot>{
  return  DbManager.getInstance()
    .getPageKeyHotspots(pageKey, includeOcrEmpty)
}
