/*
 * Supplies the guide library with the card view for the last overlay, the one HomeGuide.showGuide
 * opens, along with fixed placement values. Its next and skip buttons both close that overlay
 * through HomeGuide.hideGuide. They then record which button was used in Constants.guideStr and
 * post the "guide_show" event, so the choice is stored before the event goes out.
 */
package com.nordeza.common.popup.guide

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.binioter.guideview.Component
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils

class GuideComponent() : Component {
    override fun getView(inflater: LayoutInflater?): View {
        // Without an inflater, a bare TextView on the application context is returned, so this
        // method never returns null.
        if (inflater == null) {
            val textView = TextView(BaseApp.application)
            return textView
        }
        val component = inflater.inflate(R.layout.layout_guide, null)
        component.setOnClickListener {
            Log.d("HomeComponent", "点击蒙层")
        }
        val next = component.findViewById<TextView>(R.id.btn_next)
        val skip = component.findViewById<TextView>(R.id.btn_skip)
        next.setOnClickListener {
            HomeGuide.hideGuide()
            Constants.guideStr =  "guide_next"
            EventBusUtils.postEvent(Event.EventBean("guide_show"))
            Log.d("HomeComponent", "点击下一步")
        }
        skip.setOnClickListener {
            HomeGuide.hideGuide()
            Constants.guideStr =  "guide_skip"
            EventBusUtils.postEvent(Event.EventBean("guide_show"))
        }
        return component
    }

    override fun getAnchor() = 4

    override fun getFitPosition() = 32

    override fun getXOffset() = 0

    override fun getYOffset() =100
}
