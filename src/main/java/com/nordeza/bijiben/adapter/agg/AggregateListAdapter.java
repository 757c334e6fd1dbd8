/*
 * Binds each course entry to a row showing its name, its view count followed by "人学过", and a cover
 * image that Glide loads from a fixed host joined with the entry's picture path.
 */
package com.nordeza.bijiben.adapter.agg;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.bijiben.R;
import com.nordeza.tingxie.bean.JuheBean;

import java.util.List;

public class AggregateListAdapter extends BaseQuickAdapter<JuheBean.ListBean, BaseViewHolder> {

    public AggregateListAdapter(List<JuheBean.ListBean> data) {
        super(R.layout.item_aggregate_list, data);
        // Lets taps on the image reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, JuheBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getCourse().getName());
        helper.setText(R.id.tv_study_num, item.getCourse().getViews() + "人学过");
        ImageView ivPic = helper.getView(R.id.iv_pic);
        Glide.with(getContext()).load("https://img.media-host.example/" + item.getCourse().getTitle_pic()).into(ivPic);
    }
}
