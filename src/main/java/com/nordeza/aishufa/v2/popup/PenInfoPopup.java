/*
 * Shows a popup with the connected pen's name and battery level, and a button that hands control
 * back to the caller through BtnClick before closing. The text is filled once from App's static
 * fields when the popup is built, so later changes to those fields are not shown on an open popup.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.word.App;

import razerdp.basepopup.BasePopupWindow;

public class PenInfoPopup extends BasePopupWindow {

    private BtnClick btnClick;

    public PenInfoPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        text_start_connect = findViewById(R.id.text_start_connect);
        text_info = findViewById(R.id.text_info);
        // The format string receives the device name twice and then the battery value; the percent
        // sign is appended afterwards instead of being passed in.
        String info = context.getString(R.string.text_pen_info, App.mDeviceName, App.mDeviceName, App.penBattery);
        text_info.setText(info+"%");
        text_start_connect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the button only closes the popup.
                if (null != btnClick) {
                    btnClick.click();
                }
                dismiss();
            }
        });

        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    TextView text_start_connect;
    TextView text_info;
    FrameLayout iv_popup_deleted;

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_info);
    }

    public PenInfoPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click();
    }
}
