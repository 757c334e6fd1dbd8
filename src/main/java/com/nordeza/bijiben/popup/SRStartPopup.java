/*
 * Confirmation popup that starts a screen recording either when tapped or automatically after a
 * countdown. The constructor sets the texts of a shared layout, wires the buttons and starts an
 * RxJava interval. Each tick updates the confirm button label, and when the count runs out the
 * interval stops itself and simulates a confirm tap. startTime and stopTime share the disposable
 * field. A dismiss listener disposes the interval, so no tick acts after the popup has closed.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开始录屏确认弹窗，倒计时3秒后自动开始
 */
public class SRStartPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel;
    TextView text_success;
    TextView text_info;


    private BtnClick btnClick;
    private Disposable disposable;
    /**
     * Number of labelled countdown ticks before the automatic start.
     */
    private int timePause = 3;

    public SRStartPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());

        iv_popup_deleted = (ImageView) findViewById(R.id.iv_popup_deleted);
        text_cancel = (TextView) findViewById(R.id.text_back);
        text_success = (TextView) findViewById(R.id.text_connect);
        text_info = (TextView) findViewById(R.id.text_info);

        text_info.setText("是否开始录制视频？");
        text_cancel.setText("再等等");
        text_success.setText("开始");

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClick != null) {
                    btnClick.click();
                }
                dismiss();
            }
        });
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);

        // The countdown starts inside the constructor. The first tick arrives only after one
        // second, so a callback set right after construction is in place before the automatic
        // confirm.
        startTime();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(com.nordeza.common.R.layout.popup_pen_info_app);
    }

    public SRStartPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    /**
     * 开始倒计时
     */
    private void startTime() {
        //弹窗关闭时停止倒计时
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopTime();
            }
        });
        // Disposing any earlier subscription first keeps at most one interval running if startTime
        // runs again.
        stopTime();
        // The interval emits 0, 1, 2 and so on at one-second spacing, starting after the first
        // second. Ticks are timed on the io scheduler but delivered on the main thread, because
        // the handler touches views.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {

                        // With timePause 3, ticks 0, 1 and 2 show 开始(3), 开始(2) and 开始(1). Tick 3
                        // ends the countdown, about four seconds after start.
                        if (num < timePause) {
                            text_success.setText("开始(" + (timePause - num) + ")");
                        } else {
                            // Stopping before performClick prevents further ticks. performClick
                            // runs the confirm listener, which calls the callback and dismisses,
                            // and the resulting stopTime call is a no-op because the field is
                            // already null.
                            stopTime();
                            text_success.performClick();
                        }
                    }
                });
    }

    /**
     * 停止时间倒计时
     */
    private void stopTime() {
        // Clearing the field after dispose makes repeated calls do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public interface BtnClick {
        void click();
    }

}
