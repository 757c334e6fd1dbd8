/*
 * Computes alpha and scale from a view's enabled and pressed state, and writes them to the view
 * whenever either state or a configured value changes. The owning view forwards its state changes
 * to onPressedChanged and onEnabledChanged, and every setter calls refresh so a new value shows at
 * once. An optional listener hears each pressed change after the view has been updated.
 */
package com.calvilia.common.widget.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.widget.R;
import com.calvilia.common.widget.view.OnPressedStateListener;

/**
 * Gives a view one alpha and scale when disabled, another while pressed (and enabled) and the
 * normal ones otherwise. The normal values default to the view's own (android:alpha, scaleX), the
 * pressed and disabled ones to the normal values, so a view changes only where XML or a setter asks.
 */
public class XAlphaHelper {
    private final View view;
    private float normalAlpha, alphaOnPressed, alphaOnDisabled;
    private float normalScale, scaleOnPressed, scaleOnDisabled;
    private OnPressedStateListener listener;

    public XAlphaHelper(Context context, AttributeSet attrs, int defStyleAttr, View view) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XAlphaHelper, defStyleAttr, 0);
        // The helper is created after the view's constructor, so getAlpha already reflects
        // android:alpha.
        normalAlpha = a.getFloat(R.styleable.XAlphaHelper_x_normal_alpha, view.getAlpha());
        alphaOnPressed = a.getFloat(R.styleable.XAlphaHelper_x_alpha_pressed, normalAlpha);
        alphaOnDisabled = a.getFloat(R.styleable.XAlphaHelper_x_alpha_disabled, normalAlpha);
        normalScale = a.getFloat(R.styleable.XAlphaHelper_x_normal_scale, view.getScaleX());
        scaleOnPressed = a.getFloat(R.styleable.XAlphaHelper_x_scale_pressed, normalScale);
        scaleOnDisabled = a.getFloat(R.styleable.XAlphaHelper_x_scale_disabled, normalScale);
        a.recycle();
        // Applies the values at once, so a view built disabled starts with its disabled look.
        refresh();
    }

    public void onPressedChanged(View current, boolean pressed) {
        // The enabled flag comes from the view, so a disabled view keeps its disabled values while
        // pressed.
        show(current, current.isEnabled(), pressed);
        if (listener != null) {
            listener.onPressedStateChanged(current, pressed);
        }
    }

    public void onEnabledChanged(View current, boolean enabled) {
        show(current, enabled, current.isPressed());
    }

    private void show(View v, boolean enabled, boolean pressed) {
        // Disabled outranks pressed: with pressed 0.5 and disabled 0.3, a view that is both
        // pressed and disabled gets 0.3.
        float alpha = !enabled ? alphaOnDisabled : pressed ? alphaOnPressed : normalAlpha;
        float scale = !enabled ? scaleOnDisabled : pressed ? scaleOnPressed : normalScale;
        v.setAlpha(alpha);
        // Scale is uniform: both axes get the same value, and normalScale defaults from scaleX
        // alone.
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    private void refresh() {
        // Uses the view given at construction, while the state callbacks act on the view passed to
        // them.
        show(view, view.isEnabled(), view.isPressed());
    }

    public void setNormalAlpha(float alpha) {
        normalAlpha = alpha;
        refresh();
    }

    public void setAlphaOnPressed(float alpha) {
        alphaOnPressed = alpha;
        refresh();
    }

    public void setAlphaOnDisabled(float alpha) {
        alphaOnDisabled = alpha;
        refresh();
    }

    public void setNormalScale(float scale) {
        normalScale = scale;
        refresh();
    }

    public void setScaleOnPressed(float scale) {
        scaleOnPressed = scale;
        refresh();
    }

    public void setScaleOnDisabled(float scale) {
        scaleOnDisabled = scale;
        refresh();
    }

    public void setOnPressedStateListener(OnPressedStateListener listener) {
        this.listener = listener;
    }
}
