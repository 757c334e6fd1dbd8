/*
 * Builds a settings menu from popup_biji_setting in which each entry reports a fixed int code and
 * label to one BtnClick callback and then closes the popup. Which entries appear depends on
 * BBBPenHelper state read once in the constructor. The code 3 entry and two dividers are hidden
 * unless the book type is 4. The code 5 and 6 entries and their dividers are made visible only for
 * book type 8. The code 2 entry is greyed and disabled while a device is connected. Callers tell
 * entries apart by the codes 1 to 6.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.utils.ViewUtil;

public class BijiSettingPopup extends BaseGKPopupWindow {

    TextView textExportImage;

    TextView textSwitchPage;

    TextView textWeike;

    View view_line3;

    View view_line2;

    TextView textBook;

    TextView textWrong;

    View view_line4;

    View view_line5;

    TextView textShare;

    private BtnClick btnClick;

    public BijiSettingPopup(Context mContext,boolean isShowPage, int bookType) {
        super(mContext);
        setContentView(createPopupById(R.layout.popup_biji_setting));
        textExportImage = (TextView) findViewById(R.id.textExportImage);
        textSwitchPage = (TextView) findViewById(R.id.textSwitchPage);
        textWeike = (TextView) findViewById(R.id.textWeike);
        view_line3 = findViewById(R.id.view_line3);
        view_line2 = findViewById(R.id.view_line2);
        textBook = (TextView) findViewById(R.id.textBook);
        textWrong = (TextView) findViewById(R.id.textWrong);
        view_line4 = findViewById(R.id.view_line4);
        view_line5 = findViewById(R.id.view_line5);
        // Types 4 and 8 exclude each other, so at most one of these blocks changes anything: any
        // type other than 4 hides the code 3 entry, and any type other than 8 leaves the code 5
        // and 6 entries with whatever visibility the layout gives them.
        if(BBBPenHelper.INSTANCE.getBookType()!=4){
            textWeike.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            view_line3.setVisibility(View.GONE);
        }if (BBBPenHelper.INSTANCE.getBookType() == 8) {
            textBook.setVisibility(View.VISIBLE);
            textWrong.setVisibility(View.VISIBLE);
            view_line4.setVisibility(View.VISIBLE);
            view_line5.setVisibility(View.VISIBLE);
        }
        textShare = (TextView) findViewById(R.id.textShare);

        // Connection state is sampled once, so connecting or disconnecting while the popup is open
        // does not change this entry.
        if (BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            textSwitchPage.setTextColor(Color.parseColor("#EDEDED"));
            textSwitchPage.setClickable(false);
            textSwitchPage.setEnabled(false);
        }
        ViewUtil.INSTANCE.onTouchClick(textExportImage);
        ViewUtil.INSTANCE.onTouchClick(textSwitchPage);
        ViewUtil.INSTANCE.onTouchClick(textWeike);
        // Each listener passes both a code and a display label; the code is the stable value to
        // switch on, since the label is user-facing text.
        textExportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(1, "导出图片");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
        textSwitchPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(2, "切换页码");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
        textWeike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(3, "小微课");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
        textShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(4, "分享");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
        textBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(5, "我的纠错本");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
        textWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(6, "当前本子错题");
                    BijiSettingPopup.this.dismiss();
                }
            }
        });
    }

    /**
     * Returns a fresh inflation of the same layout; the constructor inflates its own copy through
     * createPopupById and does not call this method.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_setting);
    }

    public BijiSettingPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(int type, String name);

    }
}
