/*
 * Shows each ItemRecord as one row of a single layout: the time used, a label with total and right
 * word counts, and the creation time.
 */
package com.nordeza.pen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.utils.GkUtils;
import com.nordeza.pen.R;
import com.nordeza.tingxie.bean.ItemRecord;

import java.util.List;

public class TingxieAdapter extends BaseQuickAdapter<ItemRecord,BaseViewHolder> {
    public TingxieAdapter(List<ItemRecord> list) {
        super(R.layout.item_tingxie_rv,list);

        // Clicks on relativeItem go to the adapter's item-child click listener, not to the plain
        // item click listener.
        addChildClickViewIds(R.id.relativeItem);

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemRecord item) {
        helper.setText(R.id.useTime, GkUtils.calTime(item.getSecond()));
        helper.setText(R.id.correctRate,"总"+item.getTotal()+"词/对"+ item.getRight()+"词");
        helper.setText(R.id.tv_time,item.getCreatedAt());
    }
}
