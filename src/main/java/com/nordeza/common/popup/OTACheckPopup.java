/*
 * Shows the pen's firmware upgrade progress and then a success or failure prompt. Constructing the
 * popup sets BBBPenHelper's OTA flag and onDismiss clears it, so the flag stays on for the popup's
 * whole life. Callers drive it through start, setPb or setCurrentProgress, then setSuccess or
 * setFail. The main button reports 1 until setSuccess has run and 2 afterwards, and only the
 * success case closes the popup.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordeza.common.R;
import com.nordeza.common.bbb.BBBPenHelper;

import razerdp.basepopup.BasePopupWindow;

public class OTACheckPopup extends BasePopupWindow {

    TextView text_success;

    TextView text_colse;

    ProgressBar pb_ota;

    TextView tex_content;

    TextView tv_tips_1min;

    private BtnClick btnClick;

    /**
     * Only setSuccess sets this, and nothing resets it, so after success a later setFail still
     * leaves the main button reporting 2 and closing.
     */
    private boolean isSuccess = false;

    public OTACheckPopup(Context mContext) {
        super(mContext);
        BBBPenHelper.INSTANCE.setOta(true);
        setContentView(onCreateContentView());
        text_success = (TextView) findViewById(R.id.text_success);
        text_colse = (TextView) findViewById(R.id.text_colse);
        pb_ota = (ProgressBar) findViewById(R.id.pb_ota);
        tex_content = (TextView) findViewById(R.id.tex_content);
        tv_tips_1min = (TextView) findViewById(R.id.tv_tips_1min);
        tex_content.setText(   "1.升级中不要退出当前APP \n" +
                " 2.升级中不要书写或关闭智能笔电源");
        text_success.requestFocus();
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before success, a tap reports 1 and the popup stays open, leaving the next step
                // to the caller.
                if (isSuccess) {
                    if (btnClick != null) {
                        btnClick.click(2);
                    }
                    OTACheckPopup.this.dismiss();
                } else {
                    if (btnClick != null) {
                        btnClick.click(1);
                    }
                }

            }
        });
        text_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTACheckPopup.this.dismiss();
            }
        });
        // Both buttons are hidden on creation, so at first the popup shows only text and the
        // progress bar; they reappear only through setSuccess or setFail.
        text_success.setVisibility(View.GONE);
        text_colse.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        BBBPenHelper.INSTANCE.setOta(false);
    }

    /**
     * Resets the view for a new attempt: it hides the buttons, restores the instructions and
     * background, shows the bar at zero and shows the tip. isSuccess is left unchanged.
     */
    public void start() {
        text_success.setVisibility(View.GONE);
        text_colse.setVisibility(View.GONE);
        tex_content.setText( "1.升级中不要退出当前APP \n" +
                " 2.升级中不要书写或关闭智能笔电源");
        tex_content.setBackgroundResource(R.mipmap.icon_pen_ota_bg);
        pb_ota.setVisibility(View.VISIBLE);
        pb_ota.setProgress(0);
        tv_tips_1min.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setCurrentProgress, this also hides both buttons, which clears a failure prompt once
     * progress resumes.
     */
    public void setPb(int step) {
        pb_ota.setProgress(step);
        text_success.setVisibility(View.GONE);
        text_colse.setVisibility(View.GONE);
    }

    public void setUpgrade() {
        tex_content.setText(   "1.升级中不要退出当前APP \n" +
                " 2.升级中不要书写或关闭智能笔电源");

    }

    public void setSuccess() {
        isSuccess = true;
        tex_content.setText("固件更新已完成，请关闭APP后重新进入即可使用");
        tex_content.setBackgroundResource(0);
        tv_tips_1min.setVisibility(View.GONE);
        text_success.setText("立即关闭");
        pb_ota.setVisibility(View.GONE);
        text_colse.setVisibility(View.GONE);
        text_success.setVisibility(View.VISIBLE);
    }

    public void setCurrentProgress(int progress) {
        pb_ota.setProgress(progress);
    }

    public void setFail() {
        tex_content.setText("固件更新失败，请您手动关闭智能笔，再次打开后重试");
        text_success.setText("立即重试");
        text_success.setVisibility(View.VISIBLE);
        text_colse.setVisibility(View.VISIBLE);
        tv_tips_1min.setVisibility(View.GONE);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_ota_check);
    }

    public OTACheckPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {

        void click(int status);

    }
}
