/*
 * Collects a new name in a text field and passes it to the caller through BtnClick when confirmed.
 * The close icon and the cancel text both dismiss without a callback, while confirm dismisses only
 * after the length check passes.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class UpdateNamePopup extends BasePopupWindow {

    private BtnClick btnClick;

    public UpdateNamePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);
        edit_name = findViewById(R.id.edit_name);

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
                // Accepts 2 to 10 characters inclusive: "ab" passes, while 1 or 11 characters
                // return early and leave the popup open with no message. The length counts the raw
                // text, spaces included.
                if (edit_name.getText().length() < 2 || edit_name.getText().length() > 10) {
                    return;
                }
                // A valid name still closes the popup when no listener is set.
                if (null != btnClick) {
                    btnClick.click(edit_name.getText().toString());
                }
                dismiss();
            }
        });
    }

    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    EditText edit_name;

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_update_name);
    }

    public UpdateNamePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click(String scope);
    }
}
