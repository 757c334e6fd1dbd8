/*
 * Shows a two-row menu built from popup_biji_more. One row switches notebook. The other row is
 * labelled with the in-page video count passed by the caller, and it stays visible only while
 * BBBPenHelper reports book type 4. Both rows forward the tap to the BtnClick set through
 * setBtnClick and then close the popup. Until a listener is set, taps do nothing and the popup
 * stays open.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.utils.ViewUtil;

public class BijiMorePopup extends BaseGKPopupWindow {

    LinearLayout viewChange;

    LinearLayout viewShipin;

    TextView text_num;

    TextView textTitle;

    private BtnClick btnClick;

    public BijiMorePopup(Context mContext,int num) {
        super(mContext);
        setContentView(createPopupById(R.layout.popup_biji_more));
        viewChange = (LinearLayout) findViewById(R.id.viewChange);
        viewShipin = (LinearLayout) findViewById(R.id.viewShipin);
        text_num = (TextView) findViewById(R.id.text_num);
        textTitle = (TextView) findViewById(R.id.textTitle);

        textTitle.setText("换个本子");
        // The book type is read once at construction, so a later change does not show or hide the
        // video row while the popup is open.
        if(BBBPenHelper.INSTANCE.getBookType()!=4){
            viewShipin.setVisibility(View.GONE);
        }
        // num only feeds this label, so 3 gives 页内视频(3).
        text_num.setText("页内视频(" + num + ")");
        ViewUtil.INSTANCE.onTouchClick(viewChange);
        ViewUtil.INSTANCE.onTouchClick(viewShipin);
        viewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    btnClick.changeClick();
                    BijiMorePopup.this.dismiss();
                }
            }
        });
        viewShipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.shipinClick();
                    BijiMorePopup.this.dismiss();
                }
            }
        });
    }

    public BijiMorePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void changeClick();

        void shipinClick();

    }
}
