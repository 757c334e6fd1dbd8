/*
 * Shows a small answer popup in which either a colour swatch or a line of text is displayed, and
 * tapping the swatch view closes it. The constructor inflates the layout, looks up both views and
 * fills one of them based on the type argument.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;

public class KidAnswerPopup extends BaseGKPopupWindow {


    private BtnClick btnClick;
    View iv_kid_pinyin;
    TextView tv_kid_pinyin;

    public KidAnswerPopup(Context context,String text,int type) {
        super(context);
        setContentView(onCreateContentView());
        iv_kid_pinyin = findViewById(R.id.iv_kid_pinyin);
        tv_kid_pinyin = findViewById(R.id.tv_kid_pinyin);

        iv_kid_pinyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When type is 51, the text is passed to Color.parseColor and used as the background of
        // the swatch view, so it must be a colour string that method accepts or it throws
        // IllegalArgumentException. Any other type shows the text in the TextView as it is.
        if(type==51)
            iv_kid_pinyin.setBackgroundColor(Color.parseColor(text));
        else
            tv_kid_pinyin.setText(text);




    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_kid_answer);
    }


    /**
     * Stores the callback and returns this, so the call can be chained right after the
     * constructor.
     */
    public KidAnswerPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click();
    }
}
