/*
 * Asks the user to confirm a jump to a practice module and reports the book type back when they
 * confirm. The type passed to the constructor picks the module label placed in the message. The
 * confirm button forwards that same type to the callback, if one is set, and then closes; cancel
 * only closes.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class CheckBookPopup extends BasePopupWindow {
    private BtnClick btnClick;

    TextView text_success;
    TextView text_cancel;
    TextView text_title;
    TextView tex_content;

    public CheckBookPopup(Context context, int bookType) {
        super(context);
        setContentView(onCreateContentView());

        // Types 2 and 4 share one label; any type outside 1 to 4 leaves the label empty, so the
        // message is still shown but names no module.
        String moduleStr = "";
        if(bookType == 1){
            moduleStr = "同步练习";
        }else if(bookType == 2 || bookType==4){
            moduleStr = "笔画偏旁";
        }else if(bookType==3){
            moduleStr = "一字一练";
        }
        text_success = findViewById(R.id.text_success);
        text_cancel = findViewById(R.id.text_cancel);
        text_title = findViewById(R.id.text_title);
        tex_content = findViewById(R.id.tex_content);

        text_title.setText("跳转确认");
        tex_content.setText("即将跳转到"+moduleStr+"哦，请确定是否前往？");

        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses whether or not a callback is registered, unlike the row taps
                // in the stroke-weight picker.
                if (btnClick != null) {
                    btnClick.click(bookType);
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
        return createPopupById(R.layout.popup_check_book);
    }

    /**
     * Receives the bookType given to the constructor, unchanged.
     */
    public interface BtnClick {
        void click(int type);
    }

    /**
     * Returns this popup so the call can be chained.
     */
    public CheckBookPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
