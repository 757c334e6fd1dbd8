/*
 * Builds the card for the pen step of HomeGuide: the layout_guide_home view with a single next
 * button. That button calls HomeGuide.hidePen, which moves guideStr on to the first tool step and
 * posts "guide_show". The placement getters return fixed values.
 */
package com.nordeza.common.popup.guide

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.binioter.guideview.Component
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp

class PenComponent() : Component {
    override fun getView(inflater: LayoutInflater?): View {
        if (inflater == null) {
            val textView = TextView(BaseApp.application)
            return textView
        }
        val component = inflater.inflate(R.layout.layout_guide_home, null)
        component.setOnClickListener {
            Log.d("HomeComponent", "点击蒙层")
        }
        val next = component.findViewById<TextView>(R.id.btn_next)
        next.setOnClickListener {
            HomeGuide.hidePen()
            Log.d("HomeComponent", "点击下一步")
        }
        return component
    }

    override fun getAnchor() = 3

    override fun getFitPosition() = 32

    override fun getXOffset() = 20

    override fun getYOffset() = 60
}
