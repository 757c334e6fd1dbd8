/*
 * Shows strings as rows and highlights the one whose position matches the stored selection: black
 * text and a visible marker for it, grey text and no marker for the rest.
 */
package com.nordeza.bijiben.adapter.agg;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.bijiben.R;

import java.util.List;

public class AggregateTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is drawn as selected before any call.
     */
    private int clickId ;

    /**
     * Only stores the position; rows already bound keep their colours until the caller triggers a
     * rebind.
     */
    public void setClickPosition(int clickId) {
        if (clickId == this.clickId) {
            return;
        }
        this.clickId = clickId;
    }

    public AggregateTypeAdapter(List<String> data) {
        super(R.layout.item_aggregate_type, data);
        addChildClickViewIds(R.id.ll_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSubjectTitle = helper.getView(R.id.tv_subject_title);
        tvSubjectTitle.setText(item);
        // Duplicate strings share the first match's position.
        if (clickId == getItemPosition(item)) {
            tvSubjectTitle.setTextColor(Color.parseColor("#000000"));
            helper.getView(R.id.view_select).setVisibility(View.VISIBLE);
        } else {
            tvSubjectTitle.setTextColor(Color.parseColor("#969696"));
            helper.getView(R.id.view_select).setVisibility(View.GONE);
        }
    }
}
