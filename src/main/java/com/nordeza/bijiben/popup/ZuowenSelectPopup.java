/*
 * Shows the given string list in a vertical RecyclerView and reports a tapped entry together with
 * the caller's fromType. The item listener captures fromType from the constructor and passes it
 * back unchanged, so the receiver learns which context opened the popup. The close text only
 * dismisses.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.adapter.ZuowenSelectAdapter;
import com.nordeza.common.base.BaseGKPopupWindow;

import java.util.List;

/**
 * 作文选择弹窗
 */
public class ZuowenSelectPopup extends BaseGKPopupWindow {


    private RecyclerView recyclerColor;
    private TextView textClose;
    private ZuowenSelectAdapter adapter;
    private BtnClick btnClick;

    /**
     * fromType is never reassigned, which lets the anonymous item listener capture it.
     */
    public ZuowenSelectPopup(Context context, int fromType, String selectName, List<String> historyList) {
        super(context);
        setContentView(onCreateContentView());

        recyclerColor = (RecyclerView) findViewById(R.id.recycler_color);
        textClose = (TextView) findViewById(R.id.textClose);

        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerColor.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ZuowenSelectAdapter(context);
        adapter.setOnItemClickListener(new ZuowenSelectAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(String key) {
                // With no callback registered, a tap does nothing and the popup stays open. Only
                // the close text then closes it.
                if (btnClick != null) {
                    btnClick.click(fromType, key);
                    dismiss();
                }
            }

        });
        // The current selection name is handed to the adapter before the adapter is attached and
        // the list is loaded.
        adapter.setSelectName(selectName);
        recyclerColor.setAdapter(adapter);
        adapter.addAllDevice(historyList);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_zuowen_select);
    }


    /**
     * Returns this so the callback can be chained onto the constructor call.
     */
    public ZuowenSelectPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        void click(int fromType, String value);
    }
}
