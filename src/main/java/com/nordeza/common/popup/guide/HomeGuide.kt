/*
 * Runs a step-by-step coach-mark sequence over an Activity with the guideview library, using the
 * shared Constants.guideStr as the name of the step to show next. Each showX method dims the
 * screen around a target view, adds one card component and keeps the resulting Guide in its own
 * field. Auto-dismiss is off, so closing is left to the matching hideX, which the card's buttons
 * call. Each hideX dismisses and clears its field, writes the next step name and then posts
 * "guide_show".
 */
package com.nordeza.common.popup.guide

import android.app.Activity
import android.util.Log
import android.view.View
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.nordeza.common.R
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.GkUtils

object HomeGuide {
    /**
     * Each field holds the overlay open for one step so that its hide method can dismiss it; null
     * means that step has no overlay open.
     */
    private var mGuide: Guide? = null
    private var userGuide: Guide? = null
    private var toolsGuide: Guide? = null
    private var penGuide: Guide? = null
    private var topGuide: Guide? = null

    fun showUser(mContext: Activity, view: View) {
        // Runs only while guideStr is null or empty; once "user" is stored below, later calls
        // return here.
        if (!Constants.guideStr.isNullOrEmpty()) return
        val builder = GuideBuilder()
        builder.setTargetView(view).setAlpha(204)
            .setHighTargetCorner(GkUtils.dimenInt(mContext, R.dimen.dp_21))
            .setHighTargetPadding(0).setHighTargetGraphStyle(0).setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                Log.d("HomeComponent", "蒙层显示")
            }

            override fun onDismiss() {
                Log.d("HomeComponent", "蒙层消失")
            }
        })
        builder.addComponent(UserComponent())
        userGuide = builder.createGuide()
        userGuide?.show(mContext)
        Constants.guideStr = "user"
    }

    fun hideUser() {
        userGuide?.dismiss()
        userGuide = null
        Constants.guideStr = "pen"
        EventBusUtils.postEvent(Event.EventBean("guide_show"))
    }

    fun showPen(mContext: Activity, view: View) {
        val builder = GuideBuilder()
        builder.setTargetView(view).setAlpha(204)
            .setHighTargetCorner(10)
            .setHighTargetPadding(0).setHighTargetGraphStyle(0).setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                Log.d("HomeComponent", "蒙层显示")
            }

            override fun onDismiss() {
                Log.d("HomeComponent", "蒙层消失")
            }
        })
        builder.addComponent(PenComponent())
        penGuide = builder.createGuide()
        penGuide?.show(mContext)
    }

    fun hidePen() {
        penGuide?.dismiss()
        penGuide = null
        // The first tool step's name comes from Constants.indexGuide(0), so the tool steps follow
        // the order that lookup defines.
        Constants.guideStr = Constants.indexGuide(0)
        EventBusUtils.postEvent(Event.EventBean("guide_show"))
    }

    fun showTools(mContext: Activity, view: View) {
        val builder = GuideBuilder()
        builder.setTargetView(view).setAlpha(204)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10).setHighTargetGraphStyle(0).setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                Log.d("HomeComponent", "蒙层显示")
            }

            override fun onDismiss() {
                Log.d("HomeComponent", "蒙层消失")
            }
        })
        // guideStr is read at this moment, so the card is built for the step current at show time,
        // and later changes to guideStr do not reach it.
        builder.addComponent(ToolComponent(Constants.guideStr))
        toolsGuide = builder.createGuide()
        toolsGuide?.show(mContext)
    }

    fun hideTools(index: String?) {
        toolsGuide?.dismiss()
        toolsGuide = null
        // Moves one position past the step just closed: if guideIndex(index) gives 2, the name at
        // indexGuide(3) comes next. A null or empty name switches to "scan", the first of the
        // steps handled by hideTop.
        var str = Constants.indexGuide(Constants.guideIndex(index)+1)
        if (str.isNullOrEmpty()){
            str = "scan"
        }
        Constants.guideStr = str
        EventBusUtils.postEvent(Event.EventBean("guide_show"))
    }
    fun showTop(mContext: Activity, view: View) {
        val builder = GuideBuilder()
        builder.setTargetView(view).setAlpha(204)
            .setHighTargetCorner(10)
            .setHighTargetPadding(0).setHighTargetGraphStyle(0).setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                Log.d("HomeComponent", "蒙层显示")
            }

            override fun onDismiss() {
                Log.d("HomeComponent", "蒙层消失")
            }
        })
        builder.addComponent(TopComponent(Constants.guideStr))
        topGuide = builder.createGuide()
        topGuide?.show(mContext)
    }

    /**
     * Maps the step just closed to its successor: scan, study, help, vip, setting, then guide. Any
     * other value, including the default empty string, leaves guideStr unchanged, but the event is
     * still posted.
     */
    fun hideTop(index: String? = "") {
        topGuide?.dismiss()
        topGuide = null
        when (index) {
            "vip" -> {
                Constants.guideStr = "setting"
            }
            "help" -> {
                Constants.guideStr = "vip"
            }
            "scan" -> {
                Constants.guideStr = "study"
            }
            "study" -> {
                Constants.guideStr = "help"
            }
            "setting" -> {
                Constants.guideStr = "guide"
            }
            else -> {

            }
        }
        EventBusUtils.postEvent(Event.EventBean("guide_show"))
    }

    /**
     * This overlay's card stores guide_next or guide_skip in guideStr itself, so hideGuide only
     * dismisses the overlay and clears the field.
     */
    fun showGuide(mContext: Activity, view: View) {
        val builder = GuideBuilder()
        builder.setTargetView(view).setAlpha(204)
            .setHighTargetCorner(10)
            .setHighTargetPadding(0).setHighTargetGraphStyle(0).setAutoDismiss(false)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                Log.d("HomeComponent", "蒙层显示")
            }

            override fun onDismiss() {
                Log.d("HomeComponent", "蒙层消失")
            }
        })
        builder.addComponent(GuideComponent())
        mGuide = builder.createGuide()
        mGuide?.show(mContext)
    }

    fun hideGuide() {
        mGuide?.dismiss()
        mGuide = null
    }
}
