/*
 * Shows a floating panel over an Activity with two sliders that tune a WebView page's viewport
 * width and scale live. Each slider change updates the static currentWidth and currentScale,
 * rewrites the page's viewport meta tag through injected JavaScript in viewPort, and refreshes a
 * text line showing the resulting meta content. Because the fields are static, only one panel is
 * tracked at a time, and each new call resets width to the view's width and scale to 1.0.
 */
package com.nordeza.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordeza.common.R;

public class ViewPortUtil {
    /**
     * Width sent to the page; shared by both listeners so moving one slider keeps the other's
     * value.
     */
    private static int currentWidth;
    private static float currentScale;
    /**
     * Panel currently in use, kept static so a later call can dismiss the previous one and the
     * close button can reach it.
     */
    private static PopupWindow ajustDialog;

    public static void showajustDialog(Activity mContext, WebView webView) {
        int width = webView.getWidth();
        currentWidth = width;
        currentScale = 1f;
        // The old panel is dismissed before the field is overwritten, otherwise it would remain on
        // screen with nothing left to close it.
        if (ajustDialog != null && ajustDialog.isShowing()) {
            ajustDialog.dismiss();
        }

        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.h5_adjustui_dialog, null, false);
        ImageView closeButton = dialogview.findViewById(R.id.iv_close);
        TextView tv_current_width = dialogview.findViewById(R.id.tv_current_width);
        TextView tv_current_scale = dialogview.findViewById(R.id.tv_current_scale);
        tv_current_scale.setText("当前比例:1.0");
        tv_current_width.setText("当前宽度:" + width);
        TextView tv_init_width = dialogview.findViewById(R.id.tv_init_width);
        TextView tv_max_width = dialogview.findViewById(R.id.tv_max_width);
        TextView tv_code = dialogview.findViewById(R.id.tv_code);
        SeekBar seekBarWidthSeekBar = dialogview.findViewById(R.id.width_seek_progress);
        SeekBar seekBarScaleSeekBar = dialogview.findViewById(R.id.scale_seek_progress);
        // Progress 60 and 50 correspond to the starting width and scale 1.0 under the listener
        // formulas; they are set before listeners are attached, so no callback fires yet.
        seekBarWidthSeekBar.setMax(100);
        seekBarWidthSeekBar.setProgress(60);
        seekBarScaleSeekBar.setMax(100);
        seekBarScaleSeekBar.setProgress(50);
        // These labels show the width slider's ends: width/4 at progress 0 and 1.5 times width at
        // 100.
        tv_init_width.setText("宽度" + width / 4);
        tv_max_width.setText((int) (width * 1.5) + "");
        tv_code.setText("width = " + currentWidth + ",initial-scale=" + currentScale + ", maximum-scale=" + currentScale + ", minimum-scale=" + currentScale + ", user-scalable=no");
        seekBarWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to width/4 plus 1.25 width scaled by progress, e.g. with width
                // 800, progress 60 gives 200 + 600 = 800 and progress 100 gives 1200.
                currentWidth = (int) (width / 4 + width * 1.25 / 100 * progress);
                tv_current_width.setText("当前宽度：" + currentWidth);
                viewPort(currentWidth, currentScale, webView);
                tv_code.setText("width = " + currentWidth + ",initial-scale=" + currentScale + ", maximum-scale=" + currentScale + ", minimum-scale=" + currentScale + ", user-scalable=no");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarScaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to scale 0.0..2.0, e.g. 50 gives 1.0 and 75 gives 1.5; the
                // stored width is reused so both settings apply together.
                currentScale = progress * 0.02F;
                tv_current_scale.setText("当前比例：" + currentScale);
                viewPort(currentWidth, currentScale, webView);
                tv_code.setText("width = " + currentWidth + ",initial-scale=" + currentScale + ", maximum-scale=" + currentScale + ", minimum-scale=" + currentScale + ", user-scalable=no");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ajustDialog.dismiss();
            }
        });
        // Sized 350dp square through GkUtils.dp2px and centered on the decor view; it is neither
        // focusable nor outside-touchable, so it stays until the close button or a new call
        // dismisses it.
        ajustDialog = new PopupWindow(dialogview, GkUtils.dp2px(350f,mContext), GkUtils.dp2px(350f,mContext));
        ajustDialog.setOutsideTouchable(false);
        ajustDialog.setFocusable(false);
        ajustDialog.setClippingEnabled(false);
        ajustDialog.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ajustDialog.update();
    }

    private static void viewPort(int currentWidth, float currentScale, WebView webView) {
        // The script sets the content of the first meta tag named viewport, fixing initial,
        // minimum and maximum scale to one value and disabling user zoom; pages without such a tag
        // are left unchanged, and script errors are swallowed by the try/catch.
        String viewPort = "try{var metaList = document.getElementsByTagName(\"meta\");\n" +
                "for (var i = 0; i < metaList.length; i++) {\n" +
                "  if (metaList[i].getAttribute(\"name\") == \"viewport\") {\n" +
                " metaList[i].content = \'width = " + currentWidth + ", densitydpi = device-dpi, initial-scale=" + currentScale + ", maximum-scale=" + currentScale + ", minimum-scale=" + currentScale + ", user-scalable=no'" + ";\n" +
                " break;\n" +
                "  }\n" +
                "}}catch(e){}";
        // evaluateJavascript runs the script asynchronously; the callback only logs the value it
        // returns.
        webView.evaluateJavascript(viewPort, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                LogUtil.e("viewport values===" + s);
            }
        });
    }
}
