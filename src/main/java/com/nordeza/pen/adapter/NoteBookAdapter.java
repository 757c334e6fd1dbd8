/*
 * Binds each notebook entry to one list row: a cover image loaded through Glide, the title, the
 * remark and a timestamp. The record-link button is hidden when no link URL exists. Taps on the
 * cover and the four buttons reach whichever item-child-click listener the host sets on this
 * adapter.
 */
package com.nordeza.pen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.entity.MyAiPenPaper;
import com.nordeza.pen.R;

import java.util.List;

/**
 * My notebooks of one book type: cover, name, use and date, with open, share, edit and record-link
 * buttons (child clicks, handled by NoteBookActivity).
 */
public class NoteBookAdapter extends BaseQuickAdapter<MyAiPenPaper, BaseViewHolder> {
    private final Context mContext;

    public NoteBookAdapter(Context context, List<MyAiPenPaper> list) {
        super(R.layout.item_note_book_rv, list);
        mContext = context;
        // Registering these ids is what routes their taps to the item-child-click listener;
        // without it their taps never reach that listener.
        addChildClickViewIds(R.id.img_layout, R.id.item_open, R.id.item_share, R.id.item_edit, R.id.item_link);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAiPenPaper item) {
        helper.setText(R.id.item_title, item.getTitle());
        helper.setText(R.id.item_use, item.getRemark());
        // Shows the update time, and falls back to the creation time when updatedAt is null.
        helper.setText(R.id.item_time, item.getUpdatedAt() != null ? item.getUpdatedAt() : item.getCreatedAt());
        // Only books that have a record page get the link button.
        helper.setGone(R.id.item_link, item.getRecordLink() == null || TextUtils.isEmpty(item.getRecordLink().getUrl()));
        Glide.with(mContext).load(item.getCover()).placeholder(R.drawable.shape_bg_record)
                .into((ImageView) helper.getView(R.id.image));
    }
}
