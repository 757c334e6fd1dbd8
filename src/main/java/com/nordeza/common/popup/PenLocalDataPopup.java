/*
 * Asks whether offline handwriting data stored on the pen should be uploaded. The close icon and
 * the cancel button both dismiss the popup, clear BBBPenHelper's local data and set its upload
 * flag to 2, while the upload button only hands control to the callback passed to setBtnClick.
 * That callback has to be registered before the user taps upload for the button to do anything.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.utils.ViewUtil;

public class PenLocalDataPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;

    TextView text_info;
    TextView text_cancel;
    TextView text_success;


    public interface BtnClick {
        void click();
    }

    private BtnClick btnClick;

    public PenLocalDataPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public View onCreateContentView() {
        // The constructor calls this to build the view, so it runs before any field below is
        // assigned.
        return this.createPopupById(R.layout.popup_pen_info_app);
    }

    public PenLocalDataPopup(Context context) {
        super(context);
        // The content view is set first so the findViewById lookups below resolve against this
        // layout.
        setContentView(onCreateContentView());


        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        // The cancel and upload labels reuse the layout's text_back and text_connect views; their
        // texts are overwritten just below.
        text_cancel = findViewById(R.id.text_back);
        text_success = findViewById(R.id.text_connect);
        text_info = findViewById(R.id.text_info);


        text_info.setText("智能笔存在离线书写数据，是否上传？\n" +
                "点击【取消】表示移除当前智能笔内部离线数据");
        text_cancel.setText("取消");
        text_success.setText("立即上传");


        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon and cancel share the same effect: the popup is dismissed first,
                // then the pen's local data is cleared and the upload flag is set to 2.
                PenLocalDataPopup.this.dismiss();
                BBBPenHelper.INSTANCE.getLocal().clear();
                BBBPenHelper.INSTANCE.setMLocalUpload(2);
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PenLocalDataPopup.this.dismiss();
                //清除本地数据
                BBBPenHelper.INSTANCE.getLocal().clear();
                BBBPenHelper.INSTANCE.setMLocalUpload(2);
            }
        });
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback registered, the tap is ignored and the popup stays open.
                if (btnClick!=null){
                    btnClick.click();
                    PenLocalDataPopup.this.dismiss();
                }

            }
        });

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
    }
}
