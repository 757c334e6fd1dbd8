/*
 * Shows a sectioned list of ShufaReLesson rows, using each row's itemType to pick one of two
 * layouts. Type 1 rows are headers that show only createTime. Type 2 rows show the nested bean as
 * a single character or as an image. Both layouts report taps on frame_item as child clicks.
 */
package com.nordeza.aishufa.v2.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.aishufa.R
import com.nordeza.aishufa.v2.bean.ShufaReLesson
import com.nordeza.common.utils.LogUtil

class ShufaRecordAdapter(data:MutableList<ShufaReLesson>) :
    BaseMultiItemQuickAdapter<ShufaReLesson, BaseViewHolder>(data){

        init {
            // Item types must match ShufaReLesson.itemType values: 1 for a header and 2 for a data
            // row. Any other value has no registered layout.
            addItemType(1, R.layout.item_shufa_record_rv)
            addItemType(2, R.layout.item_shufa_record_2)

            addChildClickViewIds(R.id.frame_item)
        }


        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: ShufaReLesson) {
            when(holder.itemViewType){
                1->{
                    holder.setText(R.id.item_title, item.createTime)
                }
                2->{
                    // Serialises the whole row to JSON for the log each time a type 2 row binds.
                    LogUtil.e("dekifjh "+ GsonUtils.toJson(item))
                    val imgView = holder.getView<ImageView>(R.id.img_word)
                    // A null bean leaves the row exactly as it was last bound.
                    item.bean?.apply {
                        // Text is used only for a word exactly one character long, such as "a". A
                        // word such as "ab", or a null word, falls through to the image check.
                        if(this.word!=null&&this.word.length==1){
                            holder.setText(R.id.title_word,this.word)
                            imgView.visibility=View.GONE
                        }else{
                            // If there is neither a one-character word nor an image, no view is
                            // changed at all.
                            if (this.word_img!=null){
                                holder.setText(R.id.title_word,"")
                                imgView.visibility=View.VISIBLE
                                Glide.with(context)
                                    .load(this.word_img)
                                    .into(imgView)
                            }
                        }
                    }
                }
            }

        }

}
