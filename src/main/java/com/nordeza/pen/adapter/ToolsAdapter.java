/*
 * Binds each home tool to a card: an optional background resource, the name, the subtitle and an
 * icon loaded by Glide. A lock overlay is worked out from the tool's VIP requirement and the
 * user's VIP flag.
 */
package com.nordeza.pen.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.HomeTool;
import com.nordeza.pen.R;

import java.util.List;

/**
 * The home screen's tools (penIndex's entranceNavigatesPro): each card on its colour (bgRes) with
 * name, subtitle and icon; a tool that needs a VIP the user lacks carries a lock.
 */
public class ToolsAdapter extends BaseQuickAdapter<HomeTool, BaseViewHolder> {

    public ToolsAdapter(List<HomeTool> list) {
        super(R.layout.item_tools_rv, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTool item) {
        if (item.getBgRes() != null) {
            helper.setBackgroundResource(R.id.tools_layout, item.getBgRes());
        }
        helper.setText(R.id.tools_title, item.getName());
        helper.setText(R.id.tools_text, item.getText());
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) helper.getView(R.id.tools_light));
        // Null counts as not VIP: needVip 1 with isVip null or 0 locks the card, while needVip
        // null or 0 never does.
        boolean locked = item.getNeedVip() != null && item.getNeedVip() == 1
                && (item.isVip() == null || item.isVip() != 1);
        helper.setGone(R.id.lock_layout, !locked);
    }
}
