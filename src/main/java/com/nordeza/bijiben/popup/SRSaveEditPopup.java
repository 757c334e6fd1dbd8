/*
 * Lets the user name a screen recording before saving it. The field is prefilled with the given
 * name, and a checkbox supplies an extra flag. Confirm validates the trimmed name, then passes the
 * name and the checkbox state to BtnClick. The close icon and the cancel button only dismiss
 * without reporting anything.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;

/**
 * 录屏保存编辑内容名称
 */
public class SRSaveEditPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    EditText editName;
    CheckBox checkbox;

    private BtnClick btnClick;

    public SRSaveEditPopup(Context context, String name) {
        super(context);
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_success = (TextView) findViewById(R.id.text_success);
        editName = (EditText) findViewById(R.id.editName);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // The name given to the constructor becomes the editable default text.
        editName.setText(name);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name that is empty or only whitespace, such as "   ", trims to length 0. The
                // code shows a toast and returns early, so the popup stays open for correction.
                if (editName.getText().toString().trim().length() < 1) {
                    ToastUtil.INSTANCE.show("录屏名称不能为空");
                    return;
                }
                if (btnClick != null) {
                    // The text is trimmed again here, so the callback receives the name without
                    // leading or trailing spaces. isSave is the checkbox state at the moment of
                    // confirming.
                    btnClick.click(editName.getText().toString().trim(), checkbox.isChecked());
                }
                // The popup closes only after a valid name, whether or not a callback is
                // registered.
                dismiss();
            }
        });
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sr_save_edit);
    }


    public SRSaveEditPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        void click(String name, boolean isSave);
    }
}
