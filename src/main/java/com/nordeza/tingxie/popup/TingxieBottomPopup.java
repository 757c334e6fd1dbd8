/*
 * Shows a list of strings in a popup, highlights the entry that equals the current value, and
 * passes the picked string to the caller's listener before closing. The click handler reads the
 * listener only when a row is tapped, so setBtnClick may be called after construction.
 */
package com.nordeza.tingxie.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.adapter.TingxieBottomAdapter;

import java.util.List;

public class TingxieBottomPopup extends BaseGKPopupWindow {

    private RecyclerView recyclerStr;
    private TingxieBottomAdapter tingxieBottomAdapter;
    private BtnClick btnClick;

    public TingxieBottomPopup(Context context, final List<String> data, String now) {
        super(context);
        setContentView(onCreateContentView());
        recyclerStr = findViewById(R.id.recyclerStr);
        recyclerStr.setLayoutManager(new LinearLayoutManager(getContext()));
        tingxieBottomAdapter = new TingxieBottomAdapter(data);
        recyclerStr.setAdapter(tingxieBottomAdapter);
        // A tap sends the row's string to the listener and moves the highlight to that row.
        // Without a listener the highlight is left alone. The popup closes either way.
        tingxieBottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (btnClick != null) {
                btnClick.click(data.get(position));
                tingxieBottomAdapter.setPos(position);
            }
            dismiss();
        });

        // Preselects the first entry equal to now, so with duplicates the earlier index wins. With
        // no match the adapter keeps its default position. now must be non-null unless data is
        // empty.
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            if (now.equals(s)) {
                tingxieBottomAdapter.setPos(i);
                break;
            }
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_tingxie);
    }

    public TingxieBottomPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click(String s);
    }
}
