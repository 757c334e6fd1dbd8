/*
 * Action popup for essay notes with close, clear and preview options. The close icon and the close
 * text only dismiss. Clear reports type 1 and then dismisses. Preview reports type 3 and leaves
 * the popup open, so the user can return to it.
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
 * 作文笔记弹窗
 */
public class ZuowenBijiPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_close;
    TextView text_clear;
    TextView text_preview;

    private BtnClick btnClick;

    public ZuowenBijiPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        text_close = (TextView) findViewById(R.id.text_close);
        text_clear = (TextView) findViewById(R.id.text_clear);
        text_preview = (TextView) findViewById(R.id.text_preview);

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_close);
        ViewUtil.INSTANCE.onTouchClick(text_clear);
        ViewUtil.INSTANCE.onTouchClick(text_preview);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Clear always closes the popup, even when no callback is registered.
        text_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    btnClick.click(1);
                }
                dismiss();
            }
        });
        // Unlike the other options, preview does not dismiss, so the popup is still showing after
        // type 3 is reported.
        text_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    btnClick.click(3);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_zuowen_biji);
    }

    /**
     * Returns this so the callback can be chained onto the constructor call.
     */
    public ZuowenBijiPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        /**
         * @param type 1-清除 3-预览
         */
        void click(int type);
    }

}
