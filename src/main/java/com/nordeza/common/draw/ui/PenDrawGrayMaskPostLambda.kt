/*
 * Callback that ignores its Boolean argument and always posts an AudioGuideBean(1) event through
 * EventBusUtils.
 */
package com.nordeza.common.draw.ui

import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils

internal object PenDrawGrayMaskPostLambda : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        EventBusUtils.postEvent(Event.AudioGuideBean(1))
    }
}
