/*
 * Binds handwriting items, each showing its pinyin, a drawing view and an optional image of what
 * was written. The item at pos is drawn as selected, with a blue pinyin and the selected pen
 * background. All other items get the plain background and the grade colour. Calling setPos
 * redraws every row, so the highlight moves with a single call.
 */
package com.nordeza.tingxie.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.TingxieSubmitBean;
import com.nordeza.tingxie.weight.DrawTingxieHandItemFView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TingxieHandAdapter extends BaseQuickAdapter<TingxieSubmitBean.SingleBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first item is shown as selected until setPos is called.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public TingxieHandAdapter(List<TingxieSubmitBean.SingleBean> data) {
        super(R.layout.item_tingxie_hand, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, TingxieSubmitBean.SingleBean singleBean) {
        viewHolder.setText(R.id.textPinyin, singleBean.getPinyinS());
        DrawTingxieHandItemFView handItemFView = viewHolder.getView(R.id.itemTxhf);
        // clearAll runs on every bind, so a recycled row does not carry over the state of the item
        // it showed before.
        handItemFView.clearAll();
        ImageView image = viewHolder.getView(R.id.imageDraw);
        // The image is shown only when the item is marked drawn and also holds a bitmap. Otherwise
        // it is set to GONE, which frees its space in the row.
        if (singleBean.isDraw() && singleBean.getBitmap() != null) {
            Glide.with(getContext()).load(singleBean.getBitmap()).into(image);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        // The item's index is found by an indexOf lookup on the data list, so an item is
        // highlighted only when its first equal occurrence is at pos.
        if (pos == getItemPosition(singleBean)) {
            viewHolder.setTextColorRes(R.id.textPinyin, com.nordeza.common.R.color.c_40adff);
            viewHolder.getView(R.id.viewBg).setBackgroundResource(R.mipmap.icon_tingxie_pen_bg_s);
        } else {
            viewHolder.getView(R.id.viewBg).setBackgroundResource(R.mipmap.icon_tingxie_pen_bg);
            viewHolder.setTextColorRes(R.id.textPinyin, com.nordeza.common.R.color.grade);
        }
    }
}
