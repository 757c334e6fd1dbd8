/*
 * Shows a selectable row of ShufaType names, highlighting the one whose position equals clickId.
 * The host calls setClickPosition with the chosen position, and that rebinds every row. Each row
 * then compares its own position to clickId and sets its alpha and underline.
 */
package com.nordeza.aishufa.v2.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.aishufa.R
import com.nordeza.aishufa.v2.bean.ShufaType
import com.nordeza.common.utils.ViewUtil

class ShufaTypeAdapter(data: MutableList<ShufaType>?):
        BaseQuickAdapter<ShufaType,BaseViewHolder>(R.layout.item_shufa_type,data)
{
    /**
     * Selected position, starting at 0, so the first entry is highlighted before any call.
     */
    private var clickId:Int=0
    private var newPage = false
    fun setClickPosition(clickId:Int){
        // Selecting the current position again returns early and skips the full rebind.
        if (clickId==this.clickId)return
        this.clickId=clickId
        notifyDataSetChanged()
    }

    fun setNewPage(newPage:Boolean){
        this.newPage=newPage
    }

    init {
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(helper: BaseViewHolder, item: ShufaType) {
        val tv = helper.getView<TextView>(R.id.tv_subject_title)
        tv.text=item.name


        // The selected row is fully opaque and shows view_select. Every other row is drawn at 0.6
        // alpha with view_select hidden.
        if (clickId==getItemPosition(item)) {
            tv.alpha = 1f
            helper.getView<View>(R.id.view_select).visibility = View.VISIBLE
        } else {
            tv.alpha = 0.6f
            helper.getView<View>(R.id.view_select).visibility = View.GONE
        }
        ViewUtil.textMarquee(tv)
        ViewUtil.onTouchClick(helper.itemView)

    }
}
