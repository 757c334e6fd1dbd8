// Stand-in for com.hjq.toast.style.BlackToastStyle (Toaster, not served): white 14sp text on a rounded translucent
// black background; subclasses change the colours through the protected getters.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

public class BlackToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView view = new TextView(context);
        int pad = dp(context, 16);
        view.setId(android.R.id.message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getTextColor(context));
        view.setTextSize(14);
        view.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
        view.setBackground(getBackgroundDrawable(context));
        return view;
    }

    protected int getTextColor(Context context) {
        return 0xEEFFFFFF;
    }

    protected Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xB3000000);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    protected static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
