/*
 * Popup on the popup_pen_connected layout with a close area and one action button. The action
 * calls the registered callback and then closes the popup. The close area only closes it.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class PenConnectedPopup extends BasePopupWindow {
    private BtnClick btnClick;

    TextView text_start_connect;
    FrameLayout iv_popup_deleted;

    public PenConnectedPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        text_start_connect = findViewById(R.id.text_start_connect);
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_start_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so setBtnClick must be called
                // before the button can be tapped.
                btnClick.click();
                dismiss();
            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_connected);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this popup so registration can be chained.
     */
    public PenConnectedPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
