/*
 * Offers two image buttons and reports which one was tapped as an int code through BtnClick, then
 * closes. iv_xiangce sends 2 and iv_xiangji sends 1, and the popup closes on either tap even when
 * no listener is set.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class UpdateIconPopup extends BasePopupWindow {

    private BtnClick btnClick;

    public UpdateIconPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_xiangce = findViewById(R.id.iv_xiangce);
        iv_xiangji = findViewById(R.id.iv_xiangji);

        iv_xiangce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != btnClick) {
                    btnClick.click(2);
                }
                dismiss();
            }
        });

        iv_xiangji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != btnClick) {
                    btnClick.click(1);
                }
                dismiss();
            }
        });
    }

    ImageView iv_xiangce;
    ImageView iv_xiangji;

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_update_icon);
    }

    public UpdateIconPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        /**
         * type is 1 or 2, the only codes the two buttons send.
         */
        void click(int type);
    }
}
