// Stand-in for com.binioter.guideview.Guide (GuideView, not served): a mask over the activity's decor view with
// a hole at the target and the components laid out beside it; it takes all touches.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private ViewGroup mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        mask = new Mask(activity);
        for (Component c : config.components) {
            View view = c.getView(LayoutInflater.from(activity));
            view.setTag(c);
            mask.addView(view, -2, -2);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, -1, -1);
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        if (mask.getParent() != null) ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) config.listener.onDismiss();
    }

    private final class Mask extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF t = new RectF();

        Mask(Activity context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int l, int top, int r, int b) {
            t.setEmpty();
            if (config.target != null) {
                int[] me = new int[2], it = new int[2];
                getLocationInWindow(me);
                config.target.getLocationInWindow(it);
                t.set(it[0] - me[0], it[1] - me[1], it[0] - me[0] + config.target.getWidth(), it[1] - me[1] + config.target.getHeight());
                t.inset(-config.padding, -config.padding);
            }
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight(), anchor = c.getAnchor(), fit = c.getFitPosition();
                // Along the anchored side the view starts at, ends at or centres on the target (FIT_*).
                float x = fit == Component.FIT_START ? t.left : fit == Component.FIT_END ? t.right - w : t.centerX() - w / 2f;
                float y = fit == Component.FIT_START ? t.top : fit == Component.FIT_END ? t.bottom - h : t.centerY() - h / 2f;
                if (anchor == Component.ANCHOR_LEFT) x = t.left - w;
                else if (anchor == Component.ANCHOR_RIGHT) x = t.right;
                else if (anchor == Component.ANCHOR_TOP) y = t.top - h;
                else if (anchor == Component.ANCHOR_BOTTOM) y = t.bottom;
                else {
                    x = t.left;
                    y = t.top;
                }
                int left = Math.round(x + density * c.getXOffset()), up = Math.round(y + density * c.getYOffset());
                v.layout(left, up, left + w, up + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor((config.alpha & 0xFF) << 24);
            if (config.graphStyle == 1) canvas.drawCircle(t.centerX(), t.centerY(), Math.max(t.width(), t.height()) / 2, clear);
            else canvas.drawRoundRect(t, config.corner, config.corner, clear);
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) dismiss();
            return true;
        }
    }
}
