/*
 * Collects one line of text through an XEditText that has emoji disabled and a right-side marker
 * that clears it. Both buttons route through onClick. Close dismisses the popup. Confirm rejects
 * blank input with a toast chosen by typeInfo; otherwise it passes the text to the listener and
 * dismisses.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ToastUtil;
import com.xw.repo.xedittext.XEditText;

/**
 * Single-field input popup; the empty-input toast wording depends on type, the filter list's code (3 asks for a
 * reason, anything else for a source).
 */
public class OtherEdittextDialog extends BaseGKPopupWindow implements View.OnClickListener {

    private onConfrimLinstener linstener;
    private XEditText etEmail;
    private View popupWindow;
    private int typeInfo;

    public OtherEdittextDialog(int type, Context context) {
        super(context);
        setContentView(createPopupById(R.layout.dialog_other_et));
        typeInfo = type;
        etEmail = (XEditText) findViewById(R.id.content);
        etEmail.setDisableEmoji(true);
        etEmail.setRightMarkerDrawableRes(R.mipmap.icon_popup_close);
        etEmail.setOnMarkerClickListener(new XEditText.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(float x, float y) {
                etEmail.setText("");
            }
        });
        View tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        View tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    public void setOnConfrimLinstener(onConfrimLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The blank check trims, but the text handed on is not trimmed, so input "  abc "
            // reaches the listener with its spaces; both use the separator-free text of the
            // XEditText.
            if (TextUtils.isEmpty(etEmail.getNonSeparatorText().trim())) {
                if (typeInfo==3) {
                    ToastUtil.INSTANCE.show("请输入错题原因");
                } else {
                    ToastUtil.INSTANCE.show("请输入错题来源");
                }
                return;
            }
            // setOnConfrimLinstener must be called before any non-blank confirm, because the
            // listener is used here without a null check.
            linstener.onConfrim(etEmail.getNonSeparatorText());
            dismiss();
        }
    }

    public interface onConfrimLinstener {

        void onConfrim(String content);

    }
}
