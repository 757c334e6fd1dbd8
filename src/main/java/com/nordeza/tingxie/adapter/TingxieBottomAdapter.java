/*
 * Shows a row of strings and colours the item at pos blue and every other item dark grey. setPos
 * stores the index and redraws the whole list, and taps on each text are reported as child clicks.
 */
package com.nordeza.tingxie.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.tingxie.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TingxieBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first item is highlighted before setPos is ever called.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public TingxieBottomAdapter(List<String> data) {
        super(R.layout.item_tingxie_bottom, data);
        addChildClickViewIds(R.id.textItem);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, String string) {
        // The position comes from an indexOf lookup, so if a string appears twice, only its first
        // occurrence can be highlighted.
        if (pos == getItemPosition(string)) {
            viewHolder.setTextColor(R.id.textItem, Color.parseColor("#33A8FF"));
        } else {
            viewHolder.setTextColor(R.id.textItem, Color.parseColor("#333333"));
        }
        viewHolder.setText(R.id.textItem, string);
    }
}
