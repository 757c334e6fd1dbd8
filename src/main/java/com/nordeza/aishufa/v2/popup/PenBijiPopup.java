/*
 * Two-step prompt. It first shows a single start button over an animated tip image. Tapping that
 * button switches to a second step, which shows confirm and cancel buttons, a step number of 2 and
 * a calibration notice. Confirm runs the registered callback, if any, and closes; cancel and the
 * close area just close. The first step's text and button visibility come from the popup_pen_biji
 * layout, since this code changes them only on the step switch.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class PenBijiPopup extends BasePopupWindow {
    private BtnClick btnClick;

    /**
     * The close area is a FrameLayout here; only its click listener is used.
     */
    FrameLayout iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    TextView text_content;
    TextView text_num;
    ImageView image_tips;

    TextView text_start_connect;

    public PenBijiPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);
        text_content = findViewById(R.id.text_content);
        text_num = findViewById(R.id.text_num);
        image_tips = findViewById(R.id.image_tips);
        Glide.with(context).load(R.mipmap.gif_biji).into(image_tips);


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
                // The switch is one-way: nothing shows the start button again, so the popup stays
                // on the second step until it is closed.
                text_start_connect.setVisibility(View.GONE);
                text_cancel.setVisibility(View.VISIBLE);
                text_success.setVisibility(View.VISIBLE);
                // The counter text becomes 2 to mark the second step.
                text_num.setText("2");
                text_content.setText("由于握笔姿势的不同，练字笔迹可能会有偏移，请提前校准保证良好的体验哦~");
            }
        });

        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss; with no callback, confirm only closes the
                // popup.
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_biji);
    }

    public interface BtnClick {
        void click();
    }

    /**
     * Returns this popup for chaining.
     */
    public PenBijiPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
