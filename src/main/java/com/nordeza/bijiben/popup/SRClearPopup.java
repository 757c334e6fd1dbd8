/*
 * Asks the user to confirm leaving without saving the screen recording. It reuses a confirmation
 * layout from the common module and sets that layout's message and button texts here. The close
 * icon and the cancel button only dismiss. The confirm button calls BtnClick.click when one is
 * set, then dismisses either way.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;

/**
 * 确认是否不保存录屏直接退出
 */
public class SRClearPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    TextView text_info;


    private BtnClick btnClick;

    public SRClearPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        // The shared layout's text_back and text_connect views act here as the cancel and confirm
        // buttons.
        text_cancel = (TextView) findViewById(R.id.text_back);
        text_success = (TextView) findViewById(R.id.text_connect);
        text_info = (TextView) findViewById(R.id.text_info);

        text_info.setText("录屏数据将不会保存，是否确认直接退出？");
        text_cancel.setText("取消");
        text_success.setText("确认");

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
                // Without a registered callback, confirming just closes the popup like cancel
                // does.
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

    @Override
    public View onCreateContentView() {
        return createPopupById(com.nordeza.common.R.layout.popup_pen_info_app);
    }

    /**
     * Returns this so the callback can be chained onto the constructor call.
     */
    public SRClearPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        void click();
    }
}
