/*
 * Renders one card per lesson, and each card holds its own vertical list of dictation sessions.
 * That list gets a fresh TingxieAdapter on every bind. A child click in the nested list reads that
 * session's record id and opens the web result page through the ARouter route to FullWebActivity.
 */
package com.nordeza.pen.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.common.support.Constants;
import com.nordeza.pen.R;
import com.nordeza.tingxie.bean.ItemRecord;
import com.nordeza.tingxie.bean.TingxieRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Dictation records grouped by lesson: the lesson name over its sessions (TingxieAdapter); a tap on
 * a session opens its result page.
 */
public class TingxieRecordAdapter extends BaseQuickAdapter<TingxieRecord, BaseViewHolder> {
    private final Context mContext;

    public TingxieRecordAdapter(Context context, List<TingxieRecord> list) {
        super(R.layout.item_tingxie_record_rv, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TingxieRecord item) {
        helper.setText(R.id.title, item.getSectionName());
        // A null session list becomes an empty one, so the nested adapter and the click lambda
        // always have a list to index.
        List<ItemRecord> records = item.getList() != null ? item.getList() : new ArrayList<>();
        TingxieAdapter adapter = new TingxieAdapter(records);
        // The lambda captures this row's records, so position indexes only this lesson's sessions;
        // recordId 42 gives API_WEB + "p-aipen/tingxieresult?recordId=42".
        adapter.setOnItemChildClickListener((a, view, position) ->
                ARouter.getInstance().build("/web/FullWebActivity")
                        .withString("url", Constants.Companion.getAPI_WEB() + "p-aipen/tingxieresult?recordId="
                                + records.get(position).getRecordId())
                        .navigation());
        RecyclerView list = helper.getView(R.id.recycle_view);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
    }
}
