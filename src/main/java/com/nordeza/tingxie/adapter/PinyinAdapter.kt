/*
 * Lays out pinyin strings between a header cell and a footer cell, highlights the entry at list
 * index pos, and reports taps to a registered listener. Adapter positions are offset by one from
 * list indices: position 0 is the header, itemCount - 1 is the footer, and positions 1 to
 * list.size map to list[position - 1]. onCreateViewHolder stores the inflated header and footer
 * views in fields, and MyViewHolder's init compares against those fields to decide whether to wire
 * up a text view.
 */
package com.nordeza.tingxie.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordeza.tingxie.R

private const val TYPE_HEADER = 0//header类型
private const val TYPE_NORMAL = 1//普通item类型
private const val TYPE_FOOTER = 2//footer类型

class PinyinAdapter(private val list: List<String>) : RecyclerView.Adapter<PinyinAdapter.MyViewHolder>() {
    private var pos: Int = 0
    private var onClickListener: OnClickListener? = null
    var headerView: View? = null
    var footerView: View? = null


    /**
     * pos is a list index, not an adapter position, and setting it redraws every row.
     */
    fun setPos(pos: Int) {
        this.pos = pos
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                headerView = LayoutInflater.from(parent.context).inflate(R.layout.item_tx_head, parent, false)
                MyViewHolder(headerView!!)
            }
            TYPE_FOOTER -> {
                footerView = LayoutInflater.from(parent.context).inflate(R.layout.item_tx_head, parent, false)
                MyViewHolder(footerView!!)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tingxie_pinyin, parent, false)
                MyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // For the header at position 0, textPinyin is null, so the safe-call assignment skips it
        // without evaluating list[-1]; at position 3, list[2] is shown.
        val item = position - 1
        holder.textPinyin?.text = list[item]
        if (pos == item) {
            holder.textPinyin?.setBackgroundResource(com.nordeza.common.R.drawable.shape_bg_white)
            holder.textPinyin?.setTextColor(Color.parseColor("#40adff"))
        } else {
            holder.textPinyin?.setBackgroundResource(com.nordeza.common.R.color.transparent)
            holder.textPinyin?.setTextColor(Color.parseColor("#ffffff"))
        }
    }

    override fun getItemCount(): Int {
        // Adds two slots for the header and footer, so an empty list still yields 2 rows.
        return list.size + 2
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textPinyin: TextView? = null

        init {
            // This works only because onCreateViewHolder assigns headerView or footerView before
            // constructing the holder; those holders get empty listeners and leave textPinyin
            // null.
            when (itemView) {
                footerView -> footerView?.setOnClickListener {
                }
                headerView -> headerView?.setOnClickListener {
                }
                else -> {
                    textPinyin = itemView.findViewById(R.id.textPinyin)
                    textPinyin?.setOnClickListener {
                        // Subtracting one turns the adapter position back into the list index that
                        // setPos uses.
                        if (onClickListener != null) onClickListener?.onCLick(layoutPosition - 1)
                    }
                }
            }
        }
    }

    interface OnClickListener {
        fun onCLick(pos: Int)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // With an empty list, itemCount is 2, so position 1 becomes the footer; position 0 is
            // matched first and always stays the header.
            itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_NORMAL
        }
    }
}
