/*
 * Shows a list of strings with one selected row, drawn in white text while the other rows use
 * green text. Every row gets a marquee and a touch effect from ViewUtil.
 */
package com.nordeza.common.support

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.R
import com.nordeza.common.utils.ViewUtil

class NewUserAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_user_rv, data) {
    /**
     * Starts at 0, so the first row is selected at first.
     */
    private var selectedPosition: Int = 0
    fun changePosition(position: Int) {
        if (position == selectedPosition) return
        selectedPosition = position
        // A full refresh redraws both the old and the new selected row.
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: String) {
        val tv = helper.getView<TextView>(R.id.item_text)
        tv.text = item
        if (helper.adapterPosition == selectedPosition) {
            tv.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            tv.setTextColor(Color.parseColor("#49CA87"))
        }
        ViewUtil.textMarquee(tv)
        val itemView = helper.itemView
        ViewUtil.onTouchClick(itemView)
    }

}
