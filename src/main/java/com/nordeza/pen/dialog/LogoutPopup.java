/*
 * Shows a logout confirmation popup from the popup_logout layout. The close icon and the cancel
 * label dismiss it without further action. The confirm label calls the BtnClick callback, if one
 * is set, and then dismisses. Callers construct it, chain setBtnClick, and show it. The callback
 * field is checked only when confirm is tapped, so it can be assigned after construction.
 */
package com.nordeza.pen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.utils.ViewUtil;
import com.nordeza.pen.R;

import razerdp.basepopup.BasePopupWindow;

public class LogoutPopup extends BasePopupWindow {
    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    private BtnClick btnClick;

    public LogoutPopup(Context context) {
        super(context);
        // The layout has to be installed first, or the findViewById lookups that follow would have
        // no views to search.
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
                // The callback runs before dismiss, so it still sees the popup as showing; with a
                // null callback only the dismiss happens.
                if (btnClick != null) btnClick.click();
                dismiss();
            }
        });

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_logout);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this for chaining, replacing any earlier callback.
     */
    public LogoutPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }
}
