/*
 * Reads the hotspotId of the view's spot and posts an UpdateHotSpotEvent carrying it through
 * EventBusUtils.
 */
package com.nordeza.common.draw.ui.jiaofu

import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils

suspend fun GrayMaskView.postUpdateHotSpotEvent() {
    val hotspotId = spot.hotspotId
    EventBusUtils.postEvent(Event.UpdateHotSpotEvent(hotspotId))
}
