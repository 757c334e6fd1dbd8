/*
 * Popup that shows every page of a notebook in a three-column grid so the user can pick one. The
 * constructor sets the layout and wires the close button. It then builds a BijiAllPageAdapter,
 * fills it with the given pages and routes its taps: the key of a tapped page goes to the optional
 * BtnClick, and then the popup dismisses. setBtnClick returns this, so it can be chained after the
 * constructor.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetailPage;

import java.util.List;

public class BijiAllPagePopup extends BaseGKPopupWindow {
     TextView text_title;
     ImageView iv_popup_deleted;
     RecyclerView recyclerChange;
    private BtnClick btnClick;
     BijiAllPageAdapter bijiShipinAdapter;

    public BijiAllPagePopup(Context context, List<NoteBookDetailPage> list) {
        super(context);
        setContentView(onCreateContentView());
        text_title = findViewById(R.id.text_title);
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        recyclerChange = findViewById(R.id.recyclerChange);
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAdapter(list);

    }

    private void initAdapter(List<NoteBookDetailPage> list) {
        recyclerChange.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bijiShipinAdapter = new BijiAllPageAdapter(getContext());
        recyclerChange.setAdapter(bijiShipinAdapter);
        bijiShipinAdapter.setOnItemClickListener(new BijiAllPageAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(String url) {
                // Passes on the page key (called url here) and dismisses even when no BtnClick is
                // set, so a tap always closes the popup.
                if (btnClick != null) {
                    btnClick.click(url);
                }
                dismiss();
            }
        });

        // Filled after the click listener is attached; the adapter copies the items into its own
        // list, so later changes to the caller's list do not appear.
        bijiShipinAdapter.addAllDevice(list);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_all_page);
    }

    public BijiAllPagePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click(String url);
    }

}
