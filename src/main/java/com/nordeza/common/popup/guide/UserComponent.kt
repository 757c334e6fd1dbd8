/*
 * Supplies the guide view for the user entry from a fixed layout; the next button calls
 * HomeGuide.hideUser, while taps elsewhere on the view are only logged.
 */
package com.nordeza.common.popup.guide

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.binioter.guideview.Component
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp

class UserComponent : Component {

    override fun getView(inflater: LayoutInflater?): View {
        // Same fallback as TopComponent when no inflater is given.
        if (inflater == null) return TextView(BaseApp.application)
        val view = inflater.inflate(R.layout.layout_guide_user, null)
        view.setOnClickListener {
            Log.d("HomeComponent", "点击蒙层")
        }

        view.findViewById<TextView>(R.id.btn_next).setOnClickListener {

            HomeGuide.hideUser()
            Log.d("HomeComponent", "点击下一步")
        }
        return view
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 32
    }

    /**
     * The anchor and fit position match TopComponent, but this view shifts further right and less
     * far down.
     */
    override fun getXOffset(): Int {
        return 60
    }

    override fun getYOffset(): Int {
        return 10
    }

}
