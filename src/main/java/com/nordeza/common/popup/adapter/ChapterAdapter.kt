/*
 * Binds each MyPageChapter to an item_chapter row. Its name gets a "view report" suffix when
 * submitted and a "not submitted" suffix otherwise, and taps on the name view are reported as
 * child clicks.
 */
package com.nordeza.common.popup.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.R
import com.nordeza.common.draw.bean.MyPageChapter

class ChapterAdapter (list: MutableList<MyPageChapter>) : BaseQuickAdapter<MyPageChapter, BaseViewHolder>(
    R.layout.item_chapter, list) {

    init {
        // Registering chapterName lets the host's child-click listener tell taps on the name apart
        // from whole-row clicks.
        addChildClickViewIds(R.id.chapterName)

    }

    override fun convert(holder: BaseViewHolder, item: MyPageChapter) {
        if(item.isSubmit){
            holder.setText(R.id.chapterName,"${item.chapterName}(查看报告)")
        }else {
            holder.setText(R.id.chapterName,"${item.chapterName}(未提交)")
        }

    }
}
