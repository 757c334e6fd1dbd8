/*
 * Lets the user choose a writing level of 1, 2 or 3 and returns it through BtnClick. When the
 * popup is built, the button matching App.getLevel() gets the filled blue background and white
 * text, and the other two get the outlined background with the c_40ADFF color. Tapping a level
 * passes its number to the listener and closes the popup, while the close icon only closes it.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.word.App;

import razerdp.basepopup.BasePopupWindow;

public class WritingLevelPopup extends BasePopupWindow {

    private BtnClick btnClick;

    public WritingLevelPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_beginner = findViewById(R.id.text_beginner);
        text_medium = findViewById(R.id.text_medium);
        text_higher = findViewById(R.id.text_higher);

        // Each branch styles all three buttons, so the result does not depend on which state the
        // layout starts in. A level other than 1, 2 or 3 skips styling and leaves the buttons as
        // inflated.
        if (App.getLevel() == 1) {
            text_beginner.setBackgroundResource(R.mipmap.iv_btn_blue);
            text_beginner.setTextColor(ContextCompat.getColor(context,R.color.white));
            text_medium.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_medium.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
            text_higher.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_higher.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
        }else if (App.getLevel() == 2){
            text_medium.setBackgroundResource(R.mipmap.iv_btn_blue);
            text_medium.setTextColor(ContextCompat.getColor(context,R.color.white));
            text_beginner.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_beginner.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
            text_higher.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_higher.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
        }else if (App.getLevel() == 3) {
            text_higher.setBackgroundResource(R.mipmap.iv_btn_blue);
            text_higher.setTextColor(ContextCompat.getColor(context,R.color.white));
            text_beginner.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_beginner.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
            text_medium.setBackgroundResource(R.mipmap.iv_btn_stroke);
            text_medium.setTextColor(ContextCompat.getColor(context,R.color.c_40ADFF));
        }
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_beginner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here dismissal sits inside the null check. With no listener set, the level
                // buttons do nothing and the popup stays open until the close icon is used.
                if (null != btnClick) {
                    btnClick.click(1);
                    dismiss();
                }
            }
        });

        text_medium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the beginner button, passing 2.
                if (null != btnClick) {
                    btnClick.click(2);
                    dismiss();
                }
            }
        });

        text_higher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern, passing 3.
                if (null != btnClick) {
                    btnClick.click(3);
                    dismiss();
                }
            }
        });
    }

    FrameLayout iv_popup_deleted;
    TextView text_beginner;
    TextView text_medium;
    TextView text_higher;

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_writing_level);
    }

    public WritingLevelPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        /**
         * level is 1, 2 or 3, matching the button tapped.
         */
        void click(int level);
    }
}
