/*
 * Edits a text value in a popup centred on screen, and setMessage can switch it into a
 * submit-confirmation form. show positions the popup by centring a 400 by 200 dp box. The input's
 * focus listener lifts the popup 100 px while editing and puts it back on blur. Confirm passes the
 * trimmed input to BtnClick and dismisses; cancel only dismisses.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.SizeUtil;

public class EditOcrResultPopup extends BaseGKPopupWindow {

    EditText etInput;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvMessage;
    TextView tvTitle;

    private BtnClick btnClick;

    public EditOcrResultPopup(Context mContext) {
        super(mContext);
        setContentView(onCreateContentView());
        etInput = (EditText) findViewById(R.id.et_input);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        etInput.setOnFocusChangeListener((view, hasFocus) -> {
            // Screen size is re-read on every focus change, so a changed size is picked up. For
            // example, on a 1080 by 1920 px screen at density 2, offsetX = (1080 - 800) / 2 = 140
            // and offsetY = (1920 - 400) / 2 = 760, so gaining focus moves the popup to y 660; the
            // 100 is raw pixels.
            int screenWidth = SizeUtil.getScreenWidth(getContext());
            int screenHeight = SizeUtil.getScreenHeight(getContext());
            int offsetX = (screenWidth - SizeUtils.dp2px(400)) / 2;
            int offsetY = (screenHeight - SizeUtils.dp2px(200)) / 2;
            if (hasFocus) {
                update(offsetX, offsetY - 100);
            } else {
                update(offsetX, offsetY);
            }
        });

        tvCancel.setOnClickListener(view -> EditOcrResultPopup.this.dismiss());
        tvConfirm.setOnClickListener(view -> {
            if (btnClick != null) {
                btnClick.click(etInput.getText().toString().trim());
            }
            EditOcrResultPopup.this.dismiss();
        });
    }

    public void setContent(String content) {
        if (etInput != null) {
            etInput.setText(content);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the input's space, so the popup keeps its size; confirm
     * still sends whatever text the hidden field holds, which is empty unless setContent was
     * called.
     */
    public void setMessage(String msg) {
        if (etInput != null) {
            etInput.setVisibility(View.INVISIBLE);
        }
        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(msg);
        }
        if (tvTitle != null) {
            tvTitle.setText("提交作业");
        }
        if (tvCancel != null) {
            tvCancel.setText("继续作答");
        }
        if (tvConfirm != null) {
            tvConfirm.setText("确认提交");
        }
    }

    public void show() {
        int screenWidth = SizeUtil.getScreenWidth(getContext());
        int screenHeight = SizeUtil.getScreenHeight(getContext());
        int offsetX = (screenWidth - SizeUtils.dp2px(400)) / 2;
        int offsetY = (screenHeight - SizeUtils.dp2px(200)) / 2;
        showPopupWindow(offsetX, offsetY);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_edit_ocr_result);
    }

    public EditOcrResultPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(String content);

    }
}
