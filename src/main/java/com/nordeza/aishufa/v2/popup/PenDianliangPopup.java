/*
 * Notice popup that reuses the popup_pen_connected layout. It sets a new title, fills the message
 * from the battery_message string with the given value, and relabels the action button. Both the
 * button and the close area only dismiss it; there is no callback.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class PenDianliangPopup extends BasePopupWindow {
    FrameLayout iv_popup_deleted;
    TextView text_start_connect;

    TextView text_title;
    TextView tex_content;

    /**
     * value is formatted into battery_message by getString; for example 15 fills that string's
     * placeholder with 15, and the format string decides how it reads.
     */
    public PenDianliangPopup(Context context, int value) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_start_connect = findViewById(R.id.text_start_connect);

        text_title = findViewById(R.id.text_title);
        tex_content = findViewById(R.id.tex_content);

        text_title.setText("电量不足");
        tex_content.setText(context.getString(R.string.battery_message,value));

        // The shared layout's button label is overwritten, since here the button only closes the
        // notice.
        text_start_connect.setText("知道啦");
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_start_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }

    /**
     * This shares PenConnectedPopup's layout, so that layout must also contain text_title and
     * tex_content for the lookups in the constructor.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_connected);
    }

}
