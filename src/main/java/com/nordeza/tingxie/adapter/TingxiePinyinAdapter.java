/*
 * Shows pinyin strings and marks the item at pos with a white background and blue text. Every
 * other item gets a transparent background and white text. setPos redraws all items, and taps on
 * each text are reported as child clicks.
 */
package com.nordeza.tingxie.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.tingxie.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TingxiePinyinAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first pinyin is highlighted before setPos is called.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public TingxiePinyinAdapter(List<String> data) {
        super(R.layout.item_tingxie_pinyin, data);
        addChildClickViewIds(R.id.textPinyin);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, String singleBean) {
        viewHolder.setText(R.id.textPinyin, singleBean);

        // The position is looked up with indexOf, so a repeated pinyin string matches only where
        // it first occurs.
        if (pos == getItemPosition(singleBean)) {
            viewHolder.getView(R.id.textPinyin).setBackgroundResource(com.nordeza.common.R.drawable.shape_bg_white);
            viewHolder.setTextColorRes(R.id.textPinyin, com.nordeza.common.R.color.c_40adff);
        } else {
            viewHolder.getView(R.id.textPinyin).setBackgroundResource(com.nordeza.common.R.color.transparent);
            viewHolder.setTextColorRes(R.id.textPinyin, com.nordeza.common.R.color.white);
        }
    }
}
