/*
 * Renders a list of strings as rows in a popup and marks one of them as chosen. The chosen row
 * gets a black title and a visible marker view, and every other row gets grey text with the marker
 * removed. The chosen index is kept in clickId and checked against each row's position on every
 * bind. Taps on the row container are reported as child clicks.
 */
package com.nordeza.tingxie.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.tingxie.R;

import java.util.List;

public class AggregatePopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until setClickPosition is
     * called.
     */
    private int clickId = -1;

    public AggregatePopAdapter(List<String> data) {
        super(R.layout.item_aggregate_pop, data);
        addChildClickViewIds(R.id.ll_item);
    }

    public void setClickPosition(int clickId) {
        // Choosing the row that is already chosen skips the full redraw.
        if (clickId == this.clickId) {
            return;
        }
        this.clickId = clickId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView title = helper.getView(R.id.tv_subject_title);
        title.setText(item);
        // getItemPosition finds the string with indexOf on the data list, so if a title appears
        // twice, only the first copy's index can ever match.
        if (clickId == getItemPosition(item)) {
            title.setTextColor(Color.parseColor("#000000"));
            helper.getView(R.id.view_select).setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(Color.parseColor("#969696"));
            helper.getView(R.id.view_select).setVisibility(View.GONE);

        }
    }
}
