/*
 * Renders one letter per review entry and styles it by selection first and answer status second.
 * The host calls notifyPosition to move the highlight, and every row is redrawn so both the old
 * and the new selected row update. Clicks on item_subject are registered as child clicks in the
 * constructor, so they reach the adapter's child-click listener.
 */
package com.nordeza.wrongbook.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.WeReviewBean;
import com.nordeza.wrongbook.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WeReviewListAdapter extends BaseQuickAdapter<WeReviewBean, BaseViewHolder> {
    public WeReviewListAdapter(List<WeReviewBean> data) {
        super(R.layout.item_wrong_topic_review_subject,data);
        addChildClickViewIds(R.id.item_subject);
    }
    /**
     * Adapter position of the highlighted row; it starts at the first row, so row 0 is highlighted
     * before any call to notifyPosition.
     */
    public int selectedPosition=0;
    public void notifyPosition(int position)
    {
        selectedPosition =position;
        notifyDataSetChanged();

    }
    public final int DEFAULT = 0;
    public final int CORRECT = 1;
    public final int ERROR = 2;
    @Override
    protected void convert(@NotNull BaseViewHolder helper, WeReviewBean item) {
        TextView tvSubject = helper.getView(R.id.item_subject);
        // Expects a non-null, non-empty subject, since only its first character is shown.
        tvSubject.setText(item.getSubject().substring(0, 1));
        // Selection wins over status: the selected row gets the filled style even when its status
        // is CORRECT or ERROR.
        if (selectedPosition == helper.getAdapterPosition()) {
            tvSubject.setBackgroundResource(R.drawable.green_round_green);
            tvSubject.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            switch (item.getStatus()) {
                case CORRECT:
                    tvSubject.setBackgroundResource(R.drawable.green_round_white);
                    tvSubject.setTextColor(Color.parseColor("#6EC884"));
                    break;
                case ERROR:
                    tvSubject.setBackgroundResource(R.drawable.red_round_white);
                    tvSubject.setTextColor(Color.parseColor("#FF6174"));

                    break;
                // Any status other than 1 or 2, including 0, falls through to the gray style.
                case DEFAULT:
                default:
                    tvSubject.setBackgroundResource(R.drawable.gray_round_white);
                    tvSubject.setTextColor(Color.parseColor("#9F9F9F"));

                    break;
            }
        }

    }

}
