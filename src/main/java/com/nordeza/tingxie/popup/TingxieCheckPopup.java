/*
 * Asks the user to confirm a switch between input modes, with the prompt chosen by type. Closing
 * or cancelling only dismisses. Confirming calls the listener set through setBtnClick and then
 * dismisses, so the caller performs the actual switch. The listener is read at click time, so it
 * may be set after construction, and setBtnClick returns the popup for chaining.
 */
package com.nordeza.tingxie.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;

public class TingxieCheckPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel,text_info,text_success;

    private BtnClick btnClick;

    public TingxieCheckPopup(Context context, int type) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_info = findViewById(R.id.text_info);
        // Each type from 0 to 4 selects one fixed prompt, tested in the order 0, 1, 3, 4, 2. Any
        // other value leaves text_info with whatever text the layout supplies.
        if (type == 0) {
            text_info.setText("确认切换到智能笔模式？已写数据将丢失，是否确认切换？");
        } else if (type == 1) {
            text_info.setText("确认切换到手写模式？已写数据将丢失，是否确认切换？");
        } else if (type == 3) {
            text_info.setText("确认切换到拍照上传模式？已写数据将丢失，是否确认切换？");
        } else if (type == 4) {
            text_info.setText("确认切换到听写记录？已写数据将丢失，是否确认切换？");
        } else if (type == 2) {
            text_info.setText("确认切换到刮卡模式？已写数据将丢失，是否确认切换？");
        }

        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);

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
        // Confirm is the only button that reaches the caller. With a null listener it behaves like
        // cancel and just dismisses.
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sr_back);
    }

    public TingxieCheckPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click();
    }
}
