/*
 * Shows one row per subject with its name, two counts and an icon that Glide loads from the item's
 * icon value. The row whose position was last passed to selectPos gets a different background.
 * Selection starts at -1, so no row is marked until selectPos is called, and each call redraws the
 * whole list.
 */
package com.nordeza.wrongbook.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.WrongTopicSubjectBean;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.wrongbook.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WoringSubjectAdapter extends BaseQuickAdapter<WrongTopicSubjectBean.SubjectsBean, BaseViewHolder> {
    private Activity mContext;
    /**
     * Position of the marked row; -1 matches no adapter position.
     */
    private int mPos = -1;

    public WoringSubjectAdapter(Activity context, List<WrongTopicSubjectBean.SubjectsBean> data) {
        super(R.layout.item_we_woring_subject, data);
        this.mContext = context;
    }

    public void selectPos(int pos) {
        this.mPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WrongTopicSubjectBean.SubjectsBean item) {
        LinearLayout layout = helper.getView(R.id.rl_wrong_item);
        ImageView iconImg = helper.getView(R.id.iv_sub_icon);
        TextView title = helper.getView(R.id.tv_title);
        TextView num = helper.getView(R.id.tv_num);
        TextView numTotal = helper.getView(R.id.tv_num_total);
        ImageView arrow = helper.getView(R.id.iv_arrow);

        // Applied on every bind, so holders reused for other items get it as well.
        ViewUtil.INSTANCE.onTouchClick(layout);
        // Both branches set a color explicitly, so a recycled row that was once selected returns
        // to the plain background.
        if (mPos == helper.getAdapterPosition()) {
            layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_num_total, item.getGrapsCount());
        // Glide is tied to the activity passed to the constructor, so the load follows that
        // activity's lifecycle.
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_sub_icon));

    }
}
