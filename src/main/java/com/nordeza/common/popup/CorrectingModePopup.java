/*
 * Offers two correcting modes from popup_correcting_mode and reports the choice to BtnClick as
 * code 1 or 2 with its label. A tap closes the popup only when a listener is set; with none, taps
 * are ignored and the popup stays.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;

public class CorrectingModePopup extends BaseGKPopupWindow {

    TextView tvSelf;
    TextView tvTeacher;

    private BtnClick btnClick;

    public CorrectingModePopup(Context mContext) {
        super(mContext);
        setContentView(onCreateContentView());

        tvSelf = (TextView) findViewById(R.id.tvSelf);
        tvTeacher = (TextView) findViewById(R.id.tvTeacher);
        // The codes are fixed: tvSelf gives 1 and tvTeacher gives 2, so receivers can switch on
        // the int rather than the text.
        tvSelf.setOnClickListener(view -> {
            if (btnClick != null) {
                btnClick.click(1, "自批");
                CorrectingModePopup.this.dismiss();
            }
        });
        tvTeacher.setOnClickListener(view -> {
            if (btnClick != null) {
                btnClick.click(2, "老师批");
                CorrectingModePopup.this.dismiss();
            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_correcting_mode);
    }

    public CorrectingModePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(int type, String msg);

    }

}
