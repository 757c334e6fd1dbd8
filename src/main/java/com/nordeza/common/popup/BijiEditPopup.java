/*
 * Popup for editing a notebook's name and a second text field, both prefilled from a MyAiPenPaper.
 * Closing or cancelling dismisses the popup without a callback. Confirming checks the name, then
 * passes both trimmed texts to the optional BtnClick and dismisses the popup. bean must be
 * non-null, because its title and remark are read in the constructor.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.entity.MyAiPenPaper;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;

public class BijiEditPopup extends BaseGKPopupWindow {
    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    EditText editName;
    EditText editUse;
    private BtnClick btnClick;

    public BijiEditPopup(Context context, MyAiPenPaper bean) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);
        editName = findViewById(R.id.editName);
        editUse = findViewById(R.id.editUse);
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);

        // A null title or remark leaves that field as the layout shows it; remark is turned into
        // text through toString.
        if (bean.getTitle()!=null){
            editName.setText(bean.getTitle());
        }
        if (bean.getRemark()!=null){
            editUse.setText(bean.getRemark().toString());
        }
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
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, so a name of only spaces is refused with
                // a toast and the popup stays open; for example, "  " trims to length 0.
                if (editName.getText().toString().trim().length() < 1) {
                    ToastUtil.INSTANCE.show("笔记本名称不能为空");
                    return;
                }
                if (btnClick != null) {
                    // Both values are trimmed; use may be empty.
                    btnClick.click(editName.getText().toString().trim(),editUse.getText().toString().trim());

                }
                // Dismisses after a valid name even without BtnClick, in which case the input is
                // discarded.
                dismiss();

            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_edit);
    }

    public BijiEditPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    /**
     * name is trimmed and non-empty; use is trimmed and may be empty.
     */
    public interface BtnClick {
        void click(String name,String use);

    }
}
