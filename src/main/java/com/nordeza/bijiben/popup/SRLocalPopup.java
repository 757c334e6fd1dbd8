/*
 * Action menu for a locally saved recording item, with an edit option and a remove option. Each
 * option reports a numeric code through BtnClick when a callback is set, then closes the popup.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;

/**
 * 本地录屏Item操作
 */
public class SRLocalPopup extends BaseGKPopupWindow {

    private TextView image_edit;
    private TextView image_remove;
    private BtnClick btnClick;

    public SRLocalPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());


        image_edit = (TextView) findViewById(R.id.image_edit);
        image_remove = (TextView) findViewById(R.id.image_remove);

        image_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    // Code 1 is the edit action documented on BtnClick.click.
                    btnClick.click(1);
                }
                dismiss();
            }
        });
        image_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    // Code 2 is the delete action, and the popup closes whether or not a callback
                    // exists.
                    btnClick.click(2);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sr_local);
    }


    /**
     * Returns this so the callback can be chained onto the constructor call.
     */
    public SRLocalPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        /**
         * @param value  1-编辑 2-删除
         */
        void click(int value);
    }
}
