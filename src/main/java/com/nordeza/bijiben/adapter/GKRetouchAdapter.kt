/*
 * Shows one item_gk_retouch row per string in the list, and each row gets the same icon_retouch
 * image.
 */
package com.nordeza.bijiben.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordeza.bijiben.R

class GKRetouchAdapter(data:MutableList<String>):BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gk_retouch,data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The item value is ignored, so the string's content never changes what a row displays.
        Glide.with(context).load(R.mipmap.icon_retouch).into(holder.getView<ImageView>(R.id.textbook_single_word))
    }
}
