/*
 * Shows the popup_pen_connect layout with a close icon and one action button. The button calls
 * BtnClick.click and then dismisses, while the close icon only dismisses. The callback carries no
 * data, so what the action does is up to the caller.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class WordScorePopup extends BasePopupWindow {

    private BtnClick btnClick;

    public WordScorePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_start_connect = findViewById(R.id.text_start_connect);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_start_connect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens whether or not a listener is set.
                if (null != btnClick) {
                    btnClick.click();
                }
                dismiss();
            }
        });
    }

    ImageView iv_popup_deleted;
    TextView text_start_connect;

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_connect);
    }

    public WordScorePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click();
    }
}
