/*
 * Shows previously used pens on top of BaseQuickAdapter, which inflates item_pen_history and calls
 * convert for each PenMac. Two stored preferences drive each row: lastConnectMac picks the check
 * icon and pen_address shows the last-used label. The delete and connect views are registered as
 * child clicks, so taps on them are handled through the library's child click listener rather than
 * here.
 */
package com.nordeza.common.popup.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.R;
import com.nordeza.common.bbb.database.peninfo.PenMac;
import com.nordeza.common.utils.SpUtils;

import java.util.List;

public class PenHistoryAdapter extends BaseQuickAdapter<PenMac, BaseViewHolder> {

    public PenHistoryAdapter(List<PenMac> lst_history) {
        super(R.layout.item_pen_history, lst_history);
        addChildClickViewIds(R.id.textDel);
        addChildClickViewIds(R.id.text_connect);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, PenMac penMac) {
        mHolder.setText(R.id.name, penMac.mac);
        // The row shows the MAC as its name and the stored time as its last-used text.
        mHolder.setText(R.id.address, "末次使用:" + penMac.time);

        // The stored value is searched for the MAC as a substring, so a stored value holding
        // several MACs checks each of those pens; without the key every row gets the unchecked
        // icon.
        if (SpUtils.INSTANCE.contains("lastConnectMac")) {
            if (SpUtils.INSTANCE.getString("lastConnectMac", "").contains(penMac.mac)) {
                mHolder.setImageResource(R.id.text_connect, R.mipmap.icon_check_history_true);
            } else {
                mHolder.setImageResource(R.id.text_connect, R.mipmap.icon_check_history_false);
            }
        } else {
            mHolder.setImageResource(R.id.text_connect, R.mipmap.icon_check_history_false);
        }

        // Unlike the check above, this needs an exact match: only a pen whose MAC equals the
        // stored address gets the label.
        if (SpUtils.INSTANCE.contains("pen_address")){
            if (penMac.mac.equals(SpUtils.INSTANCE.getString("pen_address",""))) {
                mHolder.getView(R.id.text_last).setVisibility(View.VISIBLE);
            }else {
                mHolder.getView(R.id.text_last).setVisibility(View.GONE);
            }
        }else {
            mHolder.getView(R.id.text_last).setVisibility(View.GONE);
        }

    }
}
