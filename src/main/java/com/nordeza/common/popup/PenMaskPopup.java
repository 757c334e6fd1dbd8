/*
 * Lets the user choose which entries of the shared mask list in Constants are marked as masked,
 * shown as a three-column grid. The adapter is filled from that list when the popup is built, and
 * each tap on a cell flips that item's mask flag. Start copies the adapter's items back into the
 * shared list and then calls the callback, while reset clears the flag on every shared entry and
 * then calls it. Every button dismisses the popup, but the shared list is changed only when a
 * callback has been set.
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
import com.nordeza.common.popup.adapter.MaskAdapter;
import com.nordeza.common.popup.bean.MaskBean;
import com.nordeza.common.support.Constants;

public class PenMaskPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_start_connect;
    TextView text_reset;

    RecyclerView recycler_content;

    MaskAdapter maskAdapter;

    public interface BtnClick {
        void click();
    }

    private BtnClick btnClick;

    public PenMaskPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;

        return this;
    }

    public View onCreateContentView() {
        return this.createPopupById(R.layout.popup_pen_mask);
    }

    public PenMaskPopup(Context context) {
        super(context);
        // The layout must be set before the findViewById calls below.
        setContentView(onCreateContentView());


        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);

        text_start_connect = findViewById(R.id.text_start_connect);
        text_reset = findViewById(R.id.text_reset);

        recycler_content = findViewById(R.id.recycler_content);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PenMaskPopup.this.dismiss();
            }
        });
        text_start_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    // The shared list object is kept, and its contents are replaced with the
                    // adapter's current items, so anything holding a reference to that list sees
                    // the new selection.
                    Constants.Companion.getMaskList().clear();
                    Constants.Companion.getMaskList().addAll(maskAdapter.getList());
                    btnClick.click();
                }
                PenMaskPopup.this.dismiss();
            }
        });
        text_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    // This walks the shared list rather than the adapter. For example, three
                    // entries with the second one masked all end up unmasked before the callback
                    // runs.
                    for (MaskBean maskBean : Constants.Companion.getMaskList()) {
                        maskBean.setMask(false);
                    }
                    btnClick.click();
                }
                PenMaskPopup.this.dismiss();
            }
        });

        // The adapter is created after the listeners are attached; the start handler reads
        // maskAdapter only when it is tapped.
        initAdapter();
    }


    private void initAdapter() {
        // The grid has three columns, so seven items fill three rows.
        recycler_content.setLayoutManager(new GridLayoutManager(getContext(), 3));
        maskAdapter = new MaskAdapter(getContext());
        maskAdapter.addAllDevice(Constants.Companion.getMaskList());
        recycler_content.setAdapter(maskAdapter);


        maskAdapter.setOnItemClickListener(new MaskAdapter.OnItemClickListener() {
            @Override
            public void onclick(MaskBean maskBean, int pos) {
                // The flag is flipped on the list item at pos, using the clicked bean's current
                // value. notifyItemChanged redraws only that cell.
                maskAdapter.getList().get(pos).setMask(!maskBean.isMask());
                maskAdapter.notifyItemChanged(pos);
            }
        });


        // With three or more items, the second item (index 1) is marked as masked each time the
        // popup is built. With exactly two items, nothing is preset.
        if (maskAdapter.getList().size() > 2) {
            maskAdapter.getList().get(1).setMask(true);
            maskAdapter.notifyItemChanged(1);
        }
    }
}
