/*
 * Lists strings as rows and highlights the row whose position equals the stored selection with
 * black text and a visible marker. All other rows get grey text and a hidden marker. Changing the
 * selection redraws every row.
 */
package com.nordeza.bijiben.adapter.agg;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.bijiben.R;

import java.util.List;

public class AggregatePopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Returns early for the current value to avoid a full redraw. The initial -1 highlights
     * nothing.
     */
    public void setClickPosition(int clickId) {
        if (clickId == this.clickId) {
            return;
        }
        this.clickId = clickId;
        notifyDataSetChanged();
    }

    private int clickId = -1;

    public AggregatePopAdapter(List<String> data) {
        super(R.layout.item_aggregate_pop, data);
        addChildClickViewIds(R.id.ll_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSubjectTitle = helper.getView(R.id.tv_subject_title);
        tvSubjectTitle.setText(item);
        // The position comes from the first equal string, so with ["A","B","A"] and selection 0
        // both "A" rows light up.
        if (clickId == getItemPosition(item)) {
            tvSubjectTitle.setTextColor(Color.parseColor("#000000"));
            helper.getView(R.id.view_select).setVisibility(View.VISIBLE);
        } else {
            tvSubjectTitle.setTextColor(Color.parseColor("#969696"));
            helper.getView(R.id.view_select).setVisibility(View.GONE);
        }

    }
}
