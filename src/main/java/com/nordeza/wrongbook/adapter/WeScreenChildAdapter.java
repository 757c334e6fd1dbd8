/*
 * Lists WhyBean names and shows iv_selected only on the row whose adapter position equals the
 * stored selection, which the caller seeds in the constructor and moves with changePosition.
 */
package com.nordeza.wrongbook.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.WhyBean;
import com.nordeza.wrongbook.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WeScreenChildAdapter extends BaseQuickAdapter<WhyBean, BaseViewHolder> {
    private int selectedPosition;

    public WeScreenChildAdapter(List<WhyBean> data, int selectedPosition) {
        super(R.layout.item_screen_child, data);
        this.selectedPosition = selectedPosition;
    }

    /**
     * Every row is redrawn, so the previously checked row loses its mark while the new one gains
     * it.
     */
    public void changePosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WhyBean item) {
        helper.setText(R.id.tv_title, item.getName());
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }

    }
}
