/*
 * Binds each ShufaReItem to the single-word cell of item_textbook_single_word, showing either a
 * loaded image or plain text. An entry with a non-null word_img always shows the image and blanks
 * the text, whatever word holds. Only a non-null word with a null word_img shows text, and an item
 * with both null shows nothing. Taps on frame_item reach the host through the adapter's child
 * click listener.
 */
package com.nordeza.aishufa.v2.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.aishufa.R
import com.nordeza.aishufa.v2.bean.ShufaReItem
import com.nordeza.common.utils.LogUtil

class RecordWordAdapter(data: MutableList<ShufaReItem>) :
        BaseQuickAdapter<ShufaReItem, BaseViewHolder>(R.layout.item_textbook_single_word,data) {

    init {
        // Registers frame_item so its taps are reported as child clicks rather than ordinary item
        // clicks.
        addChildClickViewIds(R.id.frame_item)
    }
    override fun convert(holder: BaseViewHolder, item: ShufaReItem) {
        // A null word can still carry an image, so this branch checks word_img before hiding the
        // image frame.
        if(item.word==null) {
            //会出现word字段为空所以去判断是否空，字为空就是图片
            holder.setText(R.id.textbook_single_word,"")
            if(item.word_img!=null) {
                holder.getView<FrameLayout>(R.id.fl_img).visibility=View.VISIBLE
                val view1 = holder.getView<ImageView>(R.id.textbook_single_img)
                Glide.with(context)
                        .load(item.word_img)
                        .into(view1)
            }else{
                holder.getView<FrameLayout>(R.id.fl_img).visibility=View.GONE
            }
        } else{
            // The image takes priority over the text: an item holding both a word and an image
            // shows only the image.
            if (item.word_img!=null){
                holder.setText(R.id.textbook_single_word,"")
                holder.getView<FrameLayout>(R.id.fl_img).visibility=View.VISIBLE
                val view = holder.getView<ImageView>(R.id.textbook_single_img)
                Glide.with(context)
                        .load(item.word_img)
                        .into(view)
            }else {
                // This is the only branch that sets fl_text visible and fills in the word.
                holder.getView<FrameLayout>(R.id.fl_img).visibility=View.GONE
                holder.getView<FrameLayout>(R.id.fl_text).visibility=View.VISIBLE
                holder.setText(R.id.textbook_single_word, item.word)
            }
        }
        // Logs each bound word, including null, on every bind, so the log grows with scrolling.
        LogUtil.w("加载的数据："+item.word)
    }
}
