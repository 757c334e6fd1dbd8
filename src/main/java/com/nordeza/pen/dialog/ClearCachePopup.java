/*
 * Shows a clear-cache confirmation popup built from the popup_clear_cache layout with three
 * tappable views. The close icon and the cancel label only dismiss it. The confirm label runs the
 * registered BtnClick callback and then dismisses. The caller builds the popup, optionally chains
 * setBtnClick, and shows it. The callback is read at tap time, so it can be set or replaced at any
 * point before the tap.
 */
package com.nordeza.pen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.utils.ViewUtil;
import com.nordeza.pen.R;

import razerdp.basepopup.BasePopupWindow;

public class ClearCachePopup extends BasePopupWindow {
    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    private BtnClick btnClick;

    public ClearCachePopup(Context context) {
        super(context);
        // The content view must be set before the findViewById calls below, because those look up
        // views inside this layout.
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_success = (TextView) findViewById(R.id.text_success);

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
                // With no callback registered, a confirm tap just closes the popup.
                if (btnClick != null) btnClick.click();
                dismiss();
            }
        });

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_clear_cache);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public ClearCachePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }
}
