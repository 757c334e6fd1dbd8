/*
 * Prompt with a close icon and a start-connect button. The button runs the registered callback, if
 * one is set, and then closes the popup. The icon only closes it.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class PenConnectPopup extends BasePopupWindow {
    /**
     * Null until setBtnClick; the start button still closes the popup while it is null.
     */
    private BtnClick btnClick;

    ImageView iv_popup_deleted;
    TextView text_start_connect;

    public PenConnectPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_start_connect = findViewById(R.id.text_start_connect);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_start_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller's code executes while the popup
                // is still showing.
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_connect);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this popup so the call can be chained.
     */
    public PenConnectPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
