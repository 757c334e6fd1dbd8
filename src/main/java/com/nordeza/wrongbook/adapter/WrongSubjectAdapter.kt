package com.nordeza.wrongbook.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.common.entity.WrongTopicSubjectBean
import com.nordeza.wrongbook.R

/**
 * Binds each subject to the content_dialog_item row layout; the list passed in is the adapter's
 * backing data, so later changes to it show only after the adapter is notified.
 */
class WrongSubjectAdapter(data: MutableList<WrongTopicSubjectBean.SubjectsBean>) :
    BaseQuickAdapter<WrongTopicSubjectBean.SubjectsBean,BaseViewHolder>(R.layout.content_dialog_item,data) {

    /**
     * Implement this method and use the holder to adapt the view to the given item.
     *
     * @param holder A fully initialized holder.
     * @param item   The item that needs to be displayed.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WrongTopicSubjectBean.SubjectsBean) {
        val tvLabel = holder.getView<TextView>(R.id.tv_label)
        val ivLogo = holder.getView<ImageView>(R.id.iv_logo)

        // Shows the subject name with its review count in brackets, e.g. name "Math" and reviewNum
        // 5 give "Math(5)".
        tvLabel.text = "${item.name}(${item.reviewNum})"
        //加载图片
        Glide.with(context).load(item.icon).into(ivLogo)
    }
}
