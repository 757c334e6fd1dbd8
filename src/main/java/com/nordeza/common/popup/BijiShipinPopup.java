/*
 * Lists in-page video entries in a vertical RecyclerView and hands the tapped entry to a BtnClick
 * listener. The constructor inflates popup_biji_video, titles the popup with the list size and
 * wires a close icon. It then builds the adapter and fills it with the caller's list. Selecting an
 * item always dismisses the popup, whether or not a listener was set.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.bean.PenSettingBean;
import com.nordeza.common.popup.adapter.BijiShipinAdapter;
import com.nordeza.common.utils.ViewUtil;

import java.util.List;

public class BijiShipinPopup extends BaseGKPopupWindow {

    TextView text_title;

    ImageView iv_popup_deleted;

    RecyclerView recyclerChange;

    BijiShipinAdapter bijiShipinAdapter;

    private BtnClick btnClick;

    /**
     * activities must be non-null, because its size is read for the title before the adapter sees
     * it; an empty list gives the title 页内视频(0).
     */
    public BijiShipinPopup(Context mContext, List<PenSettingBean> activities) {
        super(mContext);
        setContentView(onCreateContentView());
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("页内视频(" + activities.size() + ")");
        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        recyclerChange = (RecyclerView) findViewById(R.id.recyclerChange);
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BijiShipinPopup.this.dismiss();
            }
        });
        initAdapter(activities);
    }

    /**
     * Items are added last, after the layout manager, the adapter and the item click listener are
     * all in place.
     */
    private void initAdapter(List<PenSettingBean> banben) {
        recyclerChange.setLayoutManager(new LinearLayoutManager(getContext()));
        bijiShipinAdapter = new BijiShipinAdapter(getContext());
        recyclerChange.setAdapter(bijiShipinAdapter);
        bijiShipinAdapter.setOnItemClickListener(new BijiShipinAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(PenSettingBean bean) {
                if (btnClick != null) {
                    btnClick.click(bean);
                }
                // Here dismissal sits outside the null check, unlike the menu popups, so a tap
                // closes the popup even with no listener.
                BijiShipinPopup.this.dismiss();
            }
        });
        bijiShipinAdapter.addAllDevice(banben);
    }


    public BijiShipinPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(PenSettingBean bean);

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_video);
    }
}
