/*
 * Shows one fixed prompt in the same layout as the mode-switch confirmation and lets the user
 * accept or decline. Closing and cancelling only dismiss. Accepting calls the listener from
 * setBtnClick, if one is set, and then dismisses.
 */
package com.nordeza.tingxie.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;

public class TingxiePenCheckPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel,text_info,text_success;

    private BtnClick btnClick;

    public TingxiePenCheckPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_info = findViewById(R.id.text_info);
        text_info.setText("有智能笔书写动作，是否切换到智能笔模式？");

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
        // Only this button notifies the caller. The listener runs before dismiss is called, while
        // the popup is still showing.
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sr_back);
    }

    /**
     * Stores the listener that is consulted on each confirm tap and returns this popup, so the
     * call can be chained onto the constructor.
     */
    public TingxiePenCheckPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click();
    }
}
