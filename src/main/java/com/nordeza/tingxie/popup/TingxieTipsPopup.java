/*
 * Shows a short message that closes itself after one second. Brackets in the text mark the parts
 * to render in red.
 */
package com.nordeza.tingxie.popup;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.tingxie.R;

public class TingxieTipsPopup extends BaseGKPopupWindow {

    TextView text_info;

    private Handler handler = new Handler();

    public TingxieTipsPopup(Context context, String tips) {
        super(context);
        setContentView(onCreateContentView());
        text_info = findViewById(R.id.text_info);
        // The swap runs only when both bracket kinds appear, and it replaces every occurrence. For
        // example, "a[b]c" becomes "a<font color='#FF0000'>b</font>c" before the HTML is parsed.
        if (tips.contains("[") && tips.contains("]")) {
            tips = tips.replace("[", "<font color='#FF0000'>").replace("]", "</font>");
        }
        text_info.setText(Html.fromHtml(tips));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // Drops the pending auto-dismiss so it cannot run after the popup is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_tingxie_tips);
    }
}
