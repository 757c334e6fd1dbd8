/*
 * Shows a grade picker as a popup holding a three-column grid, lets the caller open, close and
 * reposition it, and reports the picked grade through GradeListener. setContext must be called
 * first, because initPopupWindow uses the stored activity to inflate the layout and convert dp
 * sizes. initPopupWindow must then run before gradePopShow, which dereferences the popup with !!.
 * A tap on a grid item goes through changeGrade, which highlights the item, closes the popup and
 * passes the position and the item's id to the listener. The popup's offsets are computed once and
 * cached in gradePopX and gradePopY.
 */
package com.nordeza.pen.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nordeza.common.entity.WhyBean
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.R
import com.nordeza.pen.adapter.GradeAdapter
import java.lang.ref.WeakReference

class GradePop {
    private val gradeList: MutableList<WhyBean> = ArrayList()
    private var popupWindow: PopupWindow? = null
    /**
     * Popup offsets in pixels; once both are positive, gradePopLocation stops recomputing them.
     */
    private var gradePopX = 0
    private var gradePopY = 0
    private var mdGradeAdapter: GradeAdapter? = null
    private var activity: Activity? = null

    fun changeGrade(position: Int) {
        mdGradeAdapter?.changePosition(position)
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // position must index gradeList or this throws; the listener gets both the index and the
        // grade's own id.
        val bean = gradeList[position]
        gradeListener?.change(position, bean.id)
    }

    /**
     * Moves the highlight only, with no dismiss and no listener call.
     */
    fun updateGrade(position: Int) {
        mdGradeAdapter?.changePosition(position)
    }

    fun updateGradeId(id: Int) {
        // An id not found in gradeList falls back to the first item.
        var position = 0
        for (i in 0 until gradeList.size) {
            if (gradeList[i].id == id) {
                position = i
                break
            }
        }
        mdGradeAdapter?.changePosition(position)
    }

    fun setContext(mContext: Activity) {
        this.activity = WeakReference(mContext).get()
    }

    fun initPopupWindow(gradeArrow: View) {
        gradeList.clear()
        GradeUtil.getGradeList()
        gradeList.addAll(GradeUtil.getGradeList())
        mdGradeAdapter = GradeAdapter(gradeList)
        mdGradeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                changeGrade(position)
            }
        })
        val inflater = LayoutInflater.from(
            activity
        )
        val view = inflater.inflate(R.layout.layout_popup_grade, null, false)
        popupWindow = PopupWindow(view, GkUtils.dp2px(296f, activity),
            GkUtils.dp2px(236f, activity)
        )
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        // Turns the arrow back to 0° however the popup closes, matching the 180° turn in
        // gradePopShow.
        popupWindow?.setOnDismissListener {
            gradeArrow.animate().setDuration(200).rotation(0f).start()
        }

        val gradeRv: RecyclerView = view.findViewById(R.id.grade_rv)
        gradeRv.layoutManager = GridLayoutManager(activity, 3)
        gradeRv.adapter = mdGradeAdapter
        // The saved grade is 1-based, so "3" selects index 2; a value outside the list is ignored.
        val sp = SpUtils.getString("user_grade", "1")
        val position = if (sp != null) {
            sp.toInt() - 1
        } else {
            0
        }
        if (position in 0 until gradeList.size) {
            mdGradeAdapter?.changePosition(position)
        }
    }
    fun gradePopLocation(view: View){
        if (gradePopX > 0 && gradePopY > 0) {
            return
        }
        val gradePopLocationInWindow = intArrayOf(0, 0)
        view.getLocationInWindow(gradePopLocationInWindow)
        // The window location and size only check that the view is laid out; the offsets
        // themselves are fixed dp values. If either check fails, that offset stays 0 and the next
        // call tries again.
        if (gradePopLocationInWindow[0] > 0 && view.width > 0) {
            gradePopX = GkUtils.dp2px(177f, activity)
            if (gradePopX < 0){
                gradePopX = 0
            }
        }
        if (gradePopLocationInWindow[1] > 0 && view.height > 0) {
            gradePopY = GkUtils.dp2px(55f, activity)
        }
    }
    fun gradePopShow(view: View, gradeArrow: View) {

        // Acts as a toggle: a second call while the popup is showing closes it.
        if (popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        } else {
            gradePopLocation(view)
            popupWindow!!.showAtLocation(
                view,
                Gravity.TOP or Gravity.LEFT,
                gradePopX,
                gradePopY
            )
            popupWindow!!.isFocusable = true
            popupWindow!!.update()
            gradeArrow.animate().setDuration(200).rotation(180f).start()
        }
    }
    fun destroy() {
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // After this, initPopupWindow must run again before gradePopShow.
        popupWindow = null
        activity = null
    }
    fun hide() {
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    interface GradeListener {
        fun change(position: Int, gradeId: Int)
    }

    fun setGradeListener(gradeListener: GradeListener?) {
        this.gradeListener = gradeListener
    }

    private var gradeListener: GradeListener? = null

}
