/*
 * Confirmation popup for clearing handwriting, built on the popup_clear_handwriting layout. The
 * close icon and cancel only dismiss it. Confirm invokes the registered callback, when one is
 * present, and then dismisses in either case. Nothing else reports the user's choice, so set the
 * callback before showing the popup.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class ClearHandwritingPopup extends BasePopupWindow {
    /**
     * Null until setBtnClick is called; in that state confirm behaves like cancel.
     */
    private BtnClick btnClick;

    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;

    public ClearHandwritingPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets confirm close the popup even when no handler was registered.
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_clear_handwriting);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this popup for chained calls.
     */
    public ClearHandwritingPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
