/*
 * Shows upload progress as a progress bar beside a Lottie animation; the caller pushes values
 * through setProgress while the popup is open. Building it also pauses the Jzvd video player
 * through its static pause call.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;

public class UploadLocalPopup extends BaseGKPopupWindow {

    ProgressBar cProgress;


    LottieAnimationView animationView;

    public void setProgress(int progress) {
        // Calls are ignored when the progress bar was not found in the layout.
        if (cProgress != null) cProgress.setProgress(progress);
    }

    public interface BtnClick {
        void click();
    }

    private UploadLocalPopup.BtnClick btnClick;

    public UploadLocalPopup setBtnClick(UploadLocalPopup.BtnClick btnClick) {
        this.btnClick = btnClick;

        return this;
    }

    public View onCreateContentView() {
        return this.createPopupById(R.layout.popup_upload_local);
    }

    public UploadLocalPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());


        cProgress = findViewById(R.id.cProgress);
        animationView = findViewById(R.id.animationView);
        // Lottie loads this path from the app's assets folder and starts playing it as soon as the
        // popup is built.
        animationView.setAnimation("lottie/upload_local.json");
        animationView.playAnimation();

        // Pauses the video currently playing in the Jzvd player, if there is one.
        JzvdStd.goOnPlayOnPause();

    }


}
