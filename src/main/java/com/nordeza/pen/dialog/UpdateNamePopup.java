/*
 * Shows a popup from the popup_update_name layout where the user types a name. The close icon and
 * the cancel label dismiss it unchanged. The confirm label validates the field's length and only
 * then passes the text to the BtnClick callback and closes. On a failed check it shows a toast and
 * stays open, so the user can correct the input.
 */
package com.nordeza.pen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.pen.R;

import razerdp.basepopup.BasePopupWindow;

public class UpdateNamePopup extends BasePopupWindow {
    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    EditText edit_name;
    private BtnClick btnClick;

    public UpdateNamePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_success = (TextView) findViewById(R.id.text_success);
        // The name field is read on every confirm tap rather than cached, so the check always uses
        // the current text.
        edit_name = (EditText) findViewById(R.id.edit_name);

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
                // An empty field gets its own toast before the range check, so the user sees an
                // empty-name message rather than the range message.
                if (edit_name.getText().length() < 1) {
                    ToastUtil.INSTANCE.show("姓名不能为空");
                    return;
                }

                // Length counts characters, spaces included; for example "a" (1) fails with the
                // 2-10 message, "abcdefghijk" (11) fails too, and "ab" or a ten-character name
                // passes.
                if (edit_name.getText().length() < 2 || edit_name.getText().length() > 10) {
                    ToastUtil.INSTANCE.show("请输入2-10位字符");
                    return;
                }

                // The text is passed as typed, without trimming; the popup closes even when no
                // callback is set.
                if (btnClick != null) btnClick.click(edit_name.getText().toString());
                dismiss();
            }
        });

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_update_name);
    }

    public interface BtnClick {
        void click(String name);
    }

    /**
     * Returns this so it can be chained after construction; a later call replaces the earlier
     * callback.
     */
    public UpdateNamePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }
}
