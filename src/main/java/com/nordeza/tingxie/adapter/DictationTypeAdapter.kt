/*
 * Shows string tabs with one index, clickId, at full opacity with a selection marker, while the
 * other tabs are dimmed. Taps on R.id.ll_item are registered as child clicks for the host to
 * handle. setClickPosition redraws only when the index changes. setNewPage only stores a flag,
 * which convert reads to mark items past index 1, so a refresh is needed before it shows.
 */
package com.nordeza.tingxie.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.utils.ViewUtil
import com.nordeza.tingxie.R

class DictationTypeAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dictation_type, data) {
    private var clickId = 0
    private var newPage: Boolean = false

    init {
        addChildClickViewIds(R.id.ll_item)
    }

    fun setClickPosition(clickId: Int) {
        if (clickId == this.clickId) {
            return
        }
        this.clickId = clickId
        notifyDataSetChanged()
    }

    fun setNewPage(newPage: Boolean) {
        this.newPage = newPage
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvSubjectTitle = helper.getView<TextView>(R.id.tv_subject_title)
        tvSubjectTitle.text = item

        // getItemPosition searches data for item, so duplicate strings resolve to the first
        // match's index and share its state.
        if (clickId == getItemPosition(item)) {
            tvSubjectTitle.alpha = 1.0f
            helper.getView<View>(R.id.view_select).visibility = View.VISIBLE
        } else {
            tvSubjectTitle.alpha = 0.6f
            helper.getView<View>(R.id.view_select).visibility = View.GONE
        }
        if (newPage && getItemPosition(item) > 1) {
            helper.getView<View>(R.id.view_new).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view_new).visibility = View.GONE
        }
        ViewUtil.onTouchClick(helper.itemView, -1)
    }
}
