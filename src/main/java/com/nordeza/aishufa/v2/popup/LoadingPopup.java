/*
 * Bare popup that only inflates the dialog_view layout; it has no buttons or callbacks, so callers
 * must show and dismiss it themselves.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopup extends BasePopupWindow {

    public LoadingPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_view);
    }
}
