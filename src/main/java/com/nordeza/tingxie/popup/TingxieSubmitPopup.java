/*
 * Asks whether to submit unfinished work and reports the choice as an int: 0 from the close or
 * cancel button, 1 from confirm. A countdown starts in the constructor and rewrites the confirm
 * label each second. When the countdown runs out, the code clicks confirm itself, so doing nothing
 * counts as submitting. The disposable field is the timer's only handle and is shared by
 * startTime, stopTime and the dismiss listener, which ends the timer however the popup closes.
 */
package com.nordeza.tingxie.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

public class TingxieSubmitPopup extends BaseGKPopupWindow {

    ImageView iv_popup_deleted;
    TextView text_cancel,text_info,text_success;

    private Disposable disposable;
    /**
     * The number of seconds shown at the start of the countdown. The label subtracts the tick
     * index from it.
     */
    private int timePause = 3;

    private BtnClick btnClick;

    public TingxieSubmitPopup(Context context, String tips) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_info = findViewById(R.id.text_info);
        text_info.setText("还有词语没写完哦，确定提交吗？");

        text_cancel = findViewById(R.id.text_cancel);
        text_success = findViewById(R.id.text_success);

        text_cancel.setText("继续听写");
        text_success.setText("确认提交");

        // Close and cancel both report 0, so the caller cannot tell them apart.
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(0);
                }
                dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(0);
                }
                dismiss();
            }
        });
        text_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(1);
                }
                dismiss();
            }
        });

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_cancel);
        ViewUtil.INSTANCE.onTouchClick(text_success);
        startTime();
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sr_back);
    }

    public TingxieSubmitPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    // Counts down on the confirm button, then submits automatically
    private void startTime() {
        // Any dismissal, including the one caused by the auto-click, disposes the timer so it
        // stops touching the views.
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopTime();
            }
        });
        // Clears any earlier subscription so a repeated call never leaves two timers running.
        stopTime();
        // Ticks are produced off the main thread but delivered on it, because the callback updates
        // a label and clicks a view.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick 0 arrives after one second and shows 3, tick 1 shows 2, and tick 2
                        // shows 1. Tick 3, about four seconds in, stops the timer and clicks
                        // confirm, which reports 1 and dismisses the popup.
                        if (aLong < 3) {
                            text_success.setText("确认提交(" + (timePause - aLong) + ")");
                        } else {
                            stopTime();
                            text_success.performClick();
                        }
                    }
                });
    }

    private void stopTime() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    public interface BtnClick {
        void click(int i);
    }
}
