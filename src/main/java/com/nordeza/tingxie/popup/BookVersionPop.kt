/*
 * Shows a selectable list of JuheBean.ListBean items in a popup anchored to the top-right of the
 * DictationActivity window, and remembers the chosen index per activity type in SpUtils.
 * setContext must run before initPopupWindow, which builds the adapter and window, and the window
 * must exist before gradePopShow. Both updateList and item clicks go through changeGrade, which
 * marks the adapter, closes the popup and tells the GradeListener. gradePopShow toggles the window
 * and rotates the given arrow view, and the dismiss listener turns it back.
 */
package com.nordeza.tingxie.popup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.tingxie.R
import com.nordeza.tingxie.adapter.BookVersionAdapter
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.tingxie.ui.DictationActivity
import java.lang.ref.WeakReference

class BookVersionPop {
    private var activity: DictationActivity? = null
    private var popupWindow: PopupWindow? = null
    private var gradeListener: GradeListener? = null

    private var gradePopX: Int = 0
    private var gradePopY: Int = 0
    private var mPos: Int = 0

    private var mdGradeAdapter: BookVersionAdapter? = null
    private val gradeList by lazy { mutableListOf<JuheBean.ListBean>() }

    fun updateList(list: List<JuheBean.ListBean>) {
        gradeList.clear()
        gradeList.addAll(list)
        // On an empty list only the adapter is refreshed, so the listener is not called and mPos
        // keeps its old value.
        if (gradeList.isEmpty()) {
            mdGradeAdapter?.notifyDataSetChanged()
            return
        }
        // The saved index is keyed by the activity's typeCnEn and typeIndex, so each type keeps
        // its own selection. A stored index beyond the new list size falls back to the last item.
        changeGrade(SpUtils.getInt("SP_EYE_TX_LEFT_${activity?.typeCnEn}${activity?.typeIndex}", 0)
            .coerceIn(0, gradeList.size - 1))
    }

    fun setContext(mContext: DictationActivity) {
        this.activity = WeakReference(mContext).get()
    }

    fun initPopupWindow(grade_arrow: View) {
        mdGradeAdapter = BookVersionAdapter(gradeList)
        // A click on the row that is already selected does nothing: no sound, no listener call, no
        // save.
        mdGradeAdapter?.setOnItemClickListener { _, _, position ->
            if (mPos == position) return@setOnItemClickListener
            activity?.let { GkSoundUtil.clickSound(it) }
            changeGrade(position)
            SpUtils.put("SP_EYE_TX_LEFT_${activity?.typeCnEn}${activity?.typeIndex}", position)
        }
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_popup_book_version, null, false)
        val popW = GkUtils.dp2px(365f, activity)
        // Width is a fixed 365dp and height is two thirds of the screen, so a 1920px-high screen
        // gives a 1280px-high popup.
        popupWindow = PopupWindow(view,
            popW,
            GkUtils.getScreenHeight(activity) * 2 / 3)
        popupWindow?.apply {
            isOutsideTouchable = true
            isFocusable = true
            // Every dismissal, from outside touch, toggling or changeGrade, turns the arrow back
            // from 180 to 0 degrees.
            setOnDismissListener {
                grade_arrow.animate().setDuration(200).rotation(0f).start()
            }
        }
        val recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mdGradeAdapter
    }

    /**
     * The offsets themselves are fixed dp values. The anchor's window location only decides
     * whether they are set. While the view is not laid out, its size or position is 0, so the
     * offset stays 0 and the next call tries again.
     */
    fun gradePopLocation(view: View) {
        if (this.gradePopX <= 0 || this.gradePopY <= 0) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            if (location[0] > 0 && view.width > 0) {
                this.gradePopX = GkUtils.dp2px(35f, activity)
            }
            if (location[1] > 0 && view.height > 0) {
                this.gradePopY = GkUtils.dp2px(48f + 7f, activity)
            }
        }
    }

    fun gradePopShow(view: View, grade_arrow: View) {
        if (popupWindow?.isShowing!!) {
            popupWindow?.dismiss()
        } else {
            this.gradePopLocation(view)
            // With RIGHT gravity the x offset is measured from the window's right edge, so
            // gradePopX pushes the popup in from the right.
            popupWindow?.showAtLocation(view, Gravity.TOP or Gravity.RIGHT, gradePopX, gradePopY)
            popupWindow?.isFocusable = true
            popupWindow?.update()
            grade_arrow.animate().setDuration(200).rotation(180f).start()
        }
    }

    /**
     * Clears the window, so initPopupWindow must run again before gradePopShow.
     */
    fun destroy() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
        popupWindow = null
        activity = null
    }

    /**
     * Position must be a valid index into gradeList. The listener is also called when updateList
     * restores a saved index, not only on clicks.
     */
    fun changeGrade(position: Int) {
        mPos = position
        mdGradeAdapter?.changePosition(position)
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
        val item = gradeList[position]
        gradeListener?.change(position, item)
    }

    fun setGradeListener(listener: GradeListener?) {
        gradeListener = listener
    }

    interface GradeListener {
        fun change(position: Int, item: JuheBean.ListBean)
    }

}
