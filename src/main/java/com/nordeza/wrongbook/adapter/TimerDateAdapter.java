/*
 * Binds each WhyBean to an item_review_time row, putting its name in the item_time text and
 * collapsing the whole item_view with GONE when the name is null or empty.
 */
package com.nordeza.wrongbook.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.WhyBean;
import com.nordeza.wrongbook.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TimerDateAdapter extends BaseQuickAdapter<WhyBean, BaseViewHolder> {


    public TimerDateAdapter(List<WhyBean> data) {
        super(R.layout.item_review_time,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WhyBean item) {
        // The text is cleared in the hidden case as well, because a recycled holder may still show
        // an earlier item's name.
        if(TextUtils.isEmpty(item.getName()))
        {
            helper.getView(R.id.item_view).setVisibility(View.GONE);
            helper.setText(R.id.item_time,"");
        }else
        {
            helper.getView(R.id.item_view).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_time,item.getName());
        }

    }
}
