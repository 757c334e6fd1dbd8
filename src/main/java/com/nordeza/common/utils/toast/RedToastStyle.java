package com.nordeza.common.utils.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hjq.toast.style.BlackToastStyle;

/**
 * The error toast: white text on a rounded red background.
 */
public class RedToastStyle extends BlackToastStyle {

    @Override
    protected int getTextColor(Context context) {
        return 0xFFFFFFFF;
    }

    @Override
    protected Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xE6FF4D4F);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }
}
