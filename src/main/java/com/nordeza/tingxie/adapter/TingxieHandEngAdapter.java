/*
 * Binds one cell per written answer, showing the drawn bitmap scaled to a fixed height. The cell
 * at pos gets a blue stroke and the others a transparent background. setPos redraws all cells, and
 * taps on each cell's frame are reported as child clicks.
 */
package com.nordeza.tingxie.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.utils.MathUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.TingxieSubmitBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TingxieHandEngAdapter extends BaseQuickAdapter<TingxieSubmitBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first cell carries the blue stroke until setPos is called.
     */
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public TingxieHandEngAdapter(List<TingxieSubmitBean> data) {
        super(R.layout.item_tingxie_hand_eng, null);
        addChildClickViewIds(R.id.frameHandEngItem);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, TingxieSubmitBean singleBean) {
        ImageView image = viewHolder.getView(R.id.imageDraw);
        ViewUtil.INSTANCE.onTouchClick(viewHolder.getView(R.id.frameHandEngItem));
        if (singleBean.isDraw() && singleBean.getBitmap() != null) {
            // Scale the drawing to a fixed height of 50dp, keeping its aspect ratio
            int defaultHeight = SizeUtils.dp2px(50.0f);
            // The ratio is the bitmap height divided by the target height. For example, a
            // 300px-high, 600px-wide bitmap with a 150px target gives a ratio of 2, which makes
            // the width 300, so Glide loads it at 300×150.
            double ratio = MathUtil.INSTANCE.div(singleBean.getBitmap().getHeight() * 1.0f, defaultHeight * 1.0f, 3);
            double width = MathUtil.INSTANCE.div(singleBean.getBitmap().getWidth(), (float) ratio, 2);
            Glide.with(getContext()).load(singleBean.getBitmap()).override((int) width, defaultHeight).into(image);
            image.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so cells with and without a drawing keep the same
            // size.
            image.setVisibility(View.INVISIBLE);
        }

        // The position comes from an indexOf lookup on the data list, so the stroke lands on the
        // first cell equal to this item.
        if (pos == getItemPosition(singleBean)) {
            viewHolder.getView(R.id.frameHandEngItem).setBackgroundResource(com.nordeza.common.R.drawable.shape_blue_stroke);
        } else {
            viewHolder.getView(R.id.frameHandEngItem).setBackgroundResource(com.nordeza.common.R.color.transparent);
        }
    }
}
