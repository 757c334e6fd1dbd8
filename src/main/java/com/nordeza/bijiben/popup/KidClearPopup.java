/*
 * Asks the user to confirm clearing the handwriting in one area, with a close icon, a cancel
 * button and a confirm button. The constructor inflates a layout from the common module, sets the
 * three texts in code and wires the clicks. Only the confirm button reaches the BtnClick callback,
 * which must be set through setBtnClick before the user taps; every button closes the popup.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;

//儿童模式清除区域弹窗
public class KidClearPopup extends BaseGKPopupWindow {


    private BtnClick btnClick;
    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    TextView text_info;

    public KidClearPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_cancel = findViewById(R.id.text_back);
        text_success = findViewById(R.id.text_connect);
        text_info = findViewById(R.id.text_info);
        text_info.setText("是否清除这个区域的所有笔迹？");
        text_cancel.setText("取消");
        text_success.setText("确认");



        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm runs the callback first and then dismisses. With no callback set, it just closes
        // like cancel does.
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnClick!=null){
                    btnClick.click();
                }
                dismiss();
            }
        });


        // Applies the shared touch handling from ViewUtil to each of the three clickable views.
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);

    }

    public View onCreateContentView() {
        return createPopupById(com.nordeza.common.R.layout.popup_kid_remove_area);
    }


    /**
     * Returns this, so the confirm callback can be attached in the same expression that builds the
     * popup.
     */
    public KidClearPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click();
    }
}
