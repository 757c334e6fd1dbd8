/*
 * Shows JuheBean.ListBean entries as single-select rows labelled with each item's course name,
 * with exactly one row index highlighted. The chosen index lives in selectedPosition and starts at
 * 0, so the first row is highlighted before any call. changePosition updates that index and
 * redraws every row. convert then compares each holder's adapter position with it to choose the
 * selected or unselected background, text colour and weight.
 */
package com.nordeza.tingxie.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.utils.ViewUtil
import com.nordeza.tingxie.R
import com.nordeza.tingxie.bean.JuheBean

class BookVersionAdapter(data: MutableList<JuheBean.ListBean>) :
    BaseQuickAdapter<JuheBean.ListBean, BaseViewHolder>(R.layout.item_book_version_pop_rv, data) {
    private var selectedPosition = 0

    /**
     * Always redraws, even when the index is unchanged; otherwise it stores the new index first,
     * so the following convert calls see it.
     */
    fun changePosition(position: Int) {
        if (position == selectedPosition) {
            notifyDataSetChanged()
            return
        }
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: JuheBean.ListBean) {
        val tvItem = helper.getView<TextView>(R.id.tv_gradle)
        val llItem = helper.getView<LinearLayout>(R.id.ll_item)
        llItem.isSelected = true
        if (helper.adapterPosition == selectedPosition) {
            llItem.setBackgroundResource(R.drawable.bg_pop_true)
            tvItem.setTextColor(Color.parseColor("#2897ED"))
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            llItem.setBackgroundResource(R.drawable.bg_pop_false)
            tvItem.setTextColor(Color.parseColor("#666666"))
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        tvItem.text = "" + item.course.name
        ViewUtil.onTouchClick(helper.itemView, -1)
    }
}
