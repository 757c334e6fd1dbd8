/*
 * Keeps the playing index in position. changePosition stores it and redraws all rows, and convert
 * compares each row's index with it.
 */
package com.nordeza.pen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.pen.R;
import com.nordeza.pen.entity.HelperBean;

import java.util.List;

/**
 * The help videos of the help dialog (HelperDialog); the one playing is marked.
 */
public class HelperAdapter extends BaseQuickAdapter<HelperBean, BaseViewHolder> {
    private int position = -1;

    public HelperAdapter(List<HelperBean> list) {
        super(R.layout.item_helper_rv, list);
    }

    /** -1 marks none. */
    public void changePosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperBean item) {
        // For example, with position 1 the second row's title is selected and its item_playing
        // view is shown, while every other row hides that view with setGone.
        boolean playing = getItemPosition(item) == position;
        helper.setText(R.id.title, item.getName());
        helper.getView(R.id.title).setSelected(playing);
        helper.setGone(R.id.item_playing, !playing);
    }
}
