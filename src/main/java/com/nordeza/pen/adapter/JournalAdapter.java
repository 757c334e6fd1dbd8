/*
 * Binds JournalBean entries to list rows of two layouts, choosing the layout by each entry's item
 * type. convert then fills the row: both types show the name and a formatted time, and type 1 also
 * loads an image.
 */
package com.nordeza.pen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.pen.R;
import com.nordeza.pen.entity.JournalBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JournalAdapter extends BaseMultiItemQuickAdapter<JournalBean,BaseViewHolder> {

    /**
     * Context that Glide ties each image load to; it is kept from the constructor for every later
     * convert call.
     */
    private Context mContext;
    public JournalAdapter(Context context,List<JournalBean> list) {
        super(list);
        mContext = context;

        // item type 2: link entry, item type 1: course entry
        addItemType(2, R.layout.item_journal_type_url);
        addItemType(1, R.layout.item_journal_couse);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalBean item) {
        // The view type is the entry's own item type, so types 1 and 2 reach their cases below;
        // any other type sets nothing.
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tv_url, item.getName()).setText(R.id.time, getDateToString(item.getTime(),"yyyy-MM-dd HH:mm"));

                break;
            case 1:
                helper.setText(R.id.item_title, item.getName()).setText(R.id.item_time, getDateToString(item.getTime(),"yyyy-MM-dd HH:mm"));
                Glide.with(mContext).load(item.getImgPath()).into((ImageView) helper.getView(R.id.item_iv));
                break;
        }
    }

    /**
     * 把毫秒转化成日期
     * @param timeStamp（毫秒数）
     */
    private String getDateToString(long timeStamp ,String patrn) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state. It
        // uses the device's default locale and time zone, so a timestamp of 0 prints as 1970-01-01
        // 00:00 only where that zone is UTC.
        SimpleDateFormat sf = new SimpleDateFormat(patrn);
        Date d = new Date(timeStamp);
        return  sf.format(d);
    }
}
