// Stand-in for com.hjq.toast.ToastUtils (Toaster, not served): shows a Toast with the current style's view, from
// any thread (posted to the main thread), replacing the one showing; texts over 20 characters stay longer.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

public final class ToastUtils {

    private static Application application;
    private static IToastStyle<?> style = new BlackToastStyle();
    private static Toast current;

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
    }

    /** An Integer is taken as a string resource id; anything else is shown as its toString(). */
    public static void show(Object object) {
        if (object != null) show(object instanceof Integer ? application.getResources().getText((Integer) object) : object.toString());
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (application == null) throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        IToastStyle<?> toastStyle = style;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) current.cancel();
            View view = toastStyle.createView(application);
            ((TextView) (view instanceof TextView ? view : view.findViewById(android.R.id.message))).setText(text);
            current = new Toast(application);
            current.setView(view);
            current.setGravity(toastStyle.getGravity(), toastStyle.getXOffset(), toastStyle.getYOffset());
            current.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            current.show();
        });
    }
}
