/*
 * Popup for choosing one of three pen thickness levels, 1, 2 and 3, each bound to its own text
 * option. When the popup is built, it highlights the option that matches BBBPenHelper's current
 * thickness. A tap sends the level and its label to BtnClick and dismisses the popup. The
 * highlight is read only at construction, so a new popup is needed to show a thickness changed
 * elsewhere.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.BBBPenHelper;

public class BijiCuxiPopup extends BaseGKPopupWindow {
     TextView text_medium;
     TextView text_higher;
     TextView text_cu;
    private BtnClick btnClick;

    public BijiCuxiPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        text_medium = findViewById(R.id.text_medium);
        text_higher = findViewById(R.id.text_higher);
        text_cu = findViewById(R.id.text_cu);

        // One background is set for values 1 to 3; any other thickness leaves all three options
        // unhighlighted. For example, thickness 2 highlights text_higher.
        if (BBBPenHelper.INSTANCE.getThickness()==1){
            text_medium.setBackgroundResource(R.drawable.shape_40adff_2);
        }else if (BBBPenHelper.INSTANCE.getThickness()==2){
            text_higher.setBackgroundResource(R.drawable.shape_40adff_2);

        }else if (BBBPenHelper.INSTANCE.getThickness()==3){
            text_cu.setBackgroundResource(R.drawable.shape_40adff_2);
        }

        // Each option does nothing unless a BtnClick is set; when one is set, the option sends its
        // level and then dismisses the popup.
        text_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    // text_medium maps to level 1 with label 细, text_higher to 2 with 适中, and
                    // text_cu to 3 with 粗.
                    btnClick.click(1,"细");
                    dismiss();
                }
            }
        });
        text_higher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(2,"适中");
                    dismiss();
                }
            }
        });
        text_cu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(3,"粗");
                    dismiss();
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_cuxi);
    }

    public BijiCuxiPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    /**
     * cuxi is the level from 1 to 3, and name is the label shown for it.
     */
    public interface BtnClick {
        void click(int cuxi,String name);

    }
}
