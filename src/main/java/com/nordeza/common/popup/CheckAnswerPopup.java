/*
 * Shows a one-button notice from popup_check_answer. Confirming calls BtnClick with an empty
 * string and then always dismisses. Outside taps do not close the popup, so the confirm button is
 * the way out; setMessage shows and fills the message view.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;

public class CheckAnswerPopup extends BaseGKPopupWindow {

    TextView tvConfirm;

    TextView tvMessage;

    private BtnClick btnClick;

    public CheckAnswerPopup(Context mContext) {
        super(mContext);
        setContentView(onCreateContentView());
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvConfirm.setOnClickListener(view -> {
            if (btnClick != null) {
                btnClick.click("");
            }
            CheckAnswerPopup.this.dismiss();
        });
        setOutSideDismiss(false);
        syncMaskAnimationDuration(true);
    }

    /**
     * Can be called at any time after construction; the null check only guards against a layout
     * that lacks the tvMessage id.
     */
    public void setMessage(String msg) {
        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(msg);
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_check_answer);
    }

    public CheckAnswerPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(String string);

    }

}
