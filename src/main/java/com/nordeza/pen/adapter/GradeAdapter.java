/*
 * Keeps one selected index in position. changePosition sets it and redraws every row, and convert
 * compares each row's index with it to pick the background, the text colour and the selected
 * state.
 */
package com.nordeza.pen.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.WhyBean;
import com.nordeza.pen.R;

import java.util.List;

/**
 * The grades of the grade picker (GradePop), three to a row; the chosen one is drawn selected.
 */
public class GradeAdapter extends BaseQuickAdapter<WhyBean, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is drawn selected at first.
     */
    private int position = -1;

    public GradeAdapter(List<WhyBean> list) {
        super(R.layout.item_grade_pop_rv, list);
    }

    public void changePosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WhyBean item) {
        boolean selected = getItemPosition(item) == position;
        TextView grade = helper.getView(R.id.tv_gradle);
        grade.setText(item.getName());
        grade.setSelected(selected);
        // For example, after changePosition(2) the third grade gets bg_status_select and white
        // text, while all others get bg_status_normal and #333333.
        grade.setBackgroundResource(selected ? R.drawable.bg_status_select : R.drawable.bg_status_normal);
        grade.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
    }
}
