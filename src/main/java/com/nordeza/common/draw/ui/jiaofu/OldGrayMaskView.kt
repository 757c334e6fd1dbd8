/*
 * A framed overlay that outlines one hotspot inside a parent FrameLayout: initData stores the
 * hotspot and scale, paints a translucent red fill with a dark red stroke, and registers the view
 * in a list shared by every instance. layoutParams turns the hotspot's corner coordinates into
 * size and margins for the parent. The companion's scroll callbacks repaint every registered view
 * together: transparent while a scroll runs, red again on release. initData must run before
 * getHotSpot or layoutParams, and clearAllViews detaches and forgets them all.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.ktx.removeSelf

class OldGrayMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by initData; reading it earlier throws UninitializedPropertyAccessException, which
     * also applies to the companion lookups.
     */
    private lateinit var spot: HotSpot

    var scale = 1.0f // 缩放比例，热区坐标与实际的坐标 存在一个缩放比例

    /**
     * Registration puts the view in the shared list, where it stays until clearAllViews, even if
     * removed from its parent some other way.
     */
    fun initData(spot: HotSpot, scale: Float) {
        this.scale = scale
        this.spot = spot
        background = redBgShape
        addOldGrayMaskView(this)
    }

    fun getHotSpot() = spot

    /**
     * Hotspot coordinates are divided by scale, so x1=100, x2=300, y1=50, y2=150 with scale 2 give
     * 100x50 at margins (50, 25); toInt truncates fractions.
     */
    fun layoutParams(): LayoutParams {
        val width = (spot.x2 - spot.x1) / scale
        val height = (spot.y2 - spot.y1) / scale
        val leftMargin = spot.x1 / scale
        val topMargin = spot.y1 / scale
        val layoutParams = LayoutParams(width.toInt(), height.toInt())
        layoutParams.setMargins(leftMargin.toInt(), topMargin.toInt(), 0, 0)
        return layoutParams
    }

    /**
     * Built once per view on first use and reused by initData and showGrayMask.
     */
    private val redBgShape by lazy {
        GradientDrawable().apply {
            setStroke(1, Color.parseColor("#800000"))
            setColor(Color.parseColor("#33FA3514"))
        }
    }

    /**
     * Replaces the whole background, so both fill and stroke disappear while scrolling.
     */
    private fun showPureStroke() {
        setBackgroundColor(Color.parseColor("#00000000"))
    }

    private fun showGrayMask() {
        background = redBgShape
    }

    companion object {

        /**
         * Shared by all instances; addOldGrayMaskView skips a view already present.
         */
        private val grayMaskViewList = mutableListOf<OldGrayMaskView>()

        /**
         * Lets repeated scroll events repaint only once per gesture, and makes onActionUp do
         * nothing without a prior onScrollBegin.
         */
        private var isScrolled = false // 当前是否正在scroll

        fun contain(hotSpotId: String): Boolean {
            for (grayMaskView in grayMaskViewList) {
                if (grayMaskView.getHotSpot().hotspotId == hotSpotId) {
                    return true
                }
            }
            return false
        }

        fun addOldGrayMaskView(oldGrayMaskView: OldGrayMaskView) {

            if (grayMaskViewList.contains(oldGrayMaskView)) return

            grayMaskViewList.add(oldGrayMaskView)

        }

        /**
         * Returns the first registered view with that hotspotId, or null.
         */
        fun getOldGrayMaskView(hotSpotId: String): OldGrayMaskView? {
            for (grayMaskView in grayMaskViewList) {
                if (grayMaskView.getHotSpot().hotspotId == hotSpotId) {
                    return grayMaskView
                }
            }
            return null
        }

        fun onScrollBegin() {
            if (!isScrolled) {
                isScrolled = true
                for (grayMaskView in grayMaskViewList) {
                    grayMaskView.showPureStroke()
                }
            }
        }

        fun onActionUp() {
            if (isScrolled) {
                isScrolled = false
                for (grayMaskView in grayMaskViewList) {
                    grayMaskView.showGrayMask()
                }
            }
        }

        /**
         * Views are detached before the list empties, so none remains on screen or in the lookups.
         */
        fun clearAllViews() {
            for (grayMaskView in grayMaskViewList) {
                grayMaskView.removeSelf()
            }
            grayMaskViewList.clear()
        }
    }


}
